/*
 * Delegate contract for a reservation detail screen: create, start, and options-menu handling that
 * returns a nullable Boolean.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_detail;

import android.os.Bundle;
import android.view.MenuItem;

public interface IReservationDetailUiLogicDelegate {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    Boolean onOptionsItemSelected(MenuItem item);
}

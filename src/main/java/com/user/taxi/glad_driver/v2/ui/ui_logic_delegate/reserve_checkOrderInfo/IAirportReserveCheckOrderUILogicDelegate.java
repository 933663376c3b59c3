/*
 * Callbacks a reserve check-order screen hands to its delegate: lifecycle events, back presses and
 * options-menu selections, which return a nullable Boolean.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_checkOrderInfo;

import android.os.Bundle;
import android.view.MenuItem;

public interface IAirportReserveCheckOrderUILogicDelegate {
    void onCreate(Bundle savedInstanceState);

    void onBackPressed();

    Boolean onOptionsItemSelected(MenuItem item);

    void onPause();

    void onStop();

    void onDestroy();
}

/*
 * Declares the four lifecycle hooks an activity forwards to the airport reservation detail logic;
 * onOptionsItemSelected returns a nullable Boolean.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_get_info;

import android.os.Bundle;
import android.view.MenuItem;

public interface IAirportReserveGetInfoUiLogicDelegate {
    abstract public void onCreate(Bundle savedInstanceState);

    abstract public void onStart();

    abstract public void onDestroy();

    abstract public Boolean onOptionsItemSelected(MenuItem item);
}

/*
 * Declares the same four lifecycle hooks (onCreate, onStart, onDestroy and onOptionsItemSelected)
 * for a reservation detail logic delegate.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_get_info;

import android.os.Bundle;
import android.view.MenuItem;

public interface IReserveGetInfoUiLogicDelegate {

    abstract public void onCreate(Bundle savedInstanceState);

    abstract public void onStart();

    abstract public void onDestroy();

    abstract public Boolean onOptionsItemSelected(MenuItem item);
}

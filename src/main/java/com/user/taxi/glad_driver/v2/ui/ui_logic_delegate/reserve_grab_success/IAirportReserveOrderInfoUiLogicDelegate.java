/*
 * Lifecycle and menu hooks that a host screen forwards to the airport reserve order info logic.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_grab_success;

import android.os.Bundle;
import android.view.MenuItem;

public interface IAirportReserveOrderInfoUiLogicDelegate {
  void onCreate(Bundle savedInstanceState);
  Boolean onOptionsItemSelected(MenuItem item);
  void onDestroy();
  void onBackPressed();
}

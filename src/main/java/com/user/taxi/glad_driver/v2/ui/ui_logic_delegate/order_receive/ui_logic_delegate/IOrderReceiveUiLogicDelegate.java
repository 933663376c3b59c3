/*
 * Lifecycle events and BLE meter notification lock and unlock requests that an order-receive
 * screen hands to its logic delegate.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate;

import android.os.Bundle;

public interface IOrderReceiveUiLogicDelegate {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onLockBleMeterNotification();

    void onUnlockBleMeterNotification();
}

/*
 * Passes order-receive screen lifecycle events to a meter notification logic manager built from
 * the shared env and uiOps. The manager is only created in onCreate, so onResume, onDestroy and
 * the lock and unlock calls must come after onCreate or they dereference a null field. Resume
 * re-checks the BLE meter notification registration, destroy stops observing, and lock and unlock
 * go straight through to the manager.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate;

import android.os.Bundle;

import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.order_receive_sub_logic.IOrderReceiveMeterNotificationLogicManager;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.order_receive_sub_logic.OrderReceiveMeterNotificationLogicManager;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.order_receive.OrderReceiveEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IOrderReceiveUiOps;

public class OrderReceiveUiLogicDelegate implements IOrderReceiveUiLogicDelegate {

    private IOrderReceiveUiOps uiOps;
    private OrderReceiveEnv env;

    private IOrderReceiveMeterNotificationLogicManager bleMeterNotificationLogicManager;

    public OrderReceiveUiLogicDelegate(OrderReceiveEnv env, IOrderReceiveUiOps uiOps) {
        this.env =  env;
        this.uiOps = uiOps;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built here rather than in the constructor, so every other delegating method depends on
        // this assignment having already run.
        bleMeterNotificationLogicManager = new OrderReceiveMeterNotificationLogicManager(env, uiOps);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the registration is re-evaluated each time the screen comes
        // back to the foreground.
        bleMeterNotificationLogicManager.changeBleMeterNotifyRegistration();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        bleMeterNotificationLogicManager.unObserveBleMeterNotification();
    }

    @Override
    public void onLockBleMeterNotification() {
        bleMeterNotificationLogicManager.lockBleMeterNotification();
    }

    @Override
    public void onUnlockBleMeterNotification() {
        bleMeterNotificationLogicManager.unlockBleMeterNotification();
    }

}

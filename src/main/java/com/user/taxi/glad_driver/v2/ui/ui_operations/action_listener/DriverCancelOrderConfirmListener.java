/*
 * A callback that hands one String to onConfirm and returns nothing.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener;

public interface DriverCancelOrderConfirmListener {
    void onConfirm(String reason);
}

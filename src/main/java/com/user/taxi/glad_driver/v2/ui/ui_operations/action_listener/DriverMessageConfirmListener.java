/*
 * A callback that passes one String to onConfirm and returns nothing.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener;

public interface DriverMessageConfirmListener {
    void onConfirm(String message);
}

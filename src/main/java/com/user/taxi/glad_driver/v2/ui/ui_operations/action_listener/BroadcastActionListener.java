/*
 * A callback with no arguments and no result; its single method lets a lambda implement it.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener;

public interface BroadcastActionListener {
    void onReceive();
}

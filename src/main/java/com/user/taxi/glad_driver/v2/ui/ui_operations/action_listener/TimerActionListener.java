/*
 * A callback with no arguments and no result; its single method suits lambda implementations.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener;

public interface TimerActionListener {
    void onTrigger();
}

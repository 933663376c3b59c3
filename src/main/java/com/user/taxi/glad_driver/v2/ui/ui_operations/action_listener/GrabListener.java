/*
 * A callback with no arguments and no result; its one abstract method makes it lambda-friendly.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener;

public interface GrabListener {
    void onTrigger();
}

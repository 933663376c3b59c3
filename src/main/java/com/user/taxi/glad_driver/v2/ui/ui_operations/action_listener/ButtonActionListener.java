/*
 * A callback with no arguments and no result; a lambda can implement it through onTrigger.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener;

public interface ButtonActionListener {
    void onTrigger();
}

/*
 * A callback with no arguments and no result; a lambda can supply its one method.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener;

public interface DialogActionListener {
    void onTrigger();
}

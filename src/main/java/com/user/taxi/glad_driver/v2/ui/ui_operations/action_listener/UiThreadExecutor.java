/*
 * A callback holding a no-argument, no-result run method; a lambda can supply it.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener;

public interface UiThreadExecutor {
    void run();
}

/*
 * Callback for a main-page map on/off setting, receiving the new state.
 */
package com.user.taxi.glad_driver.ViewController;

public interface OpenMainPageMapSwitchListener {
    void onSettingChanged(boolean isOpen);
}

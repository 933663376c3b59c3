/*
 * Declares a single no-argument callback, onTabSelected, for implementers to react to tab
 * selection.
 */
package com.user.taxi.glad_driver.ViewController.UIListeners;

public interface TabSelectedListener {
    void onTabSelected();
}

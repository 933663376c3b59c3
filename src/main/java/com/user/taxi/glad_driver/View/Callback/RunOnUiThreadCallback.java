package com.user.taxi.glad_driver.View.Callback;

/**
 * Work a presenter hands to the screen to be run on the UI thread.
 */
public interface RunOnUiThreadCallback {
    void perform();
}

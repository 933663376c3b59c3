package com.user.taxi.glad_driver.View.Callback;

/**
 * Called by the screen once a delay requested by a presenter has passed.
 */
public interface DelayCallback {
    void onTimeUp();
}

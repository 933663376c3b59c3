package com.user.taxi.glad_driver.ViewController;

/**
 * Told when a view could not be shown. message may be null.
 */
public interface ViewDisplayCallback {
    void onError(String message);
}

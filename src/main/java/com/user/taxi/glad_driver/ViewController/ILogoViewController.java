/*
 * Lets the logo screen show its reminder text, with failures reported back.
 */
package com.user.taxi.glad_driver.ViewController;

/**
 * Logo screen views.
 */
public interface ILogoViewController {
    /**
     * On failure, callback.onError gets the reason, which may be null.
     */
    void showRemindText(ViewDisplayCallback callback);
}

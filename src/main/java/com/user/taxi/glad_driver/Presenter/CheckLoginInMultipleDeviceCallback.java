package com.user.taxi.glad_driver.Presenter;

/**
 * Result of asking the server whether this login is still the latest one for the account.
 */
public interface CheckLoginInMultipleDeviceCallback {
    /**
     * isInMultipleDevice is true when the account has since logged in on another device.
     */
    void onCheckSuccess(boolean isInMultipleDevice);

    void onCheckError();

    void onCheckServerError();

    void onCheckTimeout();
}

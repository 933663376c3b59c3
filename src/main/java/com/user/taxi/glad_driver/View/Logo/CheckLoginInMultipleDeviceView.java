package com.user.taxi.glad_driver.View.Logo;

/**
 * What the start-up screen does with the multiple-device check.
 */
public interface CheckLoginInMultipleDeviceView {
    void showLoginInMultipleDevice();

    void performNextStep();

    void showServerError();

    void showTimeout();
}

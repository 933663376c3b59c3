package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.View.Logo.CheckLoginInMultipleDeviceView;

/**
 * Presenter for the start-up screens: automatic login and the multiple-device check.
 */
public interface LogoPresenter {
    void autoDriverLogin(String driverPhone, String token, String mobileTsl);

    void checkAppLoginInMultipleDevice(String deviceId, CheckLoginInMultipleDeviceView checkLoginInMultipleDeviceView);
}

/*
 * Login contract implemented by UserModel: manual and automatic login with account, password and
 * team code, each reporting to its own listener type, plus an app ID multi-device check.
 */
package com.user.taxi.glad_driver.ApiModel.UserInfo;

import com.user.taxi.glad_driver.Presenter.CheckLoginInMultipleDeviceCallback;
import com.user.taxi.glad_driver.Presenter.Login.LoginListener;
import com.user.taxi.glad_driver.Presenter.LogoListener;

public interface ILogin {
    void doDriverLoginModel(String Account, String Password, String TeamCode, LoginListener listener);
    void doAutoDriverLoginModel(String Account, String Password, String TeamCode,LogoListener listener);
    void checkAppLoginInMultipleDevice(String AppId, CheckLoginInMultipleDeviceCallback callback);
}

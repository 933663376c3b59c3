/*
 * Runs two startup checks for the logo screen through ILogin: whether the account is logged in on
 * more than one device, and an automatic driver login. Each method wraps the model call in an
 * anonymous callback that turns each outcome into a view call. The multi-device check reports to a
 * view passed in for that call. The auto-login reports to the LogoView given to the constructor.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.UserInfo.ILogin;
import com.user.taxi.glad_driver.Bean.UserInfoPara;
import com.user.taxi.glad_driver.View.Logo.CheckLoginInMultipleDeviceView;
import com.user.taxi.glad_driver.View.Logo.LogoView;

public class LogoPresenterImp implements LogoPresenter {
    private LogoView logoView;
    private ILogin iLogin;

    public LogoPresenterImp(LogoView logoView, ILogin iLogin){
        this.logoView = logoView;
        this.iLogin = iLogin;
    }

    @Override
    public void checkAppLoginInMultipleDevice(String deviceId, CheckLoginInMultipleDeviceView checkLoginInMultipleDeviceView) {
        iLogin.checkAppLoginInMultipleDevice(deviceId, new CheckLoginInMultipleDeviceCallback() {
            @Override
            public void onCheckSuccess(boolean isInMultipleDevice) {
                // A true result stops the flow with a notice, and false moves on. For example, a
                // device already in use elsewhere shows the multi-device message.
                if (isInMultipleDevice) {
                    checkLoginInMultipleDeviceView.showLoginInMultipleDevice();
                } else {
                    checkLoginInMultipleDeviceView.performNextStep();
                }
            }

            // A check error is handled like a negative result and startup continues. A server
            // error or a timeout instead shows its own message.
            @Override
            public void onCheckError() {
                checkLoginInMultipleDeviceView.performNextStep();
            }

            @Override
            public void onCheckServerError() {
                checkLoginInMultipleDeviceView.showServerError();
            }

            @Override
            public void onCheckTimeout() {
                checkLoginInMultipleDeviceView.showTimeout();
            }
        });
    }


    @Override
    public void autoDriverLogin(String driverPhone, String token, String mobileTsl){
        // Each LogoListener callback maps to exactly one LogoView method. The driver info is
        // passed on as received.
        iLogin.doAutoDriverLoginModel(driverPhone, token, mobileTsl, new LogoListener() {
            @Override
            public void setShowLoginInternetConnect() {
                   logoView.showInternetConnect();
            }

            @Override
            public void setNavigateLoginActivity() {
                    logoView.navigateLoginActivtiy();
            }

            @Override
            public void setNavigateLoginOutActivity() {
                    logoView.navigateLineOutActivity();
            }

            @Override
            public void setSaveDriverInfo(UserInfoPara userInfoPara) {
                     logoView.saveDriverInfo(userInfoPara);
            }

            @Override
            public void setServerDisconnect() {
                    logoView.serverDisconnect();
            }
        });
    }



}

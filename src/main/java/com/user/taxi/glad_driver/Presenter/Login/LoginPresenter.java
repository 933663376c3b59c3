/*
 * Runs a driver login through the model and turns each reported outcome into view calls.
 * doDriverLogin passes the account, password and dtoken straight to the model. It supplies a
 * LoginListener whose callbacks, all but one, hide the progress indicator before showing their
 * result.
 */
package com.user.taxi.glad_driver.Presenter.Login;

import com.user.taxi.glad_driver.ApiModel.UserInfo.ILogin;
import com.user.taxi.glad_driver.AppTextConverter.SuspendTextConverter;
import com.user.taxi.glad_driver.Bean.UserInfoPara;
import com.user.taxi.glad_driver.View.Login.LoginView;

public class LoginPresenter {

    private LoginView loginView;
    private ILogin iLogin;

    public LoginPresenter(LoginView view, ILogin iLogin) {
        this.loginView = view;
        this.iLogin = iLogin;
    }

    public void doDriverLogin(String driverAccount,String driverPassword,String dtoken){
        iLogin.doDriverLoginModel(driverAccount, driverPassword, dtoken, new LoginListener() {
            @Override
            public void setLoginActivityShowInternetConnect() {
                loginView.hideProgress();
                loginView.showLoginInternetConnect();
            }

            @Override
            public void setLoginSuccessNavigateLineOut() {
                loginView.hideProgress();
                loginView.intentLineOut();
            }

            @Override
            public void setOnFalse(String error) {
                loginView.hideProgress();
                loginView.OnFalse(error);
            }

            @Override
            public void setShowNonAuthorize(UserInfoPara data) {
                loginView.hideProgress();
                String alarmText = SuspendTextConverter.convertSuspendAlarmText(
                        false,data.getAuthorize(),data.getSuspensionReason(),data.getStartSuspensionTime(),data.getSuspensionUntil());
                loginView.showNonAuthorize(alarmText);
            }

            @Override
            public void setLoginSuccessSaveDriverInfo(UserInfoPara userInfoPara) {
                // Unlike every other callback here, this one does not hide progress; it only saves
                // the returned driver info.
                loginView.saveDriverInfo(userInfoPara);
            }

            @Override
            public void setServerDisconnect() {
                loginView.hideProgress();
                loginView.serverDisconnect();
            }
        });
    }
}

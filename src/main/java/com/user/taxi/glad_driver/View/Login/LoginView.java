package com.user.taxi.glad_driver.View.Login;

import com.user.taxi.glad_driver.Bean.UserInfoPara;

/**
 * Calls LoginPresenter makes back into the login screen.
 */
public interface LoginView {
    void hideProgress();

    void showLoginInternetConnect();

    void intentLineOut();

    void OnFalse(String message);

    /**
     * message is the suspension or review text ready to show.
     */
    void showNonAuthorize(String message);

    void saveDriverInfo(UserInfoPara bean);

    void serverDisconnect();
}

/*
 * Callbacks through which the login model reports each login outcome; LoginPresenter implements
 * them and forwards each one to its view.
 */
package com.user.taxi.glad_driver.Presenter.Login;

import com.user.taxi.glad_driver.Bean.UserInfoPara;

public interface LoginListener {
    void setOnFalse(String error);

    void setLoginSuccessSaveDriverInfo(UserInfoPara userInfoPara);

    void setLoginSuccessNavigateLineOut();

    void setLoginActivityShowInternetConnect();

    void setServerDisconnect();

    void setShowNonAuthorize(UserInfoPara data);
}

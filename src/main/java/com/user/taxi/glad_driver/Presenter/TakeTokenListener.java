package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.Bean.UserInfoPara;

/**
 * Outcomes of logging in again with the stored credentials to get a new token. On success
 * setUserInfo comes first, then takeDriverInfoSuccess.
 */
public interface TakeTokenListener {
    void setShowInternetConnect();

    void setNavigateLoginActivity(String message);

    void setServerDisconnect();

    void setUserInfo(UserInfoPara userInfoPara);

    void takeDriverInfoSuccess();
}

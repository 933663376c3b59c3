/*
 * Outcomes of the automatic driver login, which LogoPresenterImp passes on to LogoView.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.Bean.UserInfoPara;

public interface LogoListener {
    void setShowLoginInternetConnect();
    void setNavigateLoginActivity();
    void setNavigateLoginOutActivity();
    void setSaveDriverInfo(UserInfoPara userInfoPara);
    void setServerDisconnect();
}

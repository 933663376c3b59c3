/*
 * Callbacks the presenter uses to save driver data, navigate, and report connection errors.
 */
package com.user.taxi.glad_driver.View.Logo;

import com.user.taxi.glad_driver.Bean.UserInfoPara;

public interface LogoView {


    void navigateLoginActivtiy();

    void saveDriverInfo(UserInfoPara infoPara);

    void navigateLineOutActivity();


    void showInternetConnect();

    void serverDisconnect();


}

package com.user.taxi.glad_driver.View.Reservation;

import com.user.taxi.glad_driver.Bean.UserInfoPara;

/**
 * Result of refreshing the login token from the reservation list: the new driver info, success,
 * or why it failed.
 */
public interface ReservationUpdateTokenView {
    void ShowInternetConnect();

    // The refresh was refused; the driver has to log in again.
    void loginFasle();

    void getDriverInfoSuccess();

    void setUserInfo(UserInfoPara userInfoPara);
}

/*
 * Asks IUser to refresh the driver's token and turns each TakeTokenListener callback into a call
 * on the ReservationUpdateTokenView given at construction. The view is fixed per presenter
 * instance, so repeated updateToken calls all report to that one view.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IPresenter;

import com.user.taxi.glad_driver.ApiModel.UserInfo.IUser;
import com.user.taxi.glad_driver.Bean.UserInfoPara;
import com.user.taxi.glad_driver.Presenter.TakeTokenListener;
import com.user.taxi.glad_driver.View.Reservation.ReservationUpdateTokenView;

public class ReservationUpdateTokenPresenter {
    private IUser iUser;
    private ReservationUpdateTokenView reservationUpdateTokenView;

    public ReservationUpdateTokenPresenter(IUser iUser, ReservationUpdateTokenView reservationUpdateTokenView) {
        this.iUser = iUser;
        this.reservationUpdateTokenView = reservationUpdateTokenView;
    }

    public void updateToken() {
        iUser.takeTokenTrigger(new TakeTokenListener() {
            @Override
            public void setShowInternetConnect() {
                reservationUpdateTokenView.ShowInternetConnect();
            }

            @Override
            public void setNavigateLoginActivity(String message) {
                // The listener's message is dropped; the view is only told through loginFasle that
                // login failed.
                reservationUpdateTokenView.loginFasle();
            }

            @Override
            public void takeDriverInfoSuccess() {
                reservationUpdateTokenView.getDriverInfoSuccess();
            }

            @Override
            public void setUserInfo(UserInfoPara userInfoPara) {
                reservationUpdateTokenView.setUserInfo(userInfoPara);
            }

            // A server disconnect reaches no view method.
            @Override
            public void setServerDisconnect() {

            }
        });
    }
}

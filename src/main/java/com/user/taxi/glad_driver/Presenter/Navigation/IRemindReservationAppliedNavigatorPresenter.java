/*
 * Contract for closing the applied-reservation reminder page, with the navigation that follows
 * chosen by whether a ride is in progress.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.View.Navigation.RemindReservationAppliedNavigatorView;

public interface IRemindReservationAppliedNavigatorPresenter {
    void exitBasedOnRideState(RemindReservationAppliedNavigatorView view);
}

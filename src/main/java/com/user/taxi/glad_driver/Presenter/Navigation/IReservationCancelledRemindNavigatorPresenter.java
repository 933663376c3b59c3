/*
 * Contract for closing the cancelled-reservation reminder page, with the follow-up navigation
 * depending on the current ride state.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.View.Navigation.ReservationCancelledRemindNavigatorView;

public interface IReservationCancelledRemindNavigatorPresenter {
    void exitBasedOnRideState(ReservationCancelledRemindNavigatorView view);
}

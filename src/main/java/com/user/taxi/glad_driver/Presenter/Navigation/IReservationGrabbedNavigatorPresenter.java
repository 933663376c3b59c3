/*
 * Contract for closing the grabbed-reservation page, with the follow-up navigation chosen by ride
 * state.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.View.Navigation.ReservationGrabbedNavigatorView;

public interface IReservationGrabbedNavigatorPresenter {
    void exitBasedOnRideState(ReservationGrabbedNavigatorView view);
}

/*
 * Contract for closing the designed-reservation page, with the navigation that follows chosen by
 * ride state.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.View.Navigation.ReservationDesignedNavigatorView;

public interface IReservationDesignedNavigatorPresenter {
    void exitBasedOnRideState(ReservationDesignedNavigatorView view);
}

/*
 * Contract for closing the reservation-application page, where the supplied view receives the
 * close and navigation calls.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.View.Navigation.ApplyReservationNavigatorView;

public interface IApplyReservationNavigatorPresenter {
    void exitBasedOnRideState(ApplyReservationNavigatorView viewCallback);
}

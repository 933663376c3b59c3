/*
 * Declares cancelApplyReservation, which acts on an order id and reports its result to the given
 * ReservationCancelApplyView.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation;

import com.user.taxi.glad_driver.View.Reservation.ReservationCancelApplyView;

public interface IReservationCancelApplyPresenter {
    void cancelApplyReservation(int orderId, ReservationCancelApplyView reservationCancelApplyView);
}

/*
 * Declares a request for one reservation's details by order id and country code, delivered to the
 * given ReservationDetailView.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation;

import com.user.taxi.glad_driver.View.Reservation.ReservationDetailView;

public interface IReservationGetDetailPresenter {
    void requestReservationDetail(int orderId, String countryCode, ReservationDetailView reserverView);
}

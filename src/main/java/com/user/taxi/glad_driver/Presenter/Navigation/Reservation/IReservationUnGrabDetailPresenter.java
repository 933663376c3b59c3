/*
 * Declares a request for an ungrabbed reservation's details by order id and country code,
 * delivered to the given view.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation;

import com.user.taxi.glad_driver.View.Reservation.ReservationUngrabDetailView;

public interface IReservationUnGrabDetailPresenter {
    void requestReservationUngrabDetail(int orderId, String countryCode, ReservationUngrabDetailView reserve);
}

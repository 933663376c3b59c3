/*
 * Declares the grab-reservation contract: one call carries the order data, the driver's phone, the
 * option strings and the view that receives the outcome.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IPresenter;

import com.user.taxi.glad_driver.View.Reservation.ReservationGrabOrderView;

public interface IReservationGrabOrderPresenter {
    void grabReservaiton(int orderId, String countryCode, String requireOption, String blacklist,
                         String driverPhone, String serviceList, ReservationGrabOrderView reservationGrabOrderView);
}

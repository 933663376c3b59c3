/*
 * Shows the direct-grab option for a reservation only when getAcknowledgingOrderMethods returns
 * the string "1"; any other value leaves the view uncalled.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation;

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Presenter.Navigation.IReserveDetermineShowDirectGrabPresenter;
import com.user.taxi.glad_driver.View.Reservation.ReserveDetermineShowDirectGrabView;

public class ReserveDetermineShowDirectGrabPresenter implements IReserveDetermineShowDirectGrabPresenter {
    @Override
    public void isShowDirectGrab(ReserveDataClass reserveDataClass, ReserveDetermineShowDirectGrabView reserveDetermineShowDirectGrabView) {
        // String equals is used, so the value must be exactly "1"; no view method is called for
        // other values.
        if (reserveDataClass.getAcknowledgingOrderMethods().equals("1")) {
            reserveDetermineShowDirectGrabView.showDirectGrab();
        }
    }
}

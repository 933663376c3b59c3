/*
 * Contract for deciding, from one reservation's data, whether the direct-grab option is shown. The
 * answer goes back through the supplied view callback, not through a return value.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.View.Reservation.ReserveDetermineShowDirectGrabView;

public interface IReserveDetermineShowDirectGrabPresenter {
    void isShowDirectGrab(ReserveDataClass reserveDataClass,ReserveDetermineShowDirectGrabView viewCallback);
}

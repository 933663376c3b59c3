/*
 * Contract for subscribing a callback to reservation time-out events and later removing that
 * subscription.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;

public interface IReservationBroadcastModel {
    void registerReservationTimeOut(BroadcastModelCallBack.ReservationTimeOut reservationTimeOut);
    void unregisterReservationTimeOut();
}

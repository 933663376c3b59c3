package com.user.taxi.glad_driver.BroadcastReceive.OrderReceive;

/**
 * Called once per ReservationTimeOut broadcast.
 */
public interface OnReservationTimeOut {
    void timeOut();
}

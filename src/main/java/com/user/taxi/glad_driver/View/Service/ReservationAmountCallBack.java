package com.user.taxi.glad_driver.View.Service;

/**
 * Registered with SocketService; told the current number of reservations each time the server
 * pushes it.
 */
public interface ReservationAmountCallBack {
    void onReservationAmountUpdated(int reservationAmount);
}

package com.user.taxi.glad_driver.View.ReservationAmount;

/**
 * Asks the screen to request the current number of reservations from the server.
 */
public interface ReservationAmountGetView {
    void getReservationAmount();
}

package com.user.taxi.glad_driver.BroadcastReceive.Reservation;

/**
 * A reservation was assigned to this driver by the team.
 */
public interface DesignatedReservationListener {
    void onReceiveDesignatedReservation(String reservationTime, String onLocation, String orderId);
}

package com.user.taxi.glad_driver.BroadcastReceive.Reservation;

/**
 * A reservation was cancelled while a ride is in progress. cancelType is "Passenger" or "Driver".
 */
public interface CancelReservationListener {
    void onCancelReservationReceive(String orderNumber, String time, String location, String cancelType);
}

package com.user.taxi.glad_driver.View;

/**
 * Screen actions for a designated reservation pushed to the driver: ring, record it, then refresh
 * the reservation count.
 */
public interface IReceiveDesignatedReservationView {
    void playRingtone();

    void recordBehavior(String reserveTime, String reserveLocation, String reserveOrderNumber);

    void updateReservationCount();
}

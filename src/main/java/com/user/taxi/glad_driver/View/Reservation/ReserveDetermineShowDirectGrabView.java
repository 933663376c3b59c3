package com.user.taxi.glad_driver.View.Reservation;

/**
 * Called when the reservation is taken by direct grab, so the page shows the direct-grab result.
 */
public interface ReserveDetermineShowDirectGrabView {
    void showDirectGrab();
}

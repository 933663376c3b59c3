package com.user.taxi.glad_driver.View.Order;

/**
 * Told each time the reservation timeout broadcast fires while registered.
 */
public interface ReceiveReservationTimeOutView {
    void onTimeOut();
}

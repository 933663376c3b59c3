package com.user.taxi.glad_driver.View.Order;

/**
 * A passenger cancelled an order through the socket; an empty reason means the passenger gave
 * none.
 */
public interface ReceiveCalledOrderView {
    void onCancelOrderNotify(String cancelReason, String pickupLocation, int orderId);
}

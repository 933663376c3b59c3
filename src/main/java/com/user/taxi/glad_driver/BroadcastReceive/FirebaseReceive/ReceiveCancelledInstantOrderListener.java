package com.user.taxi.glad_driver.BroadcastReceive.FirebaseReceive;

/**
 * Called when a Firebase message reports that the passenger cancelled an instant order. The
 * arguments are in the order the views expect: reason, pickup location, order id.
 */
public interface ReceiveCancelledInstantOrderListener {
    void onReceiveCancelledInstantOrder(String cancelReason, String onLocation, String orderId);
}

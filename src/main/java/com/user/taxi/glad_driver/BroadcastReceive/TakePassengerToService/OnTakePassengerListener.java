/*
 * Every callback names its order by orderId; cancel and send also carry a message text.
 */
package com.user.taxi.glad_driver.BroadcastReceive.TakePassengerToService;

/**
 * Ride actions MapstoServiceReceive forwards to the socket service.
 */
public interface OnTakePassengerListener {
    void OnTakePassengerListener(String orderId);

    /**
     * Scheduled-order pickup variant, which also passes the shift name.
     */
    void onScheduledOrderTakePassengerListener(String orderId, String shiftName);

    void OnCancelListener(String cancelMessage, String orderId);

    void OnSendlistener(String driverMessage, String orderId);
}

package com.user.taxi.glad_driver.BroadcastReceive.LineUpOrderToService;

/**
 * The driver's answer to a line-up order: grab it or reject it.
 */
public interface OnLineUpOrderListener {
    void OnGrabListener(String orderId, String driverId, String teamCode, String token, String beforeReservationMinute);

    void OnRejectListener(String token, String driverId, String orderId);
}

package com.user.taxi.glad_driver.BroadcastReceive.ArriveLocation;

/**
 * Maps2toServiceReceive calls this for an "Arrive" message while an order id is stored.
 */
public interface OnArriveLocationListener {
    void OnArriveListener(String orderId);
}

package com.user.taxi.glad_driver.BroadcastReceive.MessageReceive;

/**
 * Passenger messages dispatched by MessageReceiver according to passenStatus 0, 1 and 2.
 */
public interface OnMessageListener {
    void OnPassengerLisener(String message);

    void OnCancelOrderLisener(String message, String onLocation, int orderId);

    void OnPassengerTakeTaxiListener();
}

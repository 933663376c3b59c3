package com.user.taxi.glad_driver.BroadcastReceive.TakeOrderInPassenger;

import java.util.HashMap;

/**
 * Receives an order sent to the driver while on the way to a passenger.
 */
public interface OnTakeOrderListener {
    void setTakeOrderInArriving(HashMap<String, String> CustomerMSG);
}

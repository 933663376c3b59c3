package com.user.taxi.glad_driver.BroadcastReceive.OrderReceive;

import java.util.HashMap;

/**
 * Receives the order map of a SERVICE_TO_RECEIVE broadcast unchanged.
 */
public interface OnOrderReceiveListener {
    void orderListener(HashMap hashMap);
}

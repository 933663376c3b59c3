package com.user.taxi.glad_driver.BroadcastReceive.SendArriveLocationResult;

/**
 * Result of the arrive-location emit: the server's success flag and message.
 */
public interface ArriveResultListener {
    void onArriveResultReceive(boolean result, String data);
}

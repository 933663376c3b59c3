package com.user.taxi.glad_driver.BroadcastReceive.GrabOrder;

import java.util.HashMap;

/**
 * Result of a grab request. Success passes the whole order map; failure passes the order's
 * strategy name and the server message.
 */
public interface OnGrabOrderListener {
    void OnSuccessListener(HashMap<String, String> hashMap);

    void OnFailureListener(String strategyName, String message);
}

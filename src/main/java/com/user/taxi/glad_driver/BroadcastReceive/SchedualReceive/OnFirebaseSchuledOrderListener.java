package com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive;

import java.util.HashMap;

/**
 * Receives a scheduled order that arrived through Firebase, as built by the messaging service.
 */
public interface OnFirebaseSchuledOrderListener {
    void onSchedualOrder(HashMap<String, String> CustomerMSG);
}

package com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive;

import java.util.HashMap;

/**
 * Receives the scheduled (line-up) order map of a SCHEDUAL_ORDER broadcast.
 */
public interface OnSchedualOrderListener {
    void onSchedualOrder(HashMap<String, String> CustomerMSG);
}

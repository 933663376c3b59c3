package com.user.taxi.glad_driver.BroadcastReceive.SendGpsReceive;

import java.util.HashMap;

/**
 * Receives each Send_gps map unchanged.
 */
public interface OnSendGpsListener {
    void takeGps(HashMap<String, String> CustomerMSG);
}

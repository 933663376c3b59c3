package com.user.taxi.glad_driver.BroadcastReceive.LineUpOrder;

import java.util.HashMap;

/**
 * Receives the line-up order map exactly as broadcast.
 */
public interface OnLineUpListener {
    void OnLineUpOrderListener(HashMap<String, Object> map);
}

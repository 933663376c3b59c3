package com.user.taxi.glad_driver.BroadcastReceive.LineUp;

/**
 * Called by ClickLineUpReceive when the line-up click succeeded.
 */
public interface OnClickLineUpListener {
    void OnLineUpListener();
}

package com.user.taxi.glad_driver.BroadcastReceive.ConfirmedScheduled;

/**
 * Receives the id of a line-up (scheduled) order the driver has confirmed.
 */
public interface OnConfirmedScheduledListener {
    void sendConfirmed(String orderId);
}

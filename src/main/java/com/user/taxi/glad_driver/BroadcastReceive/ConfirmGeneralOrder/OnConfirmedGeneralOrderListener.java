package com.user.taxi.glad_driver.BroadcastReceive.ConfirmGeneralOrder;

/**
 * Receives the id of a general order the driver has confirmed.
 */
public interface OnConfirmedGeneralOrderListener {
    void sendConfirmed(String orderId);
}

package com.user.taxi.glad_driver.BroadcastReceive.FareToService;

/**
 * FaretoServiceReceive calls this with the fare and the stored order; voucherUsageId may be null.
 */
public interface OnFareListener {
    void OnFareListener(int price, String orderID, String voucherUsageId);
}

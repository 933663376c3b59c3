package com.user.taxi.glad_driver.View.Order;

import java.util.Map;

/**
 * An instant order offered to the driver; the map is the broadcast's order message as received.
 */
public interface ReceiveOrderView {
    void onGetOrderInfo(Map orderInfo);
}

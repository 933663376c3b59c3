package com.user.taxi.glad_driver.View.Order;

import java.util.HashMap;

/**
 * A scheduled order that arrived through Firebase messaging; the map holds the message fields
 * (e.g. "orderID").
 */
public interface ReceiveFirebaseScheduleOrderView {
    void onFireBaseShceduledOrder(HashMap<String, String> data);
}

package com.user.taxi.glad_driver.View.Order;

import java.util.HashMap;

/**
 * A scheduled order assigned to the driver through the socket broadcast.
 */
public interface ReceiveSchedualOrderView {
    void onScheduledOrder(HashMap<String, String> data);
}

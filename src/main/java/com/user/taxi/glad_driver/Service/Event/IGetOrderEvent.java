package com.user.taxi.glad_driver.Service.Event;

import java.util.HashMap;

/**
 * What GetOrderEvent does with each order of a GetOrderInfo push that belongs to this driver.
 */
public interface IGetOrderEvent {

    /**
     * Shows the order in the order-receive page's list.
     */
    void sendGeneralAndAdvanceOrderInfoToFrontend(HashMap<String, String> map);

    /**
     * Also shows a pre-load inquiry ("預載詢") order on the ride page.
     */
    void sendAdvanceOrderInfoToFrontend(HashMap<String, String> map);

    /**
     * Reports back to the server that the order was delivered.
     */
    void emitGetOrderInfo(String orderId, String driverId);
}

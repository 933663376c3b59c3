package com.user.taxi.glad_driver.BroadcastReceive.OrderReceiveToService;

import java.util.HashMap;
import java.util.Map;

/**
 * Button actions from the order screen, dispatched by OrderReceivetoServiceReceive on the
 * "message" value of the ORDER_RECEIVE_TO_SERVICE payload.
 */
public interface OnServiceReceiverListener {
    void OnOutLineBtnLisener();

    void OnAssignBtnLisener();

    void OnLineUpResultLisener();

    void OnRejectbtnLisener(HashMap<String, String> map);

    void OnGrabtbtnLisener(HashMap<String, String> map);

    /**
     * OrderReceivetoServiceReceive reads the payload as a Map of Objects. Every sender publishes a
     * HashMap<String, String>, so the map is handed on as that type.
     */
    @SuppressWarnings("unchecked")
    default void OnRejectbtnLisener(Map<String, Object> map) {
        OnRejectbtnLisener((HashMap<String, String>) (HashMap<?, ?>) map);
    }

    @SuppressWarnings("unchecked")
    default void OnGrabtbtnLisener(Map<String, Object> map) {
        OnGrabtbtnLisener((HashMap<String, String>) (HashMap<?, ?>) map);
    }
}

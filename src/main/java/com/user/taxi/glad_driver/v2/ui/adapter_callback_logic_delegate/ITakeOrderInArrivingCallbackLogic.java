package com.user.taxi.glad_driver.v2.ui.adapter_callback_logic_delegate;

import java.util.HashMap;

/**
 * Callbacks for the pre-load offer shown while arriving; each call passes the order's string map
 * as received.
 */
public interface ITakeOrderInArrivingCallbackLogic {
    /**
     * 接單(預載詢問) - 接單
     *
     * @param orderData 訂單資料
     */
    void onClickGrab(HashMap<String, String> orderData);

    /**
     * 接單(預載詢問) - 拒絕
     *
     * @param orderData 訂單資料
     */
    void onClickCancel(HashMap<String, String> orderData);

    /**
     * 接單(預載詢問) - 被動事件，時間超時，自動拒絕該訂單
     *
     * @param orderData 訂單資料
     */
    void onTimeOut(HashMap<String, String> orderData);

    /**
     * 無訂單做的事
     */
    void onNoneOrder();

}

/*
 * Requests an order's condition either for the stored order or for an order ID carried in a map,
 * with a separate callback type for each form.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.Presenter.GetOrderConditionCallBack;
import com.user.taxi.glad_driver.View.TakePassenger.GetOrderConditionInjectHashCallback;

import java.util.HashMap;

public interface IGetOrderCondition {

    void getOrderCondition(GetOrderConditionCallBack getOrderConditionCallBack);
    void getOrderConditionInjectOrderId(HashMap hashMap, GetOrderConditionInjectHashCallback getOrderConditionInjectHashCallback);
}

/*
 * Requests an order's condition data from IGetOrderCondition using a HashMap supplied by the
 * caller, and forwards the outcome to an OrderConditionView. The callback tells apart an error
 * body, a failure, a server error message, success with an order id and a string map, and an
 * expired token, and calls the matching view method for each.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.ApiModel.IGetOrderCondition;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.View.Order.OrderConditionView;
import com.user.taxi.glad_driver.View.TakePassenger.GetOrderConditionInjectHashCallback;

import java.util.HashMap;

public class GetOrderConditionPresenter {
    private IGetOrderCondition iGetOrderCondition;
    private OrderConditionView orderConditionView;

    public GetOrderConditionPresenter(IGetOrderCondition iGetOrderCondition, OrderConditionView orderConditionView) {
        this.iGetOrderCondition = iGetOrderCondition;
        this.orderConditionView = orderConditionView;
    }

    /**
     * The orderId parameter is never sent to the model; only hashMap is. On success, the order id
     * the view gets is the one the callback reports.
     */
    public void getetOrderCondition(String orderId, HashMap hashMap) {

        iGetOrderCondition.getOrderConditionInjectOrderId(hashMap, new GetOrderConditionInjectHashCallback() {
            @Override
            public void getConditionError(ResponseErrorData data) {
                orderConditionView.getConditionError(data);
            }

            @Override
            public void getConditionFailure() {
                orderConditionView.getConditionFailure();
            }

            @Override
            public void getConditionServerError(String message) {
                orderConditionView.getConditionServerError(message);
            }

            @Override
            public void getConditionHashMapSuccess(String orderId, HashMap<String, String> map) {
                orderConditionView.getConditionSuccess(orderId, map);
            }

            @Override
            public void getConditionTokenExpired() {
                orderConditionView.getConditionTokenExpired();
            }
        });
    }

}

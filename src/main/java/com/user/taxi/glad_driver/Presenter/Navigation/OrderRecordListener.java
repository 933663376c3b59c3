/*
 * Callbacks for an order-list request. A returned list and the no-orders case come through
 * separate methods, and failure, error response, server error and an expired token are each
 * reported separately.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.List;
import java.util.Map;

public interface OrderRecordListener {
    void setNewOrderList(List<Map<String,Object>> orderList);
    void setEmptyOrderList();
    void getOrderListFaliure(String error);
    void getOrderListError(ResponseErrorData error);
    void getOrderListServerError(String error);
    void getOrderListTokenExpired();
}

/*
 * Callbacks for an order-list screen: a list of key-value rows, an empty list, token expiry, and
 * three failure kinds carrying error data or a message.
 */
package com.user.taxi.glad_driver.Navigation.OrderRecord;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.List;
import java.util.Map;

public interface OrderRecordView {
    void showNewOrderList(List<Map<String, Object>> data);
    void getOrderListTokenExpired();
    void getOderListError(ResponseErrorData error);
    void getOrderListServerError(String errorMessage);
    void getOderListFaliure(String errorMessage);
    void showEmptyOderList();

}

/*
 * Callback through which the reservation alarm receiver reports an order-status lookup: success
 * with the order's basic fields, or one of four failure kinds.
 */
package com.user.taxi.glad_driver.Tool.Alarm;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface AlarmNonFinishCallback {
    void onGetBillInfoSuccess(HashMap<String,String> OrderInformation);
    void onGetBillInfoFailure();
    void onGetBillInfoServerError(String checkError);
    void onGetBillInfoTokenExpired();
    void onGetBillInfoError(ResponseErrorData error);
}

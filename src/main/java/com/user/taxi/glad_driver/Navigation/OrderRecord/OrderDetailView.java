/*
 * Outcomes of one order-detail fetch: a success carrying the detail, token expiry, an error body,
 * a server error, or a timeout.
 */
package com.user.taxi.glad_driver.Navigation.OrderRecord;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.InstantOrderDetail;

public interface OrderDetailView {
    void setDetailSuccess(InstantOrderDetail orderDetail);
    void setDetailTokenExpired();
    void setDetailError(ResponseErrorData error);
    void setDetailServerError(String errorMessage);
    void setTimeOut(String errorMessage);
}

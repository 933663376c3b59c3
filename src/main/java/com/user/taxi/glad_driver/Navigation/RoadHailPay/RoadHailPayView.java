/*
 * Callbacks for the order-creation request: success returns the QR JSON and new order id; the rest
 * report failures.
 */
package com.user.taxi.glad_driver.Navigation.RoadHailPay;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface RoadHailPayView {

    void setSuccess(String qrcodeJson,int id);
    void setTimeOut();
    void setError(ResponseErrorData responseErrorData);
    void setServerError(String errorStatus);
    void setTokenExpired();
}

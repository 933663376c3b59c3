/*
 * Callbacks through which the QR-code payment request reports one outcome: the success JSON, a
 * server error, a timeout, an API error or an expired token.
 */
package com.user.taxi.glad_driver.Navigation.RoadHailPay;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface GetQrcodeView {
    void getQrcodeSuccess(String qrcodeJson);
    void getQrcodeServerError(String errorStatus);
    void getQrcodeTimeOut();
    void getQrcodeError(ResponseErrorData responseErrorData);
    void getQrcodeTokenExpired();
}

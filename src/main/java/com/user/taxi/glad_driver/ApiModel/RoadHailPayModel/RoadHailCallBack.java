/*
 * Receives the result of creating a road hail: the QR code URL and the server's order id, or an
 * error, server error, timeout or expired token.
 */
package com.user.taxi.glad_driver.ApiModel.RoadHailPayModel;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface RoadHailCallBack {
    public void onSuccess(String qrCodeUrl, int orderId);
    public void onError(ResponseErrorData errorMessage);
    public void onTimeOut();
    public void onServerError(String errorMessage);
    public void onTokenExpired();
}

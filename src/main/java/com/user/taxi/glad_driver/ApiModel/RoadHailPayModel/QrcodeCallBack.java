/*
 * Receives the result of a payment QR code request: the QR code URL, or an error, server error,
 * timeout or expired token.
 */
package com.user.taxi.glad_driver.ApiModel.RoadHailPayModel;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface QrcodeCallBack {
    public void onGetQrcodeSuccess(String qrcodeUrl);
    public void onGetQrCodeError(ResponseErrorData response);
    public void onGetQrcodeTimeOut();
    public void onGetQrCodeServerError(String errorResponse);
    public void onGetQrCodeTokenExpired();
}

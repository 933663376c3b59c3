/*
 * Callbacks through which the road-hail payment presenter reports each check's result: success
 * with amount and payment type, or failure, token expiry or timeout.
 */
package com.user.taxi.glad_driver.Navigation.Qrcode;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface QrcodeView {
    void paySuccess(int cost, String incomingTransferType);
    void payError(ResponseErrorData responseException);
    void payTokenExpired();
    void payServerError(String responseException);
    void payNonFinish(String reason);
    void payNonFailure(String reason);
    void internetTimeOut();
}

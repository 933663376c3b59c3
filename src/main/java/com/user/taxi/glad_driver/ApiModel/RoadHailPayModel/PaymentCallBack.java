/*
 * Receives the outcome of one payment-state query: paid with an amount and a method label, not yet
 * finished, failed, or an error, server error, timeout or expired token.
 */
package com.user.taxi.glad_driver.ApiModel.RoadHailPayModel;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface PaymentCallBack {
    public void onTimeOut();
    public void onPayNonFinish(String message);
    public void onPaySuccess(int amount, String paymentMethod);
    public void onPaymentError(ResponseErrorData error);
    public void onPaymentFailure(String message);
    public void onPaymentServerError(String message);
    public void onTokenExpired();
}

/*
 * Reports the outcome of a service-message confirmation request: success, failure message, error
 * data, server error or expired token.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface ConfirmServiceMessageReceivedListener {
    void onConfirmServiceMessageSuccess();
    void onConfirmServiceMessageFailure(String failureMessage);
    void onConfirmServiceMessageError(ResponseErrorData error);
    void onConfirmServiceMessageServerError(String failureMessage);
    void onConfirmServiceMessageTokenExpired();
}

/*
 * Callback contract for creating a signing: success and failure each carry a message, server
 * errors carry a response code, plus expired-token and error-data outcomes.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.CallBack;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface CreateSigningCallBack {
    void onCreateSigningSuccess(String message);

    void onCreateSigningFailure(String message);

    void onCreateServerError(String responseCode);

    void onCreateSigningTokenExpired();

    void onCreateError(ResponseErrorData errorData);
}

/*
 * Callback contract for a signing request's outcome: finished, error data, server message, expired
 * token, lost internet or a thrown exception.
 */
package com.user.taxi.glad_driver.Navigation.Signing;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface EnterpriseQrcodeView
{
    void onSigningFinish();
    void onSigningError(ResponseErrorData responseErrorData);
    void onSigningServerError(String message);
    void onSigningTokenExpired();
    void onInternetDisconnect();
    void onExceptionError(Exception e);
}

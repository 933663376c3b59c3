/*
 * Signing outcome contract with six cases, including the raw Exception for unexpected errors and a
 * separate no-internet case.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface SigningFinishCallBack {
    public void onSigningFinish();
    public void onSigningError(ResponseErrorData errorData);
    public void onExceptionError(Exception e);
    public void onInternetDisconnect();
    public void onSigningServerError(String errorResult);
    public void onSigningTokenExpired();
}

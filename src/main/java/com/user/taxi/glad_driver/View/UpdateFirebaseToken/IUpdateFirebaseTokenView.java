/*
 * Callback contract a Firebase token update reports back through. It has one success callback and
 * separate ones for failure, missing driver data, server error, token expiry and a structured
 * error payload.
 */
package com.user.taxi.glad_driver.View.UpdateFirebaseToken;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface IUpdateFirebaseTokenView {
    public void updateTokenSuccess();
    public void updateTokenFailure(String message);
    public void notifyDriverDataMissing(String message);
    public void updateTokenServerError(String message);
    public void onTokenExpired();
    public void updateTokenError(ResponseErrorData message);
}

/*
 * Callbacks that report how a signing-info modification ended: finished, error data, server
 * message, expired token, or failure with no details.
 */
package com.user.taxi.glad_driver.Navigation.Signing;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface ModifySigningInfoView {

    void onModifySigningFinish();
    void onModifySigningError (ResponseErrorData responseErrorData);
    void onModifySigningServerError(String message);
    void onModifyTokenExpired();
    void onModifySigningFailure();
}

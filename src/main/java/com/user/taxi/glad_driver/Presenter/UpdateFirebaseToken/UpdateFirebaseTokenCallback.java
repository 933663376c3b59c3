/*
 * Reports the outcome of a token update: one success method and a separate method for each failure
 * kind, some carrying error data or a message.
 */
package com.user.taxi.glad_driver.Presenter.UpdateFirebaseToken;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface UpdateFirebaseTokenCallback {
    void onUpdateSuccess();
    void onUpdateTokenExpired();
    void onUpdateError(ResponseErrorData errorData);
    void onUpdateFailure(String errorMessage);
    void onDriverDataMissing(String message);
    void onUpdateServerError(String message);
}

/*
 * Shows the outcome of a service-message confirmation, with one method for each listener outcome
 * that the presenter forwards.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface ConfirmServiceMessageView {
    void showConfirmSuccess();
    void showConfirmFailure(String failureMessage);
    void showConfirmError(ResponseErrorData error);
    void showConfirmServerError(String failureMessage);
    void showConfirmTokenExpired();
}

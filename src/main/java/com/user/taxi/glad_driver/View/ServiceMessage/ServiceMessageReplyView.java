/*
 * Result callbacks for a reply: success, error data, failure text, server error text, or token
 * expiry.
 */
package com.user.taxi.glad_driver.View.ServiceMessage;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface ServiceMessageReplyView {

    void showError(ResponseErrorData responseErrorData);

    void showFailure(String failureMessage);

    void showServerError(String errorMessage);

    void showTokenExpired();

    void showSuccess();

}

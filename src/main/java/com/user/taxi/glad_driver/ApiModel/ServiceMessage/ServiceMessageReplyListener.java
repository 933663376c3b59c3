/*
 * Outcome callbacks for a service message reply, with no payload on success and four failure
 * paths.
 */
package com.user.taxi.glad_driver.ApiModel.ServiceMessage;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface ServiceMessageReplyListener {
    void onSuccess();
    void onFailure(String message);
    void onTokenExpired();
    void onError(ResponseErrorData responseErrorData);
    void onServerError(String message);
}

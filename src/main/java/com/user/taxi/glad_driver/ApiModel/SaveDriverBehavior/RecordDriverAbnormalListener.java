/*
 * Receives the outcome that RecordDriverAbnormalModel reports: result text, an error, a server
 * error, a timeout or an expired token.
 */
package com.user.taxi.glad_driver.ApiModel.SaveDriverBehavior;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface RecordDriverAbnormalListener {
    void onTokenExpired();
    void onSuccess(String result);
    void onError(ResponseErrorData errorData);
    void onTimeOut();
    void onServerError(String errorResponse);
}

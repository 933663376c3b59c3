/*
 * Callback contract for two requests, fetching schedule KML and fetching schedule codes; each
 * reports token expiry, an error body, a server error message, a failure without details, or
 * completion.
 */
package com.user.taxi.glad_driver.Scheduled.Tool;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface KmlAndCodeCallBack {
    void onGetScheduleKmlTokenExpired();
    void onGetScheduleKmlError(ResponseErrorData data);
    void onGetScheduleKmlServerError(String errorMessage);
    void onGetScheduleKmlFailure();
    void onGetScheduleKmlFinish();

    void onGetScheduleCodeTokenExpired();
    void onGetScheduleCodeError(ResponseErrorData data);
    void onGetScheduleCodeServerError(String errorMessage);
    void onGetScheduleCodeFailure();
    void onGetScheduleCodeFinish();
}

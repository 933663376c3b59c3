package com.user.taxi.glad_driver.View;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

/**
 * Callbacks for a statistics request: starting and stopping the loading indicator, success with a
 * raw HashMap, and error, server error, failure or expired-token outcomes.
 */
public interface StatisticsView {
    void showLoading();

    void stopLoading();

    void setSuccess(HashMap statisticsData);

    void setError(ResponseErrorData responseErrorData);

    void setServerError(String serverError);

    void setFailure();

    void setTokenExpired();
}

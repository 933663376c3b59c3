/*
 * Outcome callbacks for a statistics request; StaticsticsModel passes onSuccess a raw HashMap
 * keyed by field name, including the requested year and month.
 */
package com.user.taxi.glad_driver.ApiModel.Staticstics;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface StaticsticsCallBack {
    void onSuccess(HashMap staticsticsInfo);

    void onFailure();

    void onTokenExpired();

    void onError(ResponseErrorData responseErrorData);

    void onServerError(String message);
}

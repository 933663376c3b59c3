/*
 * Folds the KML-download and code-download callbacks into four abstract handlers. Token expiry,
 * server error, failure and error data from both requests each go to one shared method. Both
 * finish callbacks do nothing. Subclasses implement only onError, onFailure, onServerError and
 * onTokenExpired.
 */
package com.user.taxi.glad_driver.View.Schedule;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Scheduled.Tool.KmlAndCodeCallBack;

public abstract class DownloadScheduleStationKmlView implements KmlAndCodeCallBack {

    @Override
    public void onGetScheduleKmlTokenExpired() {
        onTokenExpired();
    }

    @Override
    public void onGetScheduleKmlServerError(String errorMessage) {
        onServerError();
    }

    @Override
    public void onGetScheduleKmlFailure() {
        onFailure();
    }

    @Override
    public void onGetScheduleKmlError(ResponseErrorData responseErrorData) {
        onError(responseErrorData);
    }

    /**
     * Finish events are ignored for both requests; a subclass that needs them must override this
     * method and onGetScheduleCodeFinish.
     */
    @Override
    public void onGetScheduleKmlFinish() {

    }

    @Override
    public void onGetScheduleCodeError(ResponseErrorData responseErrorData) {
        onError(responseErrorData);
    }

    @Override
    public void onGetScheduleCodeFailure() {
        onFailure();
    }

    @Override
    public void onGetScheduleCodeServerError(String errorMessage) {
        onServerError();
    }

    @Override
    public void onGetScheduleCodeTokenExpired() {
        onTokenExpired();
    }

    @Override
    public void onGetScheduleCodeFinish() {

    }

    public abstract void onError(ResponseErrorData responseErrorData);

    public abstract void onFailure();

    /**
     * Takes no message: the errorMessage passed to both server-error callbacks is dropped here.
     */
    public abstract void onServerError();

    public abstract void onTokenExpired();
}

/*
 * Requests driver statistics for a start/end date pair and runs a loading indicator around the
 * call. Loading is shown before the request, and each of the five callback outcomes stops it
 * before passing its result to the view.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.Staticstics.IStaticstics;
import com.user.taxi.glad_driver.ApiModel.Staticstics.StaticsticsCallBack;
import com.user.taxi.glad_driver.View.StatisticsView;

import java.util.HashMap;

public class StatisticsPresenter {

    private IStaticstics iStaticstics;
    private StatisticsView statisticsView;

    public StatisticsPresenter(IStaticstics iStaticstics, StatisticsView statisticsView) {
        this.iStaticstics = iStaticstics;
        this.statisticsView = statisticsView;
    }

    /**
     * dateS and dateE are passed to the model untouched, so their format is whatever the model
     * expects.
     */
    public void requestStatistic(String dateS, String dateE) {
        statisticsView.showLoading();
        iStaticstics.triggerRequest(dateS, dateE, new StaticsticsCallBack() {
            @Override
            public void onSuccess(HashMap hashMap) {
                // Every branch stops the loader first, so the indicator does not stay up while the
                // view handles the result or an error.
                statisticsView.stopLoading();
                statisticsView.setSuccess(hashMap);
            }

            @Override
            public void onFailure() {
                statisticsView.stopLoading();
                statisticsView.setFailure();
            }

            @Override
            public void onError(ResponseErrorData responseErrorData) {
                statisticsView.stopLoading();
                statisticsView.setError(responseErrorData);
            }

            @Override
            public void onServerError(String errorCode) {
                statisticsView.stopLoading();
                statisticsView.setServerError(errorCode);
            }

            @Override
            public void onTokenExpired() {
                statisticsView.stopLoading();
                statisticsView.setTokenExpired();
            }
        });
    }
}

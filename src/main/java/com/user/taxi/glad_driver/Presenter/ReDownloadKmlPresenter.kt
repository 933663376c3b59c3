/*
 * Triggers the schedule code and KML download on the injected model and maps the model's callbacks
 * onto ReDownloadKmlView. The code step and the KML step each report finish, error, failure,
 * server error and token expiry. Each matching pair lands on the same view method, so the view
 * sees a single stream of outcomes and cannot tell which step produced one.
 */
package com.user.taxi.glad_driver.Presenter

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.Scheduled.APIModel.IScheduleModel
import com.user.taxi.glad_driver.Scheduled.Tool.KmlAndCodeCallBack
import com.user.taxi.glad_driver.View.ReDownloadKmlView

open class ReDownloadKmlPresenter(val reDownloadKmlView: ReDownloadKmlView,
                                  val scheduleKmlAndCode: IScheduleModel.ScheduleKmlAndCode):KmlAndCodeCallBack {

    fun downloadScheduleCode(){
        // Passing this as the callback makes the model report both steps back to this presenter.
        scheduleKmlAndCode.downloadCodeKmlTrigger(this)
    }


    override fun onGetScheduleCodeFailure() {
        reDownloadKmlView.onFailure()
    }

    override fun onGetScheduleCodeServerError(message: String) {
        reDownloadKmlView.onServerError(message)
    }

    override fun onGetScheduleCodeTokenExpired() {
        reDownloadKmlView.onTokenExpired()
    }

    override fun onGetScheduleKmlFinish() {
        reDownloadKmlView.onSuccess()
    }

    override fun onGetScheduleKmlError(data: ResponseErrorData) {
        reDownloadKmlView.onError(data)
    }

    override fun onGetScheduleKmlFailure() {
        reDownloadKmlView.onFailure()
    }

    override fun onGetScheduleKmlServerError(message: String) {
        reDownloadKmlView.onServerError(message)
    }

    override fun onGetScheduleKmlTokenExpired() {
        reDownloadKmlView.onTokenExpired()
    }

    override fun onGetScheduleCodeFinish() {
        reDownloadKmlView.onSuccess()
    }

    override fun onGetScheduleCodeError(data: ResponseErrorData) {
        reDownloadKmlView.onError(data)
    }

}

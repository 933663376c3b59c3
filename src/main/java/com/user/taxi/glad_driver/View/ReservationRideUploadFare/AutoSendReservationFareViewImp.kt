/*
 * Maps fare-send callbacks for an automatic upload with no dialogs. Every outcome reduces to
 * onUploadSuccess with a message or to onUploadFailure, and errors are written to the debug
 * record.
 */
package com.user.taxi.glad_driver.View.ReservationRideUploadFare

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.SendReservationFareResult
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.ISendReservationFareView

abstract class AutoSendReservationFareViewImp : ISendReservationFareView {
    override fun ShowLoading() {
        showLoading()
    }

    override fun HideLoading() {
        hideLoading()
    }

    override fun ShowFailure(errorType: ResponseErrorType, message: String) {
        // Matching the fixed message counts as success and passes that message on. Every other
        // failure, whatever its errorType, becomes onUploadFailure.
        if (message == "尚無該預約單或該預約單已完成") {
            onUploadSuccess(message)
        } else {
            onUploadFailure()
        }
    }

    override fun RecordErrorInformation(errorType: ResponseErrorType, message: String) {
        saveDriverRecordUtils.saveDebugBehavior("傳送預約單金額失敗 錯誤類型 $errorType 錯誤訊息 $message")
    }

    override fun ShowSuccess(result: SendReservationFareResult) {
        // Success passes the same fixed text that the manual flow shows.
        onUploadSuccess("已收費")
    }

    abstract fun onUploadSuccess(message: String)

    abstract fun onUploadFailure()

    abstract val saveDriverRecordUtils: ISaveDriverRecordUtils

    abstract fun showLoading()

    abstract fun hideLoading()
}

/*
 * Maps fare-send callbacks to UI for manual fare entry. Both failure and success close the fare
 * input dialog first, then show a message or dialog. Subclasses supply the actual UI, the debug
 * recorder and the reload step.
 */
package com.user.taxi.glad_driver.View.ReservationFare

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.SendReservationFareResult
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.ISendReservationFareView

abstract class FillReservationFareViewImp : ISendReservationFareView {
    override fun ShowLoading() {
        showLoading()
    }

    override fun HideLoading() {
        hideLoading()
    }

    override fun ShowFailure(errorType: ResponseErrorType, message: String) {
        closeFareInputDialog()
        // The fixed message text is checked before the error type, so it is shown as is even for a
        // server error. Otherwise HTTP errors show their message, server errors a generic server
        // notice, and anything else a generic failure.
        if (message == "尚無該預約單或該預約單已完成") {
            showError(message)
        } else if (errorType == ResponseErrorType.HttpError) {
            showError(message)
        } else if (errorType == ResponseErrorType.ServerError) {
            showServerError()
        } else {
            showFailure()
        }
    }

    override fun RecordErrorInformation(errorType: ResponseErrorType, message: String) {
        saveDriverRecordUtils.saveDebugBehavior("傳送預約單金額失敗 錯誤類型 $errorType 錯誤訊息 $message")
    }

    override fun ShowSuccess(result: SendReservationFareResult) {
        closeFareInputDialog()
        // Confirming the success dialog reloads the reservation detail.
        showSuccess("已收費") { reLoadReservationDetail() }
    }

    abstract val saveDriverRecordUtils: ISaveDriverRecordUtils

    abstract fun showError(message: String)

    abstract fun showServerError()

    abstract fun showFailure()

    abstract fun showSuccess(message: String, confirmListener: DialogConfirmListener)

    abstract fun showLoading()

    abstract fun hideLoading()

    abstract fun closeFareInputDialog()

    abstract fun reLoadReservationDetail()
}

/*
 * Maps ISendReservationFareView callbacks for cash fares onto dialog methods that subclasses
 * implement. Failures are sorted by message, then by error type, into a dialog that ends the
 * process, a plain error dialog, a server error or a generic failure. On success a confirmation
 * dialog appears, and its confirm either forces logout or ends the send process. Subclasses still
 * supply handleError.
 */
package com.user.taxi.glad_driver.View.StoreAndDeductRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.SendReservationFareResult
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils

abstract class SendReservationCashFareViewImp : ISendReservationFareView {
    abstract val saveDriverRecordUtils: ISaveDriverRecordUtils
    abstract fun ForceLogout()
    abstract fun FinishSendFareProcess()

    abstract fun showLoading()
    abstract fun hideLoading()
    abstract fun showServerError()
    abstract fun showError(message: String, confirmListener: DialogConfirmListener)
    abstract fun showFailure()
    abstract fun showSuccess(message: String, confirmListener: DialogConfirmListener)

    override fun ShowLoading() {
        showLoading()
    }

    override fun HideLoading() {
        hideLoading()
    }

    override fun ShowFailure(errorType: ResponseErrorType, message: String) {
        // This is an exact match on one server message, so any other wording falls through to the
        // error-type branches.
        if(message == "尚無該預約單或該預約單已完成")
        {
            showError(message)
            {
                FinishSendFareProcess()
            }
        }
        else
        {
            if (errorType == ResponseErrorType.HttpError) {
                // The listener is empty, so confirming runs nothing further and
                // FinishSendFareProcess is not called.
                showError(message)
                {

                }
            } else if (errorType == ResponseErrorType.ServerError) {
                showServerError()
            } else {
                showFailure()
            }
        }
    }

    override fun RecordErrorInformation(errorType: ResponseErrorType, message: String) {
        saveDriverRecordUtils.saveDebugBehavior("傳送預約單金額失敗 錯誤類型 $errorType 錯誤訊息 $message")
    }

    override fun ShowSuccess(result: SendReservationFareResult) {
        // When the result asks for a re-login, the confirm calls ForceLogout instead of
        // FinishSendFareProcess.
        if(result.IsNeedToReLogin)
        {
            showSuccess("目前餘額不足，您即將被登出，請儲值後再登入")
            {
                ForceLogout()
            }
        }
        else
        {
            showSuccess("已收費")
            {
                FinishSendFareProcess()
            }
        }
    }
}

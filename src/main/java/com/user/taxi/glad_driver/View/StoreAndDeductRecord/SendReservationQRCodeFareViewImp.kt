/*
 * Handles reservation fare callbacks for the QR code flow, sorting errors the same way as the cash
 * flow but with QR code generation as the normal next step. A success without re-login and the one
 * matching failure message both call generateQRCode directly, with no dialog. A re-login result
 * shows a forced-logout dialog whose confirm calls ForceLogout.
 */
package com.user.taxi.glad_driver.View.StoreAndDeductRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.SendReservationFareResult
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils

abstract class SendReservationQRCodeFareViewImp : ISendReservationFareView {
    abstract val saveDriverRecordUtils: ISaveDriverRecordUtils
    abstract fun ForceLogout()
    abstract fun generateQRCode()

    abstract fun showLoading()
    abstract fun hideLoading()
    abstract fun showServerError()
    abstract fun showError(message: String, confirmListener: DialogConfirmListener)
    abstract fun showFailure()
    abstract fun showForceLogout(message: String, confirmListener: DialogConfirmListener)

    override fun ShowLoading() {
        showLoading()
    }

    override fun HideLoading() {
        hideLoading()
    }

    override fun ShowFailure(errorType: ResponseErrorType, message: String) {
        // This failure is not shown as an error; it leads to QR code generation, just like a
        // success.
        if(message == "尚無該預約單或該預約單已完成")
        {
            generateQRCode()
        }
        else
        {
            if (errorType == ResponseErrorType.HttpError) {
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
        // Writes the error type and message into the driver debug record, using the same text as
        // the cash flow.
        saveDriverRecordUtils.saveDebugBehavior("傳送預約單金額失敗 錯誤類型 $errorType 錯誤訊息 $message")
    }

    override fun ShowSuccess(result: SendReservationFareResult) {
        if(result.IsNeedToReLogin)
        {
            showForceLogout("目前餘額不足，您即將被登出，請儲值後再登入")
            {
                ForceLogout()
            }
        }
        else
        {
            generateQRCode()
        }
    }
}

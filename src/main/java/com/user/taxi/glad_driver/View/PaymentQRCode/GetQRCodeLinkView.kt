/*
 * Abstract base that requests a payment QR code link and shows it in a dialog. getQRCode reads the
 * token and last GPS position from driver storage and passes them to GetQRCodeLinkePresenter. The
 * presenter reports back through the IGetQRCodeLinkView callbacks: loading changes, the QR content
 * with its fare, or an error. Subclasses provide the loading and error UI, the close behaviour,
 * and the storage and logging objects. handleError from the interface is left to subclasses.
 */
package com.user.taxi.glad_driver.View.PaymentQRCode

import android.app.Dialog
import android.content.Context

import com.user.taxi.glad_driver.ApiModel.PaymentQRCode.GetQRCodeLinkModel
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Dialog.QRCodePayDialog
import com.user.taxi.glad_driver.Presenter.PaymentQRCode.GetQRCodeLinkePresenter
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils

abstract class GetQRCodeLinkView(
    private val context: Context,
    private val getQRCodeLinkModel: GetQRCodeLinkModel
) : IGetQRCodeLinkView {

    var qrCodeDialog: Dialog? = null
    /**
     * Built during construction with this object as its view. The abstract getters are called only
     * later, from getQRCode and the callbacks.
     */
    val getQRCodeLinkePresenter = GetQRCodeLinkePresenter(this, getQRCodeLinkModel)

    fun getQRCode(orderId: Int, amount: Int) {
        // All three values are read fresh from storage on each request.
        val token = getSaveDriverInfoInApp().getDriverInfo("token")
        val driver_latitude = getSaveDriverInfoInApp().getDriverLat("gps_lat")
        val driver_longitude = getSaveDriverInfoInApp().getDriverLng("gps_lng")

        // Longitude is passed before latitude.
        getQRCodeLinkePresenter.getQRCodeLink(
            orderId,
            token,
            amount,
            driver_longitude,
            driver_latitude
        )
    }

    override fun ShowLoading() {
        getSaveDriverRecordUtils().saveDebugBehavior("現場載客，獲取 QRCode 顯示等待中")
        showLoading()
    }

    override fun HideLoading() {
        hideLoading()
    }

    override fun ShowData(qrCodeContent: String, fare: Int) {
        getSaveDriverRecordUtils().saveDebugBehavior("現場載客，獲取付款QRCode 成功")
        showQRCodeDialog(qrCodeContent, fare)
    }

    override fun ShowSuccess() {}

    /**
     * Only writes a debug log entry and does not change the UI.
     */
    override fun RecordErrorInformation(errorType: ResponseErrorType, message: String) {
        getSaveDriverRecordUtils().saveDebugBehavior("現場載客，獲取付款QRCode 失敗。錯誤類型${errorType} ，錯誤訊息${message}")
    }

    /**
     * HttpError shows the server's message, ServerError shows the server-error UI, and any other
     * type falls back to showFailure without a message.
     */
    override fun ShowFailure(errorType: ResponseErrorType, message: String) {
        if (errorType == ResponseErrorType.HttpError) {
            showError(message)
        } else if (errorType == ResponseErrorType.ServerError) {
            showServerError()
        } else {
            showFailure()
        }
    }

    /**
     * A dialog that is still showing is kept, so a repeated ShowData does not replace the QR code
     * on screen.
     */
    fun showQRCodeDialog(qrCodeContent: String, fare: Int) {
        qrCodeDialog?.let {
            if (it.isShowing) {
                return
            }
        }

        qrCodeDialog = object : QRCodePayDialog(
            context,
            qrCodeContent,
            "掃描完畢，結束訂單",
            "車資：${fare}元"
        ) {
            // Back press does not dismiss the dialog here; the subclass's onClose decides what
            // happens.
            override fun onBackPress() {
                onClose()
            }
        }

        // Exceptions from show() are only logged, and qrCodeDialog still refers to the dialog that
        // failed to show.
        try {
            qrCodeDialog?.show()
            getSaveDriverRecordUtils().saveDebugBehavior("顯示 QRCode  成功")
        } catch (e: Exception) {
            getSaveDriverRecordUtils().saveDebugBehavior("顯示 QRCode  失敗${e.message}")
        }
    }

    /**
     * Dismisses the dialog only if it is showing, but always clears the reference, so the next
     * showQRCodeDialog builds a new dialog. The "closed" log is written even when no dialog
     * existed.
     */
    open fun closeQRCodeDialog() {
        try {
            qrCodeDialog?.let {
                if (it.isShowing) {
                    qrCodeDialog?.dismiss()
                }
                qrCodeDialog = null
            }
            getSaveDriverRecordUtils().saveDebugBehavior(" QRCode  關閉成功")
        } catch (e: Exception) {
            getSaveDriverRecordUtils().saveDebugBehavior(" QRCode  關閉失敗${e.message}")
        }
    }

    abstract fun showLoading()
    abstract fun showFailure()
    abstract fun showError(message: String?)
    abstract fun onClose()
    abstract fun getSaveDriverInfoInApp(): SaveDriverInfoInApp
    abstract fun hideLoading()
    abstract fun showServerError()
    abstract fun getSaveDriverRecordUtils(): SaveDriverRecordUtils
}

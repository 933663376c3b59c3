/*
 * Builds a QRCodePayDialog from a MaternityShuttlePaymentUiModel's QR link and fare, and sends
 * back presses to the caller's close listener. Unlike GetQRCodeLinkView, it writes no logs and
 * silently ignores exceptions from show and dismiss.
 */
package com.user.taxi.glad_driver.View.PaymentQRCode

import android.app.Dialog
import android.content.Context

import com.user.taxi.glad_driver.Dialog.QRCodePayDialog
import com.user.taxi.glad_driver.presentation.model.MaternityShuttlePaymentUiModel

/**
 * 產婦接送付款 QRCode 元件。
 *
 * 此元件只負責顯示 QRCode 與關閉 Dialog。
 */
class MaternityShuttlePaymentQRCodeLinkView(private val context: Context) {

    fun interface MaternityShuttlePaymentQRCodeLinkCloseListener {
        fun onClose()
    }

    private var qrCodeDialog: Dialog? = null

    fun showQRCodeDialog(
        payment: MaternityShuttlePaymentUiModel,
        listener: MaternityShuttlePaymentQRCodeLinkCloseListener
    ) {
        // While a dialog is showing, a new payment is ignored and the current QR code stays on
        // screen.
        qrCodeDialog?.let {
            if (it.isShowing) {
                return
            }
        }

        qrCodeDialog = object : QRCodePayDialog(
            context,
            payment.getQRCodeLink(),
            "掃描完畢，結束訂單",
            "車資：${payment.fare}元"
        ) {
            override fun onBackPress() {
                listener.onClose()
            }
        }

        // If show() throws, the failure is dropped and the dialog reference is kept.
        try {
            qrCodeDialog?.show()
        } catch (_: Exception) {
        }
    }

    /**
     * Clears the reference whether or not the dialog was showing, so the next payment gets a new
     * dialog.
     */
    fun closeQRCodeDialog() {
        try {
            qrCodeDialog?.let {
                if (it.isShowing) {
                    qrCodeDialog?.dismiss()
                }
                qrCodeDialog = null
            }
        } catch (_: Exception) {
        }
    }
}

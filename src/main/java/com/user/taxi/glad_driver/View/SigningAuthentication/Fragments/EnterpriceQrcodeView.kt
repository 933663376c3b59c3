/*
 * Turns a URL into a 250x250 QR code bitmap and shows it in a QRCodePage dialog on the given
 * activity, then takes both down on request. showQrCode encodes first and opens second, so the
 * bitmap is ready when the dialog is built. cleanQrCode dismisses the dialog before it recycles
 * the bitmap. The encoder is created once and reused, while the qrCodePage and bitmap fields are
 * the state shared by the open and clean paths.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments

import android.graphics.Bitmap
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.user.taxi.glad_driver.View.SigningAuthentication.Dialogfragment.QRCodePage

import timber.log.Timber

class EnterpriceQrcodeView(val activity: FragmentActivity) {

    private var qrCodePage: QRCodePage? = null
    private var encoder: BarcodeEncoder? = null
    private var bitmap: Bitmap? = null

    fun showQrCode(url: String) {
        setQRCode(url)
        Open_QR_Code()
    }

    fun cleanQrCode() {
        Close_QR_Code()
        removeQrcode()
    }

    private fun setQRCode(url: String) {
        if (encoder == null) encoder = BarcodeEncoder()

        try {
            // If encoding throws, the exception is only printed and bitmap is left unchanged, so
            // the dialog opened next shows whatever bitmap was held before, or none.
            bitmap = encoder!!.encodeBitmap(url, BarcodeFormat.QR_CODE, 250, 250)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeQrcode() {
        try {
            // The early returns make a second cleanQrCode call a no-op; recycling an
            // already-recycled bitmap is skipped.
            if (this.bitmap == null) return
            if (this.bitmap!!.isRecycled) return
            bitmap!!.recycle()
            bitmap = null
            System.gc()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun Open_QR_Code() {
        // Only open a new page when no QR code dialog is currently showing
        if (qrCodePage == null || qrCodePage!!.dialog == null || !qrCodePage!!.dialog!!.isShowing) {
            // A fresh page is built on every open, and any earlier reference whose dialog is not
            // showing is simply dropped.
            qrCodePage = QRCodePage()

            if (bitmap != null) qrCodePage!!.setQRCodeBitmap(bitmap!!)

            // Tapping the page only dismisses the dialog; the bitmap is recycled only through
            // cleanQrCode.
            qrCodePage!!.setonclickListener { view: View? -> Close_QR_Code() }
            try {
                qrCodePage!!.show(activity.supportFragmentManager, "qrCodePage")
            } catch (e: Exception) {
                // After a failed show, qrCodePage still points at a page with no showing dialog,
                // so the next open replaces it.
                Timber.d("CrashExport:  " + e.message)
            }
        }
    }

    private fun Close_QR_Code() {
        if (qrCodePage != null) {
            if (qrCodePage!!.dialog != null && qrCodePage!!.dialog!!.isShowing) qrCodePage!!.dismiss()
            // The reference is cleared even when the dialog was not showing, so the next open
            // always builds a new page.
            qrCodePage = null
        }
    }
}

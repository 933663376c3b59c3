/*
 * Abstract non-cancellable dialog that shows qrCodeText as a QR code, centred vertically, with a
 * caller-supplied back button title and bottom text. onCreate inflates the layout, builds the view
 * controller, sets the texts, renders the code and wires the back button. Subclasses decide what
 * back does through onBackPress. While the dialog is started, onStart forces the window to full
 * brightness so the code is easier to scan. onStop hands brightness back to the system, so the
 * override lasts only while the dialog is visible.
 */
package com.user.taxi.glad_driver.Dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.IQRCodePayDialogViewController
import com.user.taxi.glad_driver.ViewController.QRCodePayDialogViewController

import java.util.EnumMap

abstract class QRCodePayDialog(
    context: Context,
    val qrCodeText: String,
    val backTitle: String,
    val bottomText: String
) : Dialog(context) {

    /**
     * Assigned in onCreate before setQrCode and setAction, which both depend on it.
     */
    lateinit var viewController: IQRCodePayDialogViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.CENTER_VERTICAL)
        setContentView(R.layout.dialog_qrcode_pay)
        viewController = QRCodePayDialogViewController(this)
        viewController.setBackBtnTitle(backTitle)
        viewController.setBottomText(bottomText)
        setCancelable(false)
        setQrCode()
        setAction()
    }

    override fun onStart() {
        super.onStart()
        brightenDialog()
    }

    override fun onStop() {
        super.onStop()
        restoreBrightness()
    }

    fun setQrCode(){
        val barcodeEncoder = BarcodeEncoder()
        // The size is in dp and converted to pixels below. For example, a density of 2.0 gives 300
        // × 2.0 = 600 px per side.
        val qrCodeSize = 300F // 以 DP 为单位
        try {
            // Resources.getSystem() reports the system display metrics rather than the app's own
            // resource configuration.
            val density = Resources.getSystem().displayMetrics.density
            val qrCodeSizePixels = (qrCodeSize * density).toInt()

            val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            // Error correction level H is the highest ZXing level, so the code stays readable even
            // if part of it is damaged or hidden.
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H // 高容错率

            val bitmap: Bitmap = barcodeEncoder.encodeBitmap(
                qrCodeText,
                BarcodeFormat.QR_CODE,
                qrCodeSizePixels,  // 宽度
                qrCodeSizePixels,  // 高度
                hints
            )
            viewController.setImageView(bitmap)
        } catch (e: Exception) {
            // If encoding fails, for example because the text is too long for a QR code, the stack
            // trace is printed and the image is simply left unset.
            e.printStackTrace()
        }
    }

    fun setAction() {
        viewController.setBackCLickListener {
            // The back button does not dismiss the dialog itself; what happens next is left to the
            // subclass's onBackPress.
            onBackPress()
        }
    }

    abstract fun onBackPress()

    private fun brightenDialog() {
        window?.let { window ->
            val layoutParams = window.attributes
            // A value of 1.0f is the maximum window brightness, and it overrides the user's system
            // setting only for this window.
            layoutParams.screenBrightness = 1.0f
            window.attributes = layoutParams
        }
    }

    // 复原屏幕亮度
    private fun restoreBrightness() {
        window?.let { window ->
            val layoutParams = window.attributes
            // BRIGHTNESS_OVERRIDE_NONE removes the override, so the window follows the system
            // brightness again.
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            window.attributes = layoutParams
        }
    }
}

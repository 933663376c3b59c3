package com.user.taxi.glad_driver.View.SigningAuthentication.Dialogfragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.IQRCodeBottomSheetViewController
import com.user.taxi.glad_driver.ViewController.QRCodeBottomSheetViewController

/**
 * Bottom sheet showing a signing QR code for the passenger to scan, with a close button. Set the
 * bitmap and the close listener before show; they are applied when the view is created. The sheet
 * opens fully expanded so the whole code is visible.
 */
class QRCodePage : BottomSheetDialogFragment() {
    private lateinit var viewController: IQRCodeBottomSheetViewController
    private var qrCodeBitmap: Bitmap? = null
    private var closeClickListener: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qr_code_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewController = QRCodeBottomSheetViewController(this)
        qrCodeBitmap?.let { viewController.setQRCode(it) }
        viewController.setCloseClickListener(closeClickListener)
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    /**
     * A call after the sheet is showing replaces the image at once.
     */
    fun setQRCodeBitmap(bitmap: Bitmap) {
        qrCodeBitmap = bitmap
        if (this::viewController.isInitialized && view != null) {
            viewController.setQRCode(bitmap)
        }
    }

    /**
     * Listener of the close button. The sheet does not dismiss itself on that tap; the listener
     * does.
     */
    fun setonclickListener(listener: View.OnClickListener) {
        closeClickListener = listener
        if (this::viewController.isInitialized && view != null) {
            viewController.setCloseClickListener(listener)
        }
    }
}

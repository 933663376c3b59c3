package com.user.taxi.glad_driver.View.SigningAuthentication.Dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import com.user.taxi.glad_driver.R

/**
 * Content of the "確認簽名" dialog: asks the driver to confirm the drawn signature. It only builds
 * the view; the caller puts it in a dialog (AlertDialogUtil.showCustomViewDialog) and closes that
 * dialog from the button listeners.
 *
 * Call buildview first; the listener setters need the buttons it finds.
 */
class DialogConfirmSignature(private val context: Context) {
    private var confirmButton: Button? = null
    private var cancelButton: Button? = null

    /**
     * Inflates a new view on every call; the listeners attach to the last one built.
     */
    fun buildview(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_signature, null)
        confirmButton = view.findViewById(R.id.confirm_signature_button)
        cancelButton = view.findViewById(R.id.cancel_signature_button)
        return view
    }

    fun setConfirmClickListener(listener: View.OnClickListener) {
        requireBuilt(confirmButton).setOnClickListener(listener)
    }

    fun setCancelClickListener(listener: View.OnClickListener) {
        requireBuilt(cancelButton).setOnClickListener(listener)
    }

    private fun requireBuilt(button: Button?): Button {
        return button ?: throw IllegalStateException("buildview was not called")
    }
}

package com.user.taxi.glad_driver.View

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.user.taxi.glad_driver.R

/**
 * "簽名完成" notice shown after the passenger's signature was accepted. It can only be closed with
 * its confirm button, which calls the listener set through setPostiveButtonClick; the caller
 * dismisses the dialog there.
 */
class DialogSignatureFinished : DialogFragment() {
    private var postiveButtonClickListener: setOnPostivebuttonClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back press and outside taps do not close it; the driver has to confirm.
        isCancelable = false
        return inflater.inflate(R.layout.fragment_dialog_signature_finished, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val confirmButton = requireNotNull(view.findViewById<Button>(R.id.finishedconfirm_button))
        confirmButton.setOnClickListener {
            // Read at tap time, so a listener set after the dialog is shown still works. Without
            // one the tap does nothing.
            postiveButtonClickListener?.Onclick()
        }
    }

    /**
     * Held only in this instance; a recreated dialog has no listener.
     */
    fun setPostiveButtonClick(listener: setOnPostivebuttonClickListener) {
        postiveButtonClickListener = listener
    }

    interface setOnPostivebuttonClickListener {
        fun Onclick()
    }
}

package com.user.taxi.glad_driver.View.LongTermCare.DialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.DialogReserveFinishedViewController
import com.user.taxi.glad_driver.ViewController.IDialogReserveFinishedViewController

/**
 * 長照派遣單已完成提醒
 *
 * Shown by LongTermCareReserveListActivity after a reservation has been completed. It can only be
 * closed with its confirm button, which calls the listener set through setPostiveButtonClick; the
 * caller dismisses the dialog there.
 */
class DialogReserveFinished : DialogFragment() {
    lateinit var viewController: IDialogReserveFinishedViewController
    private var postiveButtonClickListener: setOnPostivebuttonClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back press and outside taps do not close it; the driver has to confirm.
        isCancelable = false
        return inflater.inflate(R.layout.fragment_dialog_reserve_finished, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller looks the confirm button up in the fragment view, so it is built here.
        viewController = DialogReserveFinishedViewController(this)
        viewController.setConfirmClickListener {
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

/*
 * Shows a dialog fragment that cannot be cancelled. A view controller built from the fragment's
 * dialog reports confirm presses, and the fragment passes them on to an optional ConfirmListener
 * set by the caller.
 */
package com.user.taxi.glad_driver.View

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.DeliverCellPhoneToPassengerViewController
import com.user.taxi.glad_driver.ViewController.IDeliverCellPhoneToPassengerViewController

class DialogDeliverCellPhoneToPassenger : DialogFragment() {
    private lateinit var viewController: IDeliverCellPhoneToPassengerViewController
    private var confirmlistener : ConfirmListener? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Back presses and outside touches do not dismiss the dialog.
        isCancelable = false
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dialog_deliver_cell_phone_to_passenger, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewController = DeliverCellPhoneToPassengerViewController(dialog)

        setAction()
    }

    fun setConfirmlistener(listener: ConfirmListener)
    {
        confirmlistener = listener
    }

    private fun setAction(){
        // The listener is read when confirm fires, so setConfirmlistener can be called before or
        // after the view exists. If none is set, the press is ignored.
        viewController.setConfirmListener {
            confirmlistener?.OnConfirm()
        }
    }

    interface ConfirmListener{
        fun OnConfirm()
    }
}

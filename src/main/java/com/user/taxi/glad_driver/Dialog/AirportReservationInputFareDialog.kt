/*
 * Fare entry dialog for airport reservations that is pinned to the top of the screen and cannot be
 * cancelled. It reuses the dialog_inputefare layout and hides the leave button. Its single cash
 * listener forwards a valid amount string to the caller. An invalid amount only produces a toast.
 */
package com.user.taxi.glad_driver.Dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window

import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.ViewController.PaymentAmountExportListener

class AirportReservationInputFareDialog(
    context: Context,
    val exportListener: Result_ExportListener
) : Dialog(context) {

    lateinit var viewController: IAirportReservationInputFareViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, or Android throws when the title
        // feature is changed afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.TOP)
        setContentView(R.layout.dialog_inputefare)
        // Created only after setContentView, so the layout exists before setView and setAction
        // drive the controller.
        viewController = AirportReservationInputFareViewController(this)
        setCancelable(false)
        setView()
        setAction()
    }

    private fun setView(){
        // With the leave button hidden and cancelling disabled, no path shown here lets the driver
        // back out without entering a fare.
        viewController.hideLeaveButton()
    }

    private fun setAction() {
        viewController.setCashClickListener(
            object : PaymentAmountExportListener{
                override fun onAmountValid(result: String) {
                    exportListener.onInputFareExport(result)
                }

                override fun onAmountInValid() {
                    // Nothing is exported on an invalid amount, so the caller only ever receives
                    // amounts the controller accepted.
                    ToastUtil.makeText(context, "請輸入正確金額")
                }
            }
        )
    }

    interface Result_ExportListener{
        fun onInputFareExport(result:String)
    }
}

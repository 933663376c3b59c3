/*
 * Top-aligned dialog that cannot be cancelled, where a reservation fare is entered. Its view
 * controller checks the amount, and the dialog passes a valid amount to
 * FillReservationFareCallback as an Int or reports invalid input.
 */
package com.user.taxi.glad_driver.View

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.FillReservationFareViewController
import com.user.taxi.glad_driver.ViewController.IFillReservationFareViewController
import com.user.taxi.glad_driver.ViewController.PaymentAmountExportListener

class FillReservationFareDialog(context: Context, private val callback : FillReservationFareCallback) : Dialog(context) {
    lateinit var viewController: IFillReservationFareViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.TOP)
        setCancelable(false)
        setContentView(R.layout.dialog_fill_reservation_fare)

        // Created after setContentView, so the layout is already in place when the controller
        // receives this dialog.
        viewController = FillReservationFareViewController(this)
        viewController.setPaymentExportListener(object :PaymentAmountExportListener{
            override fun onAmountValid(result: String) {
                // The result must parse as an Int, e.g. "250" becomes 250. Any other text makes
                // toInt throw NumberFormatException.
                callback.outputFare(result.toInt())
            }

            override fun onAmountInValid() {
                callback.onInvalidInput()
            }

        })
    }

    interface FillReservationFareCallback{
        fun outputFare(value : Int)
        fun onInvalidInput()
    }
}

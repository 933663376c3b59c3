/*
 * General fare entry dialog that lets the driver settle a fare by cash, enterprise account, QR
 * code, or maternity and child shuttle QR code. The three constructor flags decide which of the
 * last three options are visible. onCreate fixes the order of work: set the window title feature,
 * inflate the layout, build the view controller, block cancelling, set option visibility, then
 * register listeners. Each payment channel gets its own PaymentAmountExportListener that forwards
 * a valid amount to the matching Result_ExportListener method. Every invalid amount falls back to
 * the same toast. The dialog never dismisses itself, so the caller decides what happens after an
 * export or onBack.
 */
package com.user.taxi.glad_driver.Dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window

import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.ViewController.IInputFareViewController
import com.user.taxi.glad_driver.ViewController.InputFareViewController
import com.user.taxi.glad_driver.ViewController.PaymentAmountExportListener

class InputeFareDialog(
    context: Context,
    val withEnterpriceOption:Boolean,
    val withQRCodeOption:Boolean,
    val withMaternityAndChildShuttleQRCode:Boolean,
    val exportListener: Result_ExportListener,
) : Dialog(context) {

    /**
     * Assigned in onCreate. Calling the public setAction on this class before the dialog is shown
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewController: IInputFareViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.TOP)
        setContentView(R.layout.dialog_inputefare)
        viewController = InputFareViewController(this)
        setCancelable(false)
        setView()
        setAction()
    }

    /**
     * Each flag picks one show or hide call. For example, withEnterpriceOption=false,
     * withQRCodeOption=true and withMaternityAndChildShuttleQRCode=false leave cash, QR and the
     * left option visible.
     */
    private fun setView(){
        if(withEnterpriceOption){
            viewController.showEnterpriseOption()
        } else {
            viewController.hideEnterpriseOption()
        }
        if(withQRCodeOption){
            viewController.showQrCodeOption()
        } else {
            viewController.hideQrCodeOption()
        }
        if(withMaternityAndChildShuttleQRCode){
            viewController.showMaternityAndChildShuttleQRCodeOption()
        } else {
            viewController.hideMaternityAndChildShuttleQRCodeOption()
        }
        // The left option is shown unconditionally, unlike the three flagged options.
        viewController.showLeftOption()
    }

    /**
     * Public, but already called once from onCreate. Calling it again registers a second set of
     * listeners on the same controller.
     */
    fun setAction(){
        // The amount string is passed through unchanged; any parsing or checking happens before
        // onAmountValid is called.
        viewController.setCashPaymentAmountExportListener(
             object : PaymentAmountExportListener {
                override fun onAmountValid(result: String) {
                    exportListener.onCashExport(result)
                }

                 override fun onAmountInValid() {
                     ToastUtil.makeText(context, "請輸入正確金額")
                 }

            }
        )
        viewController.setEnterprisePaymentAmountExportListener(
            object : PaymentAmountExportListener{
                override fun onAmountValid(result: String) {
                    exportListener.onEnterpriceExport(result)
                }

                override fun onAmountInValid() {
                    ToastUtil.makeText(context, "請輸入正確金額")
                }

            }
        )
        // The QR channel reports through onQRCodeOptionChosen rather than an Export-named method,
        // and it still carries the amount.
        viewController.setQRCodePaymentAmountExportListener(
            object : PaymentAmountExportListener{
                override fun onAmountValid(result: String) {
                    exportListener.onQRCodeOptionChosen(result)
                }

                override fun onAmountInValid() {
                    ToastUtil.makeText(context, "請輸入正確金額")
                }

            }
        )

        viewController.setMaternityAndChildShuttleQRCodePaymentAmountExportListener(
            object : PaymentAmountExportListener{
                override fun onAmountValid(result: String) {
                    exportListener.onMaternityAndChildShuttleQRCodeOptionChosen(result)
                }

                override fun onAmountInValid() {
                    ToastUtil.makeText(context, "請輸入正確金額")
                }

            }
        )
        // The leave action carries no amount and runs no validation; it only notifies the caller
        // through onBack.
        viewController.setLeaveClickListener(
            {
                exportListener.onBack()
            }
        )
    }

    interface Result_ExportListener{
        fun onQRCodeOptionChosen(exportPrice: String)
        fun onMaternityAndChildShuttleQRCodeOptionChosen(exportPrice: String)
        fun onCashExport(exportPrice: String)
        fun onEnterpriceExport(exportPrice: String)
        fun onBack()
    }
}

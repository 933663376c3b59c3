/*
 * Shows a title-less, non-cancelable fare dialog pinned to the top of the window, where the driver
 * submits an amount as cash, enterprise or maternity-and-child shuttle payment. The four
 * constructor flags are read once in setView to decide which buttons the view controller shows.
 * setAction then wires each button to its matching Result_ExportListener callback. The dialog
 * never dismisses itself, so the listener must close it.
 */
package com.user.taxi.glad_driver.Dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.ViewController.IReservationEnterpriseInputFareViewController
import com.user.taxi.glad_driver.ViewController.PaymentAmountExportListener
import com.user.taxi.glad_driver.ViewController.ReservationEnterpriseInputFareViewController

class ReservationEnterpriceDialog(
    context: Context,
    val exportListener: Result_ExportListener,
    val isShowDeductInputFareOption: Boolean,
    val isShowReservationFareOption: Boolean,
    val isShowEntrprice: Boolean,
    val isOpenMaternityAndChildShuttlePayment: Boolean
) : Dialog(context) {
    lateinit var viewController: IReservationEnterpriseInputFareViewController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.TOP)
        setContentView(R.layout.dialog_inputefare)
        // Must be created before setView and setAction, which both use this lateinit field;
        // touching it earlier throws UninitializedPropertyAccessException.
        viewController = ReservationEnterpriseInputFareViewController(this)
        // The back key cannot close the dialog, so it ends only through one of the listener
        // callbacks.
        setCancelable(false)
        setView()
        setAction()
    }

    /**
     * 初始Dialog UI
     */
    private fun setView() {
        // The cash button appears when either fare option is on; for example, deduct false and
        // reservation true shows cash and hides leave.
        if (isShowDeductInputFareOption || isShowReservationFareOption) {
            viewController.showCashButton()
        } else {
            viewController.hideCashButton()
        }
        if (isShowEntrprice) {
            viewController.showEnterpriseButton()
        } else {
            viewController.hideEnterpriseButton()
        }

        // This is the exact complement of the cash condition, so the leave button replaces cash
        // and the dialog still has a way out when both fare flags are false.
        if (!isShowDeductInputFareOption && !isShowReservationFareOption) {
            viewController.showLeaveButton()
            viewController.setLeaveButtonTitle("取消")
        } else {
            viewController.hideLeaveButton()
        }
        if (isOpenMaternityAndChildShuttlePayment) {
            viewController.showMaternityAndChildShuttlePaymentOption()
        } else {
            viewController.hideMaternityAndChildShuttlePaymentOption()
        }
    }

    private fun setAction() {
        // The view controller validates the amount: a valid string goes to the listener, and an
        // invalid one only shows a toast, with no callback.
        viewController.setCashClickListener(object : PaymentAmountExportListener {
            override fun onAmountValid(result: String) {
                exportListener.onInputFareExport(result)
            }

            override fun onAmountInValid() {
                ToastUtil.makeText(context, "請輸入正確金額")
            }

        })
        viewController.setLeaveClickListener {
            exportListener.onCancel()
        }
        viewController.setEnterpriseClickListener(object : PaymentAmountExportListener {
            override fun onAmountValid(result: String) {
                exportListener.onEnterpriceExport(result)
            }

            override fun onAmountInValid() {
                ToastUtil.makeText(context, "請輸入正確金額")
            }

        })
        viewController.setMaternityAndChildShuttleQRCodeClickListener(object: PaymentAmountExportListener {
            override fun onAmountValid(result: String) {
                exportListener.onMaternityAndChildShuttleFareExport(result)
            }

            override fun onAmountInValid() {
                ToastUtil.makeText(context, "請輸入正確金額")
            }

        })
    }

    /**
     * Receives the amount strings exactly as the view controller validated them, one method per
     * payment button plus cancel.
     */
    interface Result_ExportListener {
        fun onInputFareExport(inputefare: String)
        fun onEnterpriceExport(enterpriceFare: String)
        fun onCancel()
        //母嬰同行專送
        fun onMaternityAndChildShuttleFareExport(inputefare: String)
    }
}

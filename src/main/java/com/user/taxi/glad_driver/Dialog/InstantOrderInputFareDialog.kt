/*
 * Fare entry dialog for instant orders, pinned to the top of the screen and not cancellable. It
 * offers cash, enterprise and maternity and child shuttle QR payment, plus a leave option.
 * Constructor flags control which options are visible, and isDeduction hides the leave option.
 * Valid amounts are forwarded per channel to Result_ExportListener, and invalid ones only show a
 * toast. Unlike the other fare dialogs, this one exposes setters so the caller can enable or
 * disable the cash and QR buttons after the dialog is shown. Those setters use the controller, so
 * they only work once onCreate has run.
 */
package com.user.taxi.glad_driver.Dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window

import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.ViewController.IInstantOrderInputFareViewController
import com.user.taxi.glad_driver.ViewController.InstantOrderInputFareViewController
import com.user.taxi.glad_driver.ViewController.PaymentAmountExportListener

class InstantOrderInputFareDialog(
    context: Context,
    val withEnterpriceOption: Boolean,
    val isDeduction:Boolean,
    val isOpenMaternityAndChildShuttlePayment:Boolean,
    val exportListener: Result_ExportListener
) : Dialog(context) {

    /**
     * Unset until onCreate. setQRCodeExportButtonIsEnable, setCashExportButtonIsEnabled and
     * setAction all throw if called before show().
     */
    lateinit var viewController: IInstantOrderInputFareViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.TOP)
        setContentView(R.layout.dialog_inputefare)
        viewController = InstantOrderInputFareViewController(this)
        setCancelable(false)
        setView()
        setAction()
    }

    private fun setView() {
        if (withEnterpriceOption) {
            viewController.showEnterpriseOption()
        } else {
            viewController.hideEnterpriseOption()
        }

        // The logic is inverted relative to the other flags: isDeduction=true hides leave, so a
        // deduction order cannot be backed out of here.
        if (isDeduction) {
            viewController.hideLeaveOption()
        } else {
            viewController.showLeaveOption()
        }

        if(isOpenMaternityAndChildShuttlePayment){
            viewController.showMaternityAndChildShuttleQRCodeOption()
        } else {
            viewController.hideMaternityAndChildShuttleQRCodeOption()
        }
    }

    fun setAction() {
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
            object : PaymentAmountExportListener {
                override fun onAmountValid(result: String) {
                    exportListener.onEnterpriceExport(result)
                }

                override fun onAmountInValid() {
                    ToastUtil.makeText(context, "請輸入正確金額")
                }
            }
        )
        // This is the only channel without an amount; it forwards directly to onBack.
        viewController.setLeaveClickListener {
            exportListener.onBack()
        }
        viewController.setMaternityAndChildShuttleQRCodePaymentAmountExportListener(
            object : PaymentAmountExportListener {
                override fun onAmountValid(result: String) {
                    // Maternity and child shuttle amounts go to
                    // onMaternityAndChildShuttleFareExport, which is a different callback name
                    // from the one InputeFareDialog uses for the same option.
                    exportListener.onMaternityAndChildShuttleFareExport(result)
                }

                override fun onAmountInValid() {
                    ToastUtil.makeText(context, "請輸入正確金額")
                }
            }
        )
    }

    /**
     * Lets the caller gate the maternity and child shuttle QR button at runtime, for example
     * disabling it with false and enabling it again with true.
     */
    fun setQRCodeExportButtonIsEnable(isEnabled: Boolean) {
        if (isEnabled) {
            viewController.setMaternityAndChildShuttleQRCodeButtonEnable()
        } else {
            viewController.setMaternityAndChildShuttleQRCodeButtonDisable()
        }
    }

    /**
     * Same true/false mapping for the cash button; it has no effect on the enterprise or leave
     * options.
     */
    fun setCashExportButtonIsEnabled(isEnabled: Boolean) {
        if(isEnabled){
            viewController.setCashButtonEnable()
        } else {
            viewController.setCashButtonDisable()
        }
    }

    interface Result_ExportListener {
        fun onCashExport(exportPrice: String)
        fun onEnterpriceExport(exportPrice: String)
        fun onMaternityAndChildShuttleFareExport(exportPrice: String)
        fun onBack()
    }
}

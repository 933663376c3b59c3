/*
 * Shows a non-cancelable waiting dialog with a 60-second countdown driven by a Handler that
 * reposts one runnable every second. When the count reaches zero, it calls the dismiss listener
 * and then the countdown-end listener. Both lateinit listeners must be set before that happens.
 * Dismissing the dialog removes the pending runnable, which stops the countdown.
 */
package com.user.taxi.glad_driver.Dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.Window
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewController.IWaitingCheckFareDialogViewController
import com.user.taxi.glad_driver.ViewController.WaitingCheckFareDialogViewController
import timber.log.Timber

class WatingCheckFareDialog(context: Context) : Dialog(context), DialogInterface.OnDismissListener {
    lateinit var viewController: IWaitingCheckFareDialogViewController
    /**
     * The first decrement happens after one second, so the label first reads 59 and reaches 0 on
     * the sixtieth tick.
     */
    var countTime = 60
    lateinit var countDownEndListener: CountDownEndListener
    lateinit var countDownHandler: Handler
    lateinit var countrunnable: Runnable
    lateinit var dismisslistener: DismissListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_wating_checkfare)
        viewController = WaitingCheckFareDialogViewController(this)
        setCancelable(false)
        setCountDown()
        setOnDismissListener(this)
        setAction()
    }

    /**
     * Must be called before the count reaches zero, or reading the lateinit field throws.
     */
    fun setcountDownFinishListener(listener: CountDownEndListener) {
        countDownEndListener = listener
    }
    fun setDismissListener(listener: DismissListener) {
        dismisslistener = listener
    }

    fun setAction() {
        viewController.setResetClickListener {
            // The catch means pressing reset before setDismissListener only logs, instead of
            // throwing.
            try {
                dismisslistener.onDismiss()
            } catch (e: Exception) {
                Timber.d("CrashExport:  " + e.message)
            }
        }
    }

    fun setCountDown() {
        // The no-argument Handler binds to the looper of the calling thread, which is the thread
        // running onCreate.
        countDownHandler = Handler()
        countrunnable = object : Runnable {
            override fun run() {
                // The next tick is scheduled before this tick's work, so the chain keeps running
                // until onDismiss removes it.
                countDownHandler.postDelayed(countrunnable, 1000)
                countTime = countTime - 1
                viewController.setCount("${countTime}秒後跳離")
                Timber.d("FareCountDown" + countTime + "s後跳離")
                if (countTime == 0) {
                    dismisslistener.onDismiss()
                    countDownEndListener.onCountDownFinish()
                }
            }
        }
        countDownHandler.postDelayed(countrunnable, 1000)
    }

    /**
     * Registered in onCreate, so every dismissal cancels the pending tick.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        countDownHandler.removeCallbacks(countrunnable)
    }

    interface CountDownEndListener {
        fun onCountDownFinish()
    }

    interface DismissListener {
        fun onDismiss()
    }
}

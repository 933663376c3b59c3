/*
 * Shows a reminder dialog each time the fragment resumes while GPS is off, and the dialog's single
 * button opens the system location settings through an activity-result launcher. The dialog helper
 * is created on attach, or on the first check if it does not exist yet. After a dialog is shown,
 * whichever of onPause, onStop or onDestroy runs first closes it. The isCleared flag makes the
 * later callbacks skip the close, and it is reset each time a new dialog is shown. The settings
 * result itself is ignored: coming back from settings resumes the fragment, and onResume checks
 * GPS again.
 */
package com.user.taxi.glad_driver.orderReceiveFragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.Gps.GpsStateUtils

class GpsCheckFragment : Fragment() {

    lateinit var alarmDialogUtil: AlertDialogUtil
    var isCleared = false

    /**
     * Registration happens in a property initializer because the launcher must be registered
     * before the fragment reaches the started state; the callback is empty since the re-check
     * happens in onResume.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.setAlarmDialogUtil()
    }

    override fun onResume() {
        super.onResume()
        CheckGps()
    }

    override fun onPause() {
        super.onPause()
        // Only the first of the three teardown callbacks closes the dialog; the other two see
        // isCleared true and do nothing until CheckGps shows a dialog again.
        if (!isCleared) {
            this.closeAlarmDialogUtil()
            isCleared = true
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isCleared) {
            this.closeAlarmDialogUtil()
            isCleared = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isCleared) {
            this.closeAlarmDialogUtil()
            isCleared = true
        }
    }

    private fun setAlarmDialogUtil() {
        // The initialized check keeps the helper created in onAttach from being replaced when
        // CheckGps calls this again.
        if (!this::alarmDialogUtil.isInitialized) {
            this.alarmDialogUtil = AlertDialogUtil()
        }
    }

    private fun closeAlarmDialogUtil() {
        if (this::alarmDialogUtil.isInitialized) {
            this.alarmDialogUtil.closeDialog()
        }
    }

    fun CheckGps() {
        setAlarmDialogUtil()

        if (!GpsStateUtils.gpsIsOpen(requireContext())) {
            // Re-arming the flag lets the next pause, stop or destroy close this newly shown
            // dialog.
            isCleared = false
            alarmDialogUtil.showDialogSinglePositive(
                requireContext(),
                "提醒",
                "車輛派遣功能需要開啟Gps 後才能正常運行，請至設定頁面開啟Gps。",
                "確認",
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    resultLauncher.launch(
                        Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        )
                    )
                })
        }
    }
}

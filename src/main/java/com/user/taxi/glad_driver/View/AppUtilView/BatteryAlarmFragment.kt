/*
 * Watches battery-level broadcasts while the fragment is attached, shows a low-battery dialog and
 * logs the level to the driver record. The receiver is registered in onAttach and removed by
 * cleanData, which runs when the activity is finishing or the fragment is destroyed. The receiver
 * keeps the last seen level and an alarm-shown flag, so the dialog appears once for each drop to
 * 40% or below.
 */
package com.user.taxi.glad_driver.View.AppUtilView

import androidx.fragment.app.Fragment
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter

import com.user.taxi.glad_driver.BroadcastReceive.Battery.BatteryStatusChangedReceiver
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.BroadcastRegister
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class BatteryAlarmFragment : Hilt_BatteryAlarmFragment() {
    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils
    private var isAlarmHasBeenShown : Boolean = false
    /**
     * Starts at -1 so the first reported level always counts as a change.
     */
    private var batteryLevel = -1
    private val alertDialogUtils: AlertDialogUtil = AlertDialogUtil()
    var isCleaned : Boolean = false
    private val batteryStatusChangedReceiver : BatteryStatusChangedReceiver = object : BatteryStatusChangedReceiver(){
        override fun onPowerLevelChanged(pi_level: Int) {
            // Only a new level is processed, so the dialog check and the record run once per
            // level, not once per broadcast.
            if (batteryLevel != pi_level) {
                batteryLevel = pi_level
                // The alarm re-arms only above 40: a drop from 41 to 40 shows the dialog, 39 does
                // not, and a rise to 41 then a fall to 40 shows it again.
                if (pi_level > 40) {
                    isAlarmHasBeenShown = false
                } else {
                    if(!isAlarmHasBeenShown) {
                        isAlarmHasBeenShown = true
                        alarmPowerIsTooLow()
                    }
                }
                if(checkIsAlarmTime(pi_level)){
                    saveDriverRecordUtils.saveTriggerBehavior("目前手機剩餘電量$pi_level%")
                }
            }
        }
    }
    /**
     * The isCleaned guard turns repeat calls from onPause, onStop and onDestroy into no-ops, so
     * the receiver is unregistered at most once.
     */
    fun cleanData(){
        if(!isCleaned){
            unRegisterBatteryStatus()
            alertDialogUtils.closeDialog()
            isCleaned = true
        }
    }

    // Record the battery level at every multiple of 20%
    fun checkIsAlarmTime(pi_batteryPower: Int): Boolean {
        // This is also true at 0 and 100; for example, 60 is recorded and 59 is not.
        return pi_batteryPower % 20 == 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        RegisterBatteryStatus()
    }

    override fun onPause() {
        super.onPause()
        // Cleanup runs here only when the activity is finishing. Otherwise the receiver stays
        // registered until onDestroy.
        if(requireActivity().isFinishing){
            cleanData()
        }
    }

    override fun onStop() {
        super.onStop()
        // This repeats the onPause check, in case the activity was not yet finishing at that
        // point.
        if(requireActivity().isFinishing){
            cleanData()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        cleanData()
    }

    fun RegisterBatteryStatus() {
        BroadcastRegister.registerReceiver(
            requireActivity(), this.batteryStatusChangedReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
    }

    fun unRegisterBatteryStatus() {
        BroadcastRegister.unregisterReceiver(requireActivity(), this.batteryStatusChangedReceiver)
    }

    fun alarmPowerIsTooLow() {
        alertDialogUtils.showDialogSinglePositive(
            requireContext(),
            "提醒",
            "您的手機電量低於40%，請將手機充電。電量不足會影響APP使用順暢度。",
            "確認",
                object : DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        alertDialogUtils.closeDialog()
                    }
                }
        )
    }
}

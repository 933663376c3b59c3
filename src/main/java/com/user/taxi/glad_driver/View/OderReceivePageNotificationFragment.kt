/*
 * Hilt-injected fragment that checks a stored switch when it attaches. If a token-updated notice
 * is pending, it turns the switch off and shows a fixed reminder dialog. That dialog is closed
 * when the fragment is destroyed.
 */
package com.user.taxi.glad_driver.View

import android.content.Context
import androidx.fragment.app.Fragment
import com.user.taxi.glad_driver.Respository.Local.SaveAppNotificationSettings
import com.user.taxi.glad_driver.Tool.DialogManager.OderReceivePageNotificationDialogManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class OderReceivePageNotificationFragment : Hilt_OderReceivePageNotificationFragment() {

    lateinit var dialogManager : OderReceivePageNotificationDialogManager

    @Inject lateinit var saveAppNotificationSettings : SaveAppNotificationSettings

    override fun onAttach(context: Context) {
        // Hilt fragments are injected during super.onAttach, so saveAppNotificationSettings is
        // ready after this call.
        super.onAttach(context)
        // Must be assigned before performTokenUpdatedNotify, which uses it. onDestroy also depends
        // on it being initialised.
        dialogManager = OderReceivePageNotificationDialogManager(context)
        performTokenUpdatedNotify()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogManager.closeDialog()
    }

    private fun performTokenUpdatedNotify(){
        if(saveAppNotificationSettings.getTokenUpdatedNotificationSwitch()) {
            // The switch is cleared before the dialog is shown, so the reminder appears once per
            // setting of the switch, even if the fragment attaches again.
            saveAppNotificationSettings.TurnOffTokenUpdatedNotification()
            dialogManager.showCustomDialogWithoutListener("提醒","先前與系統中斷連線，可能會遺漏通知，請到歷史訂單、預約單，檢視訂單狀況",false)
        }
    }
}

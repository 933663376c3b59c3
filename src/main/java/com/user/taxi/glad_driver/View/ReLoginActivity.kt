/*
 * Shows a single-button reminder dialog once the driver's session has ended, then sends the driver
 * back to the start screen. The ReLoginType extra chooses the message: "LoginOutTime" gives the
 * login-time message, and any other value or none gives the token-expired one. Both dialogs record
 * their display and the button click, turn the token-updated notification back on, stop the meter
 * notification manager and restart the task at LogoActivity. The shared isAlarmShown flag stays
 * true from the moment a dialog is shown until its button is pressed.
 */
package com.user.taxi.glad_driver.View

import com.user.taxi.glad_driver.Base.FundationActivity
import android.content.Intent
import android.os.Bundle
import com.user.taxi.glad_driver.Application.ExtendApplication
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveAppNotificationSettings
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.View.Logo.LogoActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FundationActivity::class)
class ReLoginActivity :
    Hilt_ReLoginActivity() {
    @Inject
    lateinit var saveAppNotificationSettings: SaveAppNotificationSettings
    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils
    val alertDialogUtil = AlertDialogUtil()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_re_login, true)
        // A missing extra yields null, which falls through to the token-expired branch.
        if (intent.getStringExtra("ReLoginType") == "LoginOutTime") {
            showLoginOutTime()
        } else {
            showTokenExpiredAlert()
        }
    }

    /**
     * This screen requests no runtime permissions.
     */
    override fun getRequestPermissionList(): ArrayList<String> {
        return arrayListOf()
    }

    fun showLoginOutTime() {
        saveDriverRecordUtils.saveShowBehavior("顯示${resources.getString(R.string.login_out_time_message)}")
        // Set just before the dialog is shown and cleared only in the button handler, after
        // navigation has started.
        isAlarmShown = true
        alertDialogUtil.showDialogSinglePositive(
            this@ReLoginActivity,
            "提醒",
            getString(R.string.login_out_time_message),
            getString(R.string.login_out_time_confirm_text)
        ) { _, _ ->
            saveDriverRecordUtils.saveClickBehavior("司機點擊重新上線")
            alertDialogUtil.closeDialog()
            saveAppNotificationSettings.TurnOnTokenUpdatedNotification()
            doReLogin()
            isAlarmShown = false
        }
    }

    fun showTokenExpiredAlert() {
        saveDriverRecordUtils.saveShowBehavior("顯示${resources.getString(R.string.login_token_expired_message)}")
        isAlarmShown = true
        alertDialogUtil.showDialogSinglePositive(
            this@ReLoginActivity,
            "提醒",
            getString(R.string.login_token_expired_message),
            getString(R.string.login_token_expired_confirm_text)
        ) { _, _ ->
            saveDriverRecordUtils.saveClickBehavior("司機點擊重新上線")
            alertDialogUtil.closeDialog()
            saveAppNotificationSettings.TurnOnTokenUpdatedNotification()
            doReLogin()
            isAlarmShown = false
        }
    }


    fun doReLogin() {
        navigateLoginActivity()
    }

    /**
     * Stops the meter notification manager first. The clear-task and new-task flags then remove
     * every activity in the current task, so Back cannot return here or to earlier screens.
     */
    private fun navigateLoginActivity() {
        (this.application as ExtendApplication).meterNotificationFunctionManager
            .stopWhenLogout()
        val intent = Intent(this@ReLoginActivity, LogoActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Lives in the companion object, so one value is shared by every instance of this
         * activity.
         */
        var isAlarmShown = false
    }
}

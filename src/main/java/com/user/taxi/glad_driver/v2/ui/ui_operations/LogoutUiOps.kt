/*
 * Carries out the logout UI actions against one AppCompatActivity. Services stop through
 * ServiceSwitch, and the meter manager is reached through the application object. hideProgress
 * closes the dialog that showProgress opened, which works because both use the same
 * AlertDialogUtil field.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.messaging.FirebaseMessaging
import com.user.taxi.glad_driver.Application.ExtendApplication
import com.user.taxi.glad_driver.Service.ServiceSwitch
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.View.Logo.LogoActivity

class LogoutUiOps(private val activity: AppCompatActivity) : ILogoutUiOps {

    private val serviceSwitch = ServiceSwitch()

    private val alertDialogUtil = AlertDialogUtil()

    override fun stopBleFunction() {
        // This cast throws ClassCastException if the app's Application class is not
        // ExtendApplication.
        val application = activity.application as ExtendApplication
        application.meterNotificationFunctionManager.stopWhenLogout()
    }

    // 導向登入頁面
    override fun navigateLoginActivity() {
        val intent = Intent(activity, LogoActivity::class.java)
        // CLEAR_TASK combined with NEW_TASK removes every activity in the task, so Back cannot
        // return to the logged-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    // 確認頁面狀態
    override fun checkPageIsNotClosed(): Boolean {
        return !activity.isDestroyed && !activity.isFinishing
    }

    // 清除kmlList快取資料
    override fun cleanKml() {
        activity.getSharedPreferences("kmlList", Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
    }

    // 停止 MapService
    override fun stopMapService() {
        serviceSwitch.stopMapService(activity)
    }

    // 停止 SocketService
    override fun stopSocketService() {
        serviceSwitch.stopSocektService(activity)
    }

    // 關閉 ProgressDialog
    override fun hideProgress() {
        alertDialogUtil.closeDialog()
    }

    // 顯示 ProgressDialog
    override fun showProgress() {
        alertDialogUtil.showNoticeDialog(activity, "登出中", "目前需要儲存資料，請稍等")
    }

    // 刪除 firebase token
    override fun deleteFirebaseToken() {
        // deleteToken runs asynchronously, and its Task result is not awaited.
        FirebaseMessaging.getInstance().deleteToken()
    }
}

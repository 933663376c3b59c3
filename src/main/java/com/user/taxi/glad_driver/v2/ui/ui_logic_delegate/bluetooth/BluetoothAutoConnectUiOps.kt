/*
 * Implements the Bluetooth auto-connect UI operations on top of a ComponentActivity: dialogs
 * through AlertDialogUtil, a toast, permission checks, and intents to app settings,
 * BleMeterActivity and the system enable-Bluetooth request. Both result launchers are registered
 * when this object is built, and registerForActivityResult must run before the activity is
 * started, so construction belongs in activity setup. A permission request stores one callback
 * that receives the result map and is then cleared. The meter-off choice is persisted as a flag in
 * the default shared preferences.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.user.taxi.glad_driver.BleMeterActivity
import com.user.taxi.glad_driver.Permission.BluetoothPermission
import com.user.taxi.glad_driver.Tool.AlertDialogUtil

class BluetoothAutoConnectUiOps(
    private val activity: ComponentActivity
) : IBluetoothAutoConnectUiOps {
    /**
     * Only one pending callback is held; a second launchPermissionRequest before a result arrives
     * replaces the first.
     */
    private var permissionResultCallback: ((Map<String, Boolean>) -> Unit)? = null
    private val alertDialogUtil = AlertDialogUtil()
    /**
     * The empty result lambda means nothing here reacts to the user's answer on the
     * enable-Bluetooth screen.
     */
    val enableBluetoothLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

    }
    private val permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissionResultCallback?.invoke(permissions)
        // Cleared after the single delivery so a later result cannot reach a stale callback.
        permissionResultCallback = null
    }

    override fun showPermissionRationaleDialog(onConfirm: () -> Unit) {
        alertDialogUtil.showDialogSinglePositive(
            activity,
                "需要藍牙權限",
                "連接車錶需要藍牙權限，請授予權限以繼續使用。",
                 "確定",
                { _, _ ->
                onConfirm()
            })
    }

    override fun showPermissionDeniedMessage() {
        Toast.makeText(
            activity,
            "未授予藍牙權限，無法連接車錶",
            Toast.LENGTH_LONG,
        ).show()
    }

    /**
     * The message names the permission group that matches the delegate's request: Nearby devices
     * on API 31 and up, location before that.
     */
    override fun showGoToSettingsDialog(confirmlistenr: () -> Unit, cancelListener: () -> Unit) {
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            "您已拒絕授予藍牙權限。請前往設定，點擊「權限」→「附近的裝置」，並設為允許。"
        } else {
            "您已拒絕授予藍牙權限。請前往設定，點擊「權限」→「位置」，並設為允許。"
        }

        alertDialogUtil.showDialogPositiveAndNegative(
            activity,
                "需要藍牙權限",
                message,
                "前往設定",
                { _, _ ->
                    confirmlistenr()
                },
                 "關閉藍牙功能",
                { _, _ ->
                    cancelListener()
                }
            )
    }

    override fun showEnableBluetoothDialog(confirmlistenr: () -> Unit) {
        alertDialogUtil.showDialogSinglePositive(
            activity,
                "需要開啟藍牙",
                "請開啟手機藍牙以連接車錶。",
                 "確定",
                { _, _ ->
                    confirmlistenr()
                }
            )
    }

    /**
     * The negative button has an empty handler, so it only dismisses the dialog.
     */
    override fun showNoPairedDeviceDialog(confirmlistenr: () -> Unit) {
        alertDialogUtil.showDialogPositiveAndNegative(
            activity,
                "目前無可連線裝置",
                "尚未設定可連線的藍牙裝置，請到設定頁面完成設定。",
                 "前往設定",
                { _, _ ->
                    confirmlistenr()
                }, "關閉",
                { _, _ ->
                }
            )
    }

    /**
     * Returns false both before the first request and after a permanent denial, so callers test it
     * only after a denial.
     */
    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    override fun runOnUiThread(action: () -> Unit) {
        activity.runOnUiThread { action() }
    }

    override fun checkPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun launchPermissionRequest(
        permissions: Array<String>,
        onResult: (Map<String, Boolean>) -> Unit
    ) {
        // The callback is stored before launch, so it is in place when the launcher's result
        // arrives.
        permissionResultCallback = onResult
        permissionLauncher.launch(permissions)
    }

    override fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A package URI built from this app's own package name opens its details page, where
            // permissions can be changed.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }

    override fun openBleSetting() {
        // Opens the app's own BleMeterActivity for pairing, not the system Bluetooth settings.
        val intent = Intent(activity.applicationContext, BleMeterActivity::class.java)
        activity.startActivity(intent)
    }

    override fun enableBluetooth() {
        // When BluetoothPermission.isGranted returns false, no request is launched and no dialog
        // or message is shown.
        if (BluetoothPermission.isGranted(activity)) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            enableBluetoothLauncher.launch(enableBtIntent)
        }
    }

    override fun closeMeterFunction() {
        // Writes closeMeterNotification = true; apply() commits to memory at once and writes to
        // disk in the background.
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val editor = sharedPrefs.edit()
        editor.putBoolean("closeMeterNotification", true)
        editor.apply()

    }
}

/*
 * Checks and requests the runtime permissions needed for Bluetooth work, picking the permission
 * set by Android version. On Android 12 (API 31, S) and later that set is BLUETOOTH_SCAN plus
 * BLUETOOTH_CONNECT. Earlier versions use ACCESS_FINE_LOCATION instead. requestPermissions may
 * show the system dialog and so needs a foreground Activity. isGranted checks the same set without
 * prompting, for callers such as services that only hold a Context.
 */
package com.user.taxi.glad_driver.Permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

/**
 * 藍牙相關權限
 */
class BluetoothPermission {
    companion object {
        /**
         * 需要顯示在前景的 Activity 權限申請
         */
        @JvmStatic
        fun requestPermissions(activity: Activity, requestCode: Int = 1001) {
            // Only the missing permissions are collected. For example, if scan is granted and
            // connect is not, the dialog asks for BLUETOOTH_CONNECT alone. If both are granted, no
            // request is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val missing = ArrayList<String>()
                if (!hasScanPermission(activity)) missing.add(Manifest.permission.BLUETOOTH_SCAN)
                if (!hasConnectPermission(activity)) missing.add(Manifest.permission.BLUETOOTH_CONNECT)
                if (missing.isNotEmpty()) {
                    // The user's answer arrives later in the Activity's onRequestPermissionsResult
                    // with requestCode, 1001 unless the caller passes another code.
                    ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        requestCode
                    )
                }
            }
        }

        /**
         * 背景服務或物件使用時的權限檢查 (不彈窗)
         */
        @JvmStatic
        fun isGranted(context: Context): Boolean {
            // True only when every permission in the version's set is granted. A partial grant on
            // S and later returns false.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                hasScanPermission(context) && hasConnectPermission(context)
            } else {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            }
        }

        private fun hasScanPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED

        private fun hasConnectPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
    }
}

/*
 * Requests or checks the camera and storage permissions used for taking photos. Both methods build
 * the same list: CAMERA always, WRITE_EXTERNAL_STORAGE only when the provider flag is set, and
 * READ_EXTERNAL_STORAGE only below Android 13. Because the lists match, checkPermissionIsGranted
 * returning true means RequestPermission would ask for nothing.
 */
package com.user.taxi.glad_driver.Permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider
import kotlin.jvm.JvmStatic

/**
 * 權限
 */
class ExternalStoragePermission {
    companion object {
        @JvmStatic
        fun RequestPermission(activity: Activity) {
            val needPostPermissionList = ArrayList<String>()
            val permissionList = ArrayList<String>()
            // 相機(拍照用)
            permissionList.add(Manifest.permission.CAMERA)
            // 讀寫外部儲存空間
            if (DifferntLevelDataProvider.writeExternalPermissionExist) {
                // Gated by the same provider flag as in checkPermissionIsGranted, so the two
                // methods keep the same list.
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            val versionCode = Build.VERSION.SDK_INT
            // TIRAMISU is API 33, so READ_EXTERNAL_STORAGE is skipped from Android 13 on. Example:
            // on API 34 with the flag off, the list is CAMERA alone.
            if (versionCode < Build.VERSION_CODES.TIRAMISU) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            // Filters the list down to permissions not yet granted, so the system dialog only asks
            // for what is missing.
            for (i in 0 until permissionList.size) {
                val checkSelfPermission = ContextCompat.checkSelfPermission(
                    activity,
                    permissionList[i]
                )
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    needPostPermissionList.add(permissionList[i])
                }
            }
            // No request is made when everything is granted. Otherwise the results reach the
            // Activity's onRequestPermissionsResult with request code 0.
            if (needPostPermissionList.size != 0) {
                ActivityCompat.requestPermissions(
                    activity,
                    needPostPermissionList.toTypedArray(),
                    0
                )
            }
        }

        /**
         * Returns false at the first denied permission and true only when every listed permission
         * is granted. With the flag on below API 33, three permissions are checked.
         */
        @JvmStatic
        fun checkPermissionIsGranted(activity: Activity): Boolean {
            val permissionList = ArrayList<String>()
            // 相機(拍照用)
            permissionList.add(Manifest.permission.CAMERA)
            // 讀寫外部儲存空間
            if (DifferntLevelDataProvider.writeExternalPermissionExist) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            val versionCode = Build.VERSION.SDK_INT
            if (versionCode < Build.VERSION_CODES.TIRAMISU) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            for (i in 0 until permissionList.size) {
                val checkSelfPermission = ContextCompat.checkSelfPermission(
                    activity,
                    permissionList[i]
                )
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }
}

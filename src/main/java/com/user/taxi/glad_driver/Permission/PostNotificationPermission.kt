package com.user.taxi.glad_driver.Permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

/**
 * 推播通知權限
 */
class PostNotificationPermission {
    companion object {
        @JvmStatic
        fun RequestPostNotificationPermission(activity: Activity) {
            // The permission exists from TIRAMISU (API 33) on; older versions need no request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return
            }
            val checkSelfPermission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            )
            // Asked only when not yet granted. The result arrives with request code 0 and is not
            // handled; without it notifications are simply not shown.
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    0
                )
            }
        }
    }
}

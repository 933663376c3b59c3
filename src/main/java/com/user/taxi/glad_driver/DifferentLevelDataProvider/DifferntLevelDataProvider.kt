/*
 * Answers Android-version questions from Build.VERSION.SDK_INT: whether write-external permission
 * applies, which PendingIntent flags to use, and whether notification permission must be
 * requested.
 */
package com.user.taxi.glad_driver.DifferentLevelDataProvider

import android.app.PendingIntent
import android.os.Build

object DifferntLevelDataProvider {

    val writeExternalPermissionExist: Boolean
        get() {
            // This is true only below API 30 (R).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return true
            }
            return false
        }

    fun getPendingIntentFlag(): Int {
        // On API 33 and above the flags are immutable; for example, SDK 32 gets FLAG_MUTABLE plus
        // FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= 33) {
            return PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else if (Build.VERSION.SDK_INT >= 31) {
            return PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            return PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    //post notification check
    fun getIsNeedRequestPostNotificationPermission(): Boolean {
        // API 33 introduced the runtime POST_NOTIFICATIONS permission.
        if (Build.VERSION.SDK_INT >= 33) {
            return true
        } else {
            return false
        }
    }
}

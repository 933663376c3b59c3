/*
 * Sends the user to the system settings screen for the "display over other apps" permission when
 * this app lacks it. That permission is granted in Settings, not through the runtime permission
 * dialog, so nothing happens when it is already allowed.
 */
package com.user.taxi.glad_driver.Permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.JvmStatic

/**
 * 允許繪製覆蓋通知 權限
 */
class CanDrawOverlaysPermission {
    companion object {
             private const val ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 122

              /**
               * 請求「允許繪製覆蓋」權限，如果尚未取得
               */
              @JvmStatic
              fun RequestCanDrawOverlaysPermission(
                      activity: AppCompatActivity
              ) {
                    if (!Settings.canDrawOverlays(activity)) {
                          val intent =
                                  Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                          // The package URI makes the settings screen open on this app's own entry
                          // rather than the full app list.
                          intent.data = Uri.parse("package:${activity.application.packageName}")
                          // The outcome returns to the Activity's onActivityResult with request
                          // code 122, and the caller must check canDrawOverlays again there.
                          activity.startActivityForResult(
                                  intent,
                                  ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE
                          )
                    }
              }
    }
}

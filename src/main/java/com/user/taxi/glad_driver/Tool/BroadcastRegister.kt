package com.user.taxi.glad_driver.Tool

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import timber.log.Timber

/**
 * 動態註冊 廣播接收器 的工具物件
 *
 * The app's own broadcasts never leave the app, so on Android 13+ every receiver is registered
 * as not exported: it still gets system broadcasts (e.g. ACTION_BATTERY_CHANGED) and the app's
 * own ones, but nothing sent by other apps. Older versions have no such flag and register as
 * usual. (ContextCompat.registerReceiver is not used: below API 26 it needs the
 * DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION entry in the manifest, which this app does not declare.)
 */
object BroadcastRegister {

    /**
     * @param context Context
     * @param receiver BroadcastReceiver
     * @param filter IntentFilter
     */
    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * A null receiver, or one that is not registered on this context, is ignored.
     * @param context Context
     * @param receiver BroadcastReceiver?
     */
    @JvmStatic
    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver?) {
        if (receiver == null)
            return
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Timber.d("unregisterReceiver: receiver not registered (${e.message})")
        }
    }
}

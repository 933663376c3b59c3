/*
 * Keeps one on/off switch for token-updated push notifications in its own private preferences
 * file. The two turn methods write the flag and the getter reads it.
 */
package com.user.taxi.glad_driver.Respository.Local

import android.content.Context
import android.content.SharedPreferences

class SaveAppNotificationSettings (private val context: Context){
    private val token = "AppNotificationSettings"

    fun getSharePerference(): SharedPreferences{
        return context.getSharedPreferences(token, 0)
    }

    /**
     * 開啟 Token Updated 推播通知
     */
    fun TurnOnTokenUpdatedNotification(){
        this.getSharePerference().edit().putBoolean("tokenUpdatedNotificationSwitch", true).apply()
    }

    /**
     * 關閉 Token Updated 推播通知
     */
    fun TurnOffTokenUpdatedNotification(){
        this.getSharePerference().edit().putBoolean("tokenUpdatedNotificationSwitch", false).apply()
    }

    fun getTokenUpdatedNotificationSwitch(): Boolean{
        // Reads as off until one of the turn methods has stored a value.
        return this.getSharePerference().getBoolean("tokenUpdatedNotificationSwitch", false)
    }
}

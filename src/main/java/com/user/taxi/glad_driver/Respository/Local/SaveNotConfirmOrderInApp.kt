/*
 * Saves order strings under caller-supplied keys in the private "NEED_CONFIRM_ORDER" file. Each
 * key holds one value, and saving again replaces it.
 */
package com.user.taxi.glad_driver.Respository.Local

import android.content.Context
import android.content.SharedPreferences

class SaveNotConfirmOrderInApp(private val context: Context) : ISaveNotConfirmOrderInApp {

    private val dataToken = "NEED_CONFIRM_ORDER"

    private fun getSharePreference(): SharedPreferences {
        return context.getSharedPreferences(dataToken, 0)
    }

    override fun saveDataToLocal(newData: String, key: String) {
        this.getSharePreference().edit().putString(key, newData).apply()
    }

    override fun getDataFromLocal(key: String): String {
        // A key that was never saved returns "".
        return this.getSharePreference().getString(key, "")!!
    }
}

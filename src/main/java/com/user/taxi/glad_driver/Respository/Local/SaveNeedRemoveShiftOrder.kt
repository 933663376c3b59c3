/*
 * Holds one string under a fixed key in the private "NeedRemoveShiftOrder" file. The caller passes
 * the whole value and it replaces the last one.
 */
package com.user.taxi.glad_driver.Respository.Local

import android.content.Context
import android.content.SharedPreferences

class SaveNeedRemoveShiftOrder(private val context: Context):ISaveNeedRemoveShiftOrder {
    private val dataToken = "NeedRemoveShiftOrder"

    private fun getSharePreference(): SharedPreferences {
        return context.getSharedPreferences(dataToken, 0)
    }

    override fun saveDataToLocal(newData: String) {
        this.getSharePreference().edit().putString("needRemoveShiftOrderList", newData).apply()
    }

    override fun getDataFromLocal(): String {
        // Returns the default "" when nothing has been saved, so the non-null assertion gets a
        // value in that case.
        return this.getSharePreference().getString("needRemoveShiftOrderList", "")!!
    }
}

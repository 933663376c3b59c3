/*
 * Tracks reservations that were reported as not takeable and not yet confirmed, as a JSON array of
 * reservationId and createTime objects. The array is stored as one string in the private
 * "NotifyFailureReserve" preferences. Both save and remove read the whole array, change it in
 * memory and write it all back.
 */
package com.user.taxi.glad_driver.Respository.Local

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 儲存尚未確認無法接的預約單
 */
class SaveNotifyFailureReserveInApp(val context: Context){
    val token = "NotifyFailureReserve"

    private fun getSharePerference(): SharedPreferences {
        return context.getSharedPreferences(token, 0)
    }

    fun clear() {
        this.getSharePerference().edit().clear().apply()
    }

    /**
     * Appends without checking for an existing entry, so the same reservation id can be stored
     * more than once.
     */
    fun saveNotifyFailureReserve(reserveId: String, time: String) {
        val totalNotifyFailureReserve = this.getTotalNotifyFailureReserve()
        val obj = JSONObject().apply {
            put("reservationId", reserveId)
            put("createTime", time)
        }
        totalNotifyFailureReserve.put(obj)
        this.putTotalNotifyFailureReserve(totalNotifyFailureReserve)
    }

    /**
     * Rebuilds the array without every entry whose id matches. If nothing matches, the same
     * content is written back.
     */
    fun removeNotifyFailureReserve(reserveId: String) {
        val totalNotifyFailureReserve = this.getTotalNotifyFailureReserve()
        val afterRemoveData = JSONArray()

        (0 until totalNotifyFailureReserve.length()).forEach {
            val item = totalNotifyFailureReserve.getJSONObject(it)
            if (item.getString("reservationId") != reserveId)
                afterRemoveData.put(item)
        }
        this.putTotalNotifyFailureReserve(afterRemoveData)
    }

    private fun putTotalNotifyFailureReserve(totalNotifyFailureReserve: JSONArray) {
        this.getSharePerference().edit()
            .putString("notifyFailureReserve", totalNotifyFailureReserve.toString())
            .apply()
    }

    /**
     * Throws JSONException if the stored text is not a valid JSON array.
     */
    @Throws(JSONException::class)
    fun getTotalNotifyFailureReserve(): JSONArray {
        val reserveList = this.getSharePerference().getString("notifyFailureReserve", "")
        // Returns a new empty array when nothing is stored yet or after clear(), so callers can
        // append to it directly.
        return if (reserveList == "") {
            JSONArray()
        } else {
            JSONArray(reserveList)
        }
    }
}

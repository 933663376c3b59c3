/*
 * Contract for a local store of suspend-start and suspend-end records, each a string map keyed by
 * its receive time. Records can be saved, fetched, removed or checked as the latest, and whole
 * lists can be replaced from JSON arrays.
 */
package com.user.taxi.glad_driver.Respository.Local

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException

interface ISaveSuspendInfoInApp {
    fun clearAll()
    fun removeSuspendStartData(receiveTime: String)
    fun removeSuspendEndData(receiveTime: String)
    /**
     * Reading either list may throw JSONException when the stored data cannot be parsed.
     */
    @Throws(JSONException::class)
    fun getSuspendStartList(): ArrayList<HashMap<String, String>>
    @Throws(JSONException::class)
    fun getSuspendEndList(): ArrayList<HashMap<String, String>>
    fun saveSuspendStartDate(suspendData: HashMap<String, String>, receiveTime: String)
    fun saveSuspendEndDate(suspendData: HashMap<String, String>, receiveTime: String)
    /**
     * Returns null when no record matches the given receive time.
     */
    fun getSuspendStart(receiveTime: String): HashMap<String, String>?
    fun getSuspendEnd(receiveTime: String): HashMap<String, String>?
    fun checkIsLatestSuspendStart(suspendReceiveTime: String): Boolean
    @Throws(JSONException::class)
    fun getLatestSuspendStart(): HashMap<String, String>?
    fun checkIsLatestSuspendEnd(receiveTime: String): Boolean
    fun getLatestSuspendEnd(): HashMap<String, String>?
    fun putSuspendStartList(newSuspendStartList: JSONArray)
    fun putSuspendEndList(newSuspendEndList: JSONArray)
}

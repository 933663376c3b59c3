/*
 * Keeps two lists of suspend records, one for suspend starts and one for suspend ends, as JSON
 * array strings in a private SharedPreferences file. Every change reads the whole array, edits it
 * in memory and writes the whole array back, so the stored string is the only shared state. Saving
 * appends a record flagged latest after clearing that flag on older records, and the latest
 * lookups and checks depend on that flag. Lookup and removal match records by receiveTime, and
 * readers turn each JSON object back into a map of four string fields.
 */
package com.user.taxi.glad_driver.Respository.Local

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONArray
import org.json.JSONObject

class SaveSuspendInfoInApp(val context: Context): ISaveSuspendInfoInApp {
    /**
     * Used as the SharedPreferences file name, so both lists live in the same file.
     */
    val token = "SuspendInformation"
    private fun getSharePerference(): SharedPreferences {
        return context.getSharedPreferences(token, Context.MODE_PRIVATE)
    }

    /**
     * Clearing the shared file wipes the start list and the end list together.
     */
    override fun clearAll() {
        getSharePerference().edit().clear().apply()
    }
    override fun saveSuspendStartDate(suspendData: HashMap<String, String>, receiveTime: String) {

        // A missing or empty stored string gives an empty array, so the first save starts a new
        // list.
        val suspendList = getTotalSuspendStart()

        val suspendObject = JSONObject()
        suspendObject.put("startTime", suspendData["startTime"])
        suspendObject.put("endTime", suspendData["endTime"])
        // The readers below call getString on startTime, endTime, reason and receiveTime, so
        // callers are expected to supply all three map keys.
        suspendObject.put("reason", suspendData["reason"])
        suspendObject.put("receiveTime", receiveTime)
        suspendObject.put("latest", true)

        //Check Latest position
        for (i in 0 until suspendList.length()){
            val isLatest = suspendList.getJSONObject(i).getBoolean("latest")

            if (isLatest){
                suspendList.getJSONObject(i).put("latest", false)
            }
        }

        // The record is appended, so array order is the order of saving.
        suspendList.put(suspendObject)
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // straight after sees the new list.
        putSuspendStartList(suspendList)
    }
    /**
     * Same steps as saveSuspendStartDate, but on the end list, whose latest flag is kept apart
     * from the start list's flag.
     */
    override fun saveSuspendEndDate(suspendData: HashMap<String, String>, receiveTime: String) {

        val suspendList = getTotalSuspendEnd()

        val suspendObject = JSONObject()
        suspendObject.put("startTime", suspendData["startTime"])
        suspendObject.put("endTime", suspendData["endTime"])
        suspendObject.put("reason", suspendData["reason"])
        suspendObject.put("receiveTime", receiveTime)
        suspendObject.put("latest", true)

        //Check Latest position
        for (i in 0 until suspendList.length()){
            val isLatest = suspendList.getJSONObject(i).getBoolean("latest")

            if (isLatest){
                suspendList.getJSONObject(i).put("latest", false)
            }
        }

        suspendList.put(suspendObject)
        putSuspendEndList(suspendList)
    }

    /**
     * Builds a new array without every record whose receiveTime matches, so duplicates all go.
     * With no match, the same records are written back. Removing the latest record leaves no
     * flagged record.
     */
    override fun removeSuspendStartData(receiveTime: String) {
        val suspendList = getTotalSuspendStart()
        val newSuspendList = JSONArray()

        for (i in 0 until suspendList.length()){
            val suspendObject = suspendList.getJSONObject(i)
            if (suspendObject.getString("receiveTime") != receiveTime){
                newSuspendList.put(suspendObject)
            }
        }
        putSuspendStartList(newSuspendList)
    }

    /**
     * Same filtering as removeSuspendStartData, applied to the end list.
     */
    override fun removeSuspendEndData(receiveTime: String) {
        val suspendList = getTotalSuspendEnd()
        val newSuspendList = JSONArray()

        for (i in 0 until suspendList.length()){
            val suspendObject = suspendList.getJSONObject(i)
            if (suspendObject.getString("receiveTime") != receiveTime){
                newSuspendList.put(suspendObject)
            }
        }
        putSuspendEndList(newSuspendList)
    }

    override fun putSuspendStartList(newSuspendStartList: JSONArray) {
        // Replaces the whole stored list. Readers expect each object to hold the four string
        // fields and a boolean latest field.
        getSharePerference().edit().putString("suspendStartList", newSuspendStartList.toString()).apply()
    }

    override fun putSuspendEndList(newSuspendEndList: JSONArray) {
        getSharePerference().edit().putString("suspendEndList", newSuspendEndList.toString()).apply()
    }

    private fun getTotalSuspendStart(): JSONArray {
        // The empty-string default marks a missing key. Each call parses a fresh array, so edits
        // to it only persist once they are passed to a put method.
        val rawJsonString = getSharePerference().getString("suspendStartList", "")

        return if (rawJsonString == "") JSONArray()
        else JSONArray(rawJsonString)

    }

    private fun getTotalSuspendEnd(): JSONArray {
        val rawJsonString = getSharePerference().getString("suspendEndList", "")

        return if (rawJsonString == "") JSONArray()
        else JSONArray(rawJsonString)

    }

    /**
     * Returns records in saving order. The latest flag is not copied into the maps.
     */
    override fun getSuspendStartList(): ArrayList<HashMap<String, String>> {
        val totalSuspendStart = getTotalSuspendStart()

        val suspendStartList = ArrayList<HashMap<String, String>>()

        for (i in 0 until totalSuspendStart.length()){
            val sus = HashMap<String, String>()
            sus["startTime"] = totalSuspendStart.getJSONObject(i).getString("startTime")
            sus["endTime"] = totalSuspendStart.getJSONObject(i).getString("endTime")
            sus["reason"] = totalSuspendStart.getJSONObject(i).getString("reason")
            sus["receiveTime"] = totalSuspendStart.getJSONObject(i).getString("receiveTime")
            suspendStartList.add(sus)
        }

        return suspendStartList
    }

    /**
     * Answers from the first record flagged latest. With [A t1 latest=false, B t2 latest=true], t2
     * gives true and t1 gives false. If no record is flagged, because the list is empty or the
     * latest record was removed, any time gives true.
     */
    override fun checkIsLatestSuspendStart(suspendReceiveTime: String): Boolean {
        val suspendStartList = getTotalSuspendStart()

        for (i in 0 until suspendStartList.length()){
            val suspendObject = suspendStartList.getJSONObject(i)

            if (suspendObject.getBoolean("latest")){
                return suspendObject.getString("receiveTime") == suspendReceiveTime
            }
        }
        return true
    }
    /**
     * Returns null when no record carries the latest flag, for example on an empty list.
     */
    override fun getLatestSuspendStart(): HashMap<String, String>? {
        val suspendStartList = getTotalSuspendStart()

        for (i in 0 until suspendStartList.length()){
            val suspendObject = suspendStartList.getJSONObject(i)

            if (suspendObject.getBoolean("latest")){
                val suspendData = HashMap<String, String>()

                suspendData["startTime"] = suspendObject.getString("startTime")
                suspendData["endTime"] = suspendObject.getString("endTime")
                suspendData["reason"] = suspendObject.getString("reason")
                suspendData["receiveTime"] = suspendObject.getString("receiveTime")
                return suspendData
            }
        }
        return null
    }

    /**
     * Returns the first record in saving order with an equal receiveTime, or null if none matches.
     */
    override fun getSuspendStart(receiveTime: String): HashMap<String, String>? {
        val suspendStartList = getTotalSuspendStart()

        for (i in 0 until suspendStartList.length()){
            val suspendObject = suspendStartList.getJSONObject(i)

            if (suspendObject.getString("receiveTime") == receiveTime) {
                val suspend = HashMap<String, String>()
                suspend["startTime"] = suspendObject.getString("startTime")
                suspend["endTime"] = suspendObject.getString("endTime")
                suspend["reason"] = suspendObject.getString("reason")
                suspend["receiveTime"] = suspendObject.getString("receiveTime")

                return suspend
            }
        }

        return null
    }

    /**
     * Mirrors getSuspendStartList for the end list.
     */
    override fun getSuspendEndList(): ArrayList<HashMap<String, String>> {
        val totalSuspendEnd = getTotalSuspendEnd()

        val suspendEndList = ArrayList<HashMap<String, String>>()

        for (i in 0 until totalSuspendEnd.length()){
            val sus = HashMap<String, String>()
            sus["startTime"] = totalSuspendEnd.getJSONObject(i).getString("startTime")
            sus["endTime"] = totalSuspendEnd.getJSONObject(i).getString("endTime")
            sus["reason"] = totalSuspendEnd.getJSONObject(i).getString("reason")
            sus["receiveTime"] = totalSuspendEnd.getJSONObject(i).getString("receiveTime")
            suspendEndList.add(sus)
        }

        return suspendEndList
    }

    /**
     * Same rule as checkIsLatestSuspendStart on the end list: true when no record is flagged
     * latest.
     */
    override fun checkIsLatestSuspendEnd(receiveTime: String): Boolean {
        val suspendEndList = getTotalSuspendEnd()

        for (i in 0 until suspendEndList.length()){
            val suspendObject = suspendEndList.getJSONObject(i)

            if (suspendObject.getBoolean("latest")){
                return suspendObject.getString("receiveTime") == receiveTime
            }
        }

        return true
    }

    /**
     * Mirrors getLatestSuspendStart for the end list.
     */
    override fun getLatestSuspendEnd(): HashMap<String, String>? {
        val suspendEndList = getTotalSuspendEnd()

        for (i in 0 until suspendEndList.length()){
            val suspendObject = suspendEndList.getJSONObject(i)

            if (suspendObject.getBoolean("latest")){
                val suspendData = HashMap<String, String>()

                suspendData["startTime"] = suspendObject.getString("startTime")
                suspendData["endTime"] = suspendObject.getString("endTime")
                suspendData["reason"] = suspendObject.getString("reason")
                suspendData["receiveTime"] = suspendObject.getString("receiveTime")
                return suspendData
            }
        }
        return null
    }

    /**
     * First receiveTime match in the end list, or null.
     */
    override fun getSuspendEnd(receiveTime: String): HashMap<String, String>? {
        val suspendEndList = getTotalSuspendEnd()

        for (i in 0 until suspendEndList.length()){
            val suspendObject = suspendEndList.getJSONObject(i)

            if (suspendObject.getString("receiveTime") == receiveTime) {
                val suspend = HashMap<String, String>()
                suspend["startTime"] = suspendObject.getString("startTime")
                suspend["endTime"] = suspendObject.getString("endTime")
                suspend["reason"] = suspendObject.getString("reason")
                suspend["receiveTime"] = suspendObject.getString("receiveTime")

                return suspend
            }
        }

        return null
    }
}

package com.user.taxi.glad_driver.Tool

import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * 檢查值 的 工具物件
 * @constructor
 */
object CheckValueTool {
    /**
     * 檢查字串值是否可用
     * @param value String?
     * @return Boolean
     */
    fun CheckStringIsAvalible(value: String?): Boolean {

        // Null, empty, and the literal texts "undefined" and "null" count as unusable; matching is
        // case-sensitive, so "NULL" passes.
        return if (value != null) {

            when (value) {
                "undefined" -> false
                "null" -> false
                "" -> false
                else -> true
            }
        } else {
            false
        }
    }


    /**
     * 取代回傳結果中， 不可用的字串值
     *      * 可用的  回傳原字串
     *      * 不可用的  回傳取代值
     * @param json JsonObject?
     * @param key String
     * @param replacement String
     * @return String
     */
    fun ReplaceJsonStringValueIfNotAvalible(
        json: JsonObject?,
        key: String,
        replacement: String
    ): String {
        return try {
            // A null json, a missing key or a value Gson cannot read as a string throws, so the
            // catch returns replacement.
            val result = json!!.get(key).asString

            if (CheckStringIsAvalible(result)) {
                result
            } else {
                replacement
            }
        } catch (ex: Exception) {
            // originValue is always empty here, so every exception path returns replacement.
            val originValue = ""
            if (CheckStringIsAvalible(originValue)) {
                originValue
            } else {
                replacement
            }
        }
    }

    /**
     * 取代回傳結果中， 不可用的字串值
     *      * 可用的  回傳原字串
     *      * 不可用的  回傳取代值
     * @param json JSONObject?
     * @param key String
     * @param replacement String
     * @return String
     */
    fun ReplaceJSONStringValueIfNotAvalible(
        json: JSONObject?,
        key: String,
        replacement: String
    ): String {
        return try {
            // getString throws when json is null or the key is missing, which also ends in
            // replacement.
            val result = json!!.getString(key)

            if (CheckStringIsAvalible(result)) {
                result
            } else {
                replacement
            }
        } catch (ex: Exception) {
            val originValue = ""
            if (CheckStringIsAvalible(originValue)) {
                originValue
            } else {
                replacement
            }
        }
    }

    /**
     * 取代回傳結果中， 不可用的字串值
     *      * 可用的  回傳原字串
     *      * 不可用的  回傳取代值
     * @param map Map<String, Any?>?
     * @param key String
     * @param replacement String
     * @return String
     */
    fun ReplaceMapStringValueIfNotAvalible(
        map: Map<String, Any?>?,
        key: String,
        replacement: String
    ): String {
        return try {
            // A missing key or null value becomes the text "null" through toString and so yields
            // replacement; only a null map reaches the catch.
            val result = map!![key].toString()

            if (CheckStringIsAvalible(result)) {
                result
            } else {
                replacement
            }
        } catch (ex: Exception) {
            val originValue = ""
            if (CheckStringIsAvalible(originValue)) {
                originValue
            } else {
                replacement
            }
        }
    }
}

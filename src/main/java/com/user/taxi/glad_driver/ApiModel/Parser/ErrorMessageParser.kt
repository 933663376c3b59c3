/*
 * Inspects JSON error bodies returned by the server. The two checks compare a top-level message
 * field with fixed strings, and the third pulls the nested error message. Each one swallows parse
 * failures and returns false or an empty string.
 */
package com.user.taxi.glad_driver.ApiModel.Parser

import org.json.JSONObject

object ErrorMessageParser {

    fun checkIsTokenExpired(resource: String): Boolean
    {
        try
        {
            val jsonObject = JSONObject(resource)
            val message = jsonObject.getString("message")
            // This is an exact, case-sensitive match, so any other text or a missing field yields
            // false.
            if (message == "jwt expired")
                return true
            else
                return false
        }
        catch (ex:java.lang.Exception){
            return false
        }
    }

    fun checkIsLoginMultipleTime(resource: String): Boolean
    {
        try
        {
            val jsonObject = JSONObject(resource)
            val message = jsonObject.getString("message")
            if (message == "相同帳號已在其他裝置登入，故該裝置已被登出。")
                return true
            else
                return false
        }
        catch (ex:java.lang.Exception){
            return false
        }
    }

    fun parseErrorMessage(resource: String): String
    {
        try{
            val jsonObject = JSONObject(resource)
            val error = jsonObject.getJSONObject("error")
            // Reads error.message, which is not the top-level message that the two checks above
            // read.
            return error.getString("message")
        }
        catch (e:java.lang.Exception){
            return ""
        }
    }

}

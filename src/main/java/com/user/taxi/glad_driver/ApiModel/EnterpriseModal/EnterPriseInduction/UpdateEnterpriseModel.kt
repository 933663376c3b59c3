/*
 * Puts and reads the induction link between a signing and a meter over Retrofit. One Retrofit is
 * built per instance and shared by both methods; each method creates its interface proxy, enqueues
 * the call, and reports through one of three callback paths. A 2xx reply goes to onSuccess, a
 * non-2xx reply goes to onError with the text that readErrorMessage pulls from the error body, and
 * a request that got no HTTP reply goes to onFailure. Neither method depends on the other having
 * run first.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction

import com.user.taxi.glad_driver.InternetConnect.UrlManage
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PutRequest_Interface

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

/**
 * The induction service, GET and PUT /induction?sign_id=&meter_name=. The calls carry no token and
 * go to the main API host (UrlManage.IP). Callbacks run on the main thread.
 */
class UpdateEnterpriseModel {

    /**
     * Built once when the model is created and reused by every call of both methods.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(UrlManage().IP)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Links the signing to the meter (meter_name). Any 2xx is success.
     */
    fun updateEnterPrise(signId: String, meterName: String, callBack: UpdateEnterpriseCallBack) {
        val request = retrofit.create(PutRequest_Interface::class.java)
        request.updateSignId(signId, meterName).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // isSuccessful means a code from 200 to 299; the body is not read here because the
                // callback takes no data.
                if (response.isSuccessful) {
                    Timber.i("updateEnterPrise ${response.code()}")
                    callBack.onSuccess()
                } else {
                    // A non-2xx reply still counts as a reply, so it reaches onError and not
                    // onFailure.
                    callBack.onError(readErrorMessage(response))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A Throwable may carry no message, so toString is used instead; it at least names
                // the exception class.
                callBack.onFailure(t.message ?: t.toString())
            }
        })
    }

    /**
     * Passes the raw body of a 2xx reply on; InductionDataConvert reads its "message" list.
     */
    fun getEnterPriseData(signId: String, meterName: String, callBack: GetEnterpriseInductionDataCallBack) {
        val request = retrofit.create(GetRequest_Interface::class.java)
        request.getEnterPriseData(signId, meterName).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        // string() reads the whole body; a null body (Retrofit gives one for 204
                        // or 205) becomes "", so onSuccess receives empty text instead of an
                        // error.
                        val data = response.body()?.string() ?: ""
                        Timber.i("getEnterPriseData $data")
                        callBack.onSuccess(data)
                    } catch (e: Exception) {
                        // Reached if reading the body stream throws partway through.
                        callBack.onError(e.message ?: "App 在轉換Response 發生 Exception")
                    }
                } else {
                    callBack.onError(readErrorMessage(response))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callBack.onFailure(t.message ?: t.toString())
            }
        })
    }

    /**
     * error.message, else message, else the raw error body, else the status code.
     */
    private fun readErrorMessage(response: Response<ResponseBody>): String {
        // A missing error body and a failed read both give "", which makes the JSON parse below
        // throw and leads to the status-code text.
        val body = try {
            response.errorBody()?.string()?.trim() ?: ""
        } catch (e: Exception) {
            ""
        }
        try {
            // Examples: {"error":{"message":"A"}} gives "A", {"message":"B"} gives "B", a
            // plain-text body "Bad gateway" gives that text, and an empty body on a 502 gives
            // "HTTP 502".
            val json = JSONObject(body)
            val error = json.optJSONObject("error")
            // isNull is true for a missing key and for JSON null, so {"error":{"message":null}}
            // falls through to the top-level message.
            if (error != null && !error.isNull("message")) {
                return error.getString("message")
            }
            if (!json.isNull("message")) {
                // optString turns a non-text value into text, so a message of 3 is returned as
                // "3".
                return json.optString("message")
            }
        } catch (_: Exception) {
        }
        return body.ifEmpty { "HTTP ${response.code()}" }
    }
}

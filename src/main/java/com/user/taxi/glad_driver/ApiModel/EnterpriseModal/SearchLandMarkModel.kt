/*
 * Looks up landmark names that match a keyword on the enterprise API and hands them to a
 * TakeLandMarkListener. The shared token-expiry flag is checked before any request, and a 4xx body
 * that signals expiry sets it. Responses are sorted by status code: 5xx bodies go out raw, 4xx
 * bodies are parsed, and other responses are read as a JSON "result" array of strings. One
 * Retrofit instance is built per model, using the base URL from BuildConfig.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal

import com.user.taxi.glad_driver.BuildConfig
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.ApiModel.ResponseHandler
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SearchLandMarkModel(private val tokenExpiredHandler: TokenExpiredHandler){

    private val IP = BuildConfig.Enterprsie_API_URL
    /**
     * Built once when the model is constructed, without a custom OkHttpClient, and reused for
     * every lookup.
     */
    var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(IP)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Public entry point that only delegates to getLandMark.
     */
    fun takeLandMark(
        token: String,
        keyword: String,
        listener: TakeLandMarkListener
    ) {
        getLandMark(token, keyword, listener)
    }

    private fun getLandMark(
        token: String,
        keyword: String,
        listener: TakeLandMarkListener
    ) {

        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.ontakeLandMarkItemTokenExpired()
        } else {
            retrofit
                .create(GetRequest_Interface::class.java)
                .getLandMark(keyword, token)
                .enqueue(object : ResponseHandler() {

                    override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                        // toString carries the throwable's class name as well as its message.
                        listener.ontakeLandMarkItemFail(t.toString())
                    }

                    override fun ReceiveResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        try {
                            when {
                                // The 5xx branch is checked first, so only codes 400 to 499 reach
                                // the token-expiry check below.
                                response.code() >= 500 -> {
                                    val response_Error = response.errorBody()?.string()!!.trim()
                                    listener.ontakeLandMarkItemServerError(response_Error)
                                }
                                response.code() >= 400 -> {
                                     // A null error body makes the !! throw, and the catch then
                                     // reports it through ontakeLandMarkItemError.
                                     val errorResponse = response.errorBody()?.string()!!.trim()

                                    if (ErrorMessageParser.checkIsTokenExpired(errorResponse)) {

                                        tokenExpiredHandler.setTokenExpired()

                                        listener.ontakeLandMarkItemTokenExpired()
                                    } else {
                                        val errorMsg = ErrorMessageParser.parseErrorMessage(errorResponse)
                                        listener.ontakeLandMarkItemError(ResponseErrorData(errorResponse, errorMsg))
                                    }
                                }

                                else -> {
                                    val JsonObject = (JSONObject(response.body()?.string()!!.trim()))
                                    // A missing "result" key or a non-object body throws a
                                    // JSONException, which ends up in the catch.
                                    val result: JSONArray = JsonObject.getJSONArray("result")
                                    val landmarkList = ArrayList<String>()
                                    (0 until result.length()).forEach {
                                        val landmarkName = result.getString(it)
                                        landmarkList.add(landmarkName)
                                    }
                                    listener.ontakeLandMarkSuccess(landmarkList)
                                }
                            }
                        } catch (e: Exception) {
                            // The exception message goes in the raw-body field, and the
                            // parsed-message field is left empty.
                            listener.ontakeLandMarkItemError(ResponseErrorData(e.message?:"App 在轉換Response 發生 Exception", ""))
                        }
                    }
                })
        }
    }
}

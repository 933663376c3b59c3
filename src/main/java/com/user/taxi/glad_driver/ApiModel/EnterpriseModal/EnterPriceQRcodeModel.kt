/*
 * Requests a verification code for an enterprise trip from its pickup and drop-off addresses and
 * actual fare, then turns the code into a bill-signing page URL passed to an
 * EnterPriceQRcodeCallback. A shared TokenExpiredHandler flag is checked first, so no request is
 * sent once the token is marked expired. A 4xx response that ErrorMessageParser reads as token
 * expiry sets that flag. Responses are routed by status code: server errors, client errors, and a
 * JSON success body. Any exception while reading a response is reported through onError.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal

import com.user.taxi.glad_driver.ApiModel.EnterPriceQRcodeCallback
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.ApiModel.ResponseHandler
import com.user.taxi.glad_driver.BuildConfig
import com.user.taxi.glad_driver.InternetConnect.UrlManage
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * SaveDriverInfoInApp supplies the team code used in the URL, and tokenExpiredHandler holds the
 * expiry flag that gates every request.
 */
class EnterPriceQRcodeModel(val saveDriverInfoInApp: SaveDriverInfoInApp,
                            val tokenExpiredHandler: TokenExpiredHandler) {

    var urlManage: UrlManage =
        UrlManage()

    /**
     * getRetrofit builds a new OkHttpClient from this builder on every call, so changes made to
     * the builder apply only to later requests.
     */
    var httpclientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()

    /**
     * Builds a new Retrofit instance on each call; the Gson converter is registered, but the
     * responses here are read as raw ResponseBody text.
     */
    fun getRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(httpclientBuilder.build())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }


    fun PostEnterpriceQRCodeData(onAddress: String, offAddress: String,actualFare :String, token: String, callback: EnterPriceQRcodeCallback) {

        if (tokenExpiredHandler.getTokenIsExpired()) {
            callback.onTokenExpired()
        } else {
            getRetrofit(urlManage.IP).create(PostRequest_Interface::class.java)
                .PostEnterPriceQRCodeData(onAddress, offAddress,actualFare, token)
                .enqueue(object : ResponseHandler() {
                    override fun ReceiveResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        try {
                            when {
                                response.code() >= 500 -> {
                                    // If the error body is null, the !! throws, and the catch
                                    // below reports the exception through onError.
                                    val response_Error = response.errorBody()?.string()!!.trim()
                                    callback.onServerError(response_Error)
                                }
                                // Because the branches are checked in order, only codes 400 to 499
                                // get here, so a 503 never reaches the token-expiry check.
                                response.code() >= 400 -> {
                                    val response_Error = response.errorBody()?.string()!!.trim()
                                    if (ErrorMessageParser.checkIsTokenExpired(response_Error)) {
                                        // Setting the flag makes later calls that use this handler
                                        // stop at the check at the top, without sending a request.
                                        tokenExpiredHandler.setTokenExpired()
                                        callback.onTokenExpired()
                                    } else {
                                        val errorMessage = ErrorMessageParser.parseErrorMessage(response_Error)
                                        callback.onError(ResponseErrorData(response_Error, errorMessage))
                                    }
                                }
                                else -> {
                                    // Every code below 400 lands here, and the body must be a JSON
                                    // object; a missing "success" or "result" key throws into the
                                    // catch.
                                    val jsonObjectResponse = response.body()?.string()!!.trim()
                                    val jsonObject = JSONObject(jsonObjectResponse)
                                    if (jsonObject.getBoolean("success")) {
                                        val teamCode = saveDriverInfoInApp.getDriverInfo("teamCode")
                                        val verificationCode = jsonObject.getJSONObject("result")
                                            .getString("verification_code")
                                        // For example, verification code 123 and team code T1 give
                                        // getBaseUrl() + "/?auth_code=123&code=T1".
                                        val url = getBaseUrl() + "/?auth_code=" + verificationCode + "&code=" + teamCode
                                        Timber.d("getQRCode \n${getBaseUrl()}")
                                        callback.onSuccess(url)
                                    } else {
                                        // When "success" is false, the raw body is passed on
                                        // together with a message that includes the status code.
                                        callback.onError(ResponseErrorData(jsonObjectResponse,"response Code:  ${response.code()}取得失敗"))
                                    }
                                }

                            }
                        } catch (e: Exception) {
                            // The exception message takes the place where the other paths put the
                            // raw body, and the second field is left empty.
                            callback.onError(ResponseErrorData(e.message ?:"App 在轉換Response 發生 Exception", ""))
                        }
                    }

                    override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                        // Every failure reaches onFailure; a throwable without a message is
                        // described by its toString().
                        callback.onFailure(t.message ?: t.toString())
                    }
                })
        }
    }

    // Bill signing page, chosen by debug build and product flavor
    fun getBaseUrl()  :String{
        // The debug flag comes before the flavor, so a debug build always gets the staging page,
        // and any flavor except the named one gets the second release page.
        if (BuildConfig.IS_DEBUG) {
            return "https://staging.billing.example/#/BillSigning"
        } else {
            return if (BuildConfig.FLAVOR == "helloCar") {
                "https://fleet-a.billing.example/#/BillSigning"
            } else {
                "https://fleet-b.billing.example/#/BillSigning"
            }
        }
    }
}

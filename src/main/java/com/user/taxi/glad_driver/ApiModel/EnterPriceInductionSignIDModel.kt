/*
 * Posts trip details to the server to get a sign ID and returns it as text through
 * EnterPriceInductionCallback. The Retrofit instance is built once in init. Only HTTP 200 with a
 * JSON success of true and an integer result.signId reaches onSuccess. Every other response ends
 * in onError with a message that includes the code, and transport failures go to onFailure.
 */
package com.user.taxi.glad_driver.ApiModel

import com.user.taxi.glad_driver.InternetConnect.UrlManage
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource

import org.json.JSONObject

import java.nio.charset.Charset

import timber.log.Timber

class EnterPriceInductionSignIDModel {

    var retrofit : Retrofit
    init {
        val urlManage = UrlManage()
        retrofit = Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    fun getSignID(enterpriseId : String,onAddress : String,offAddress : String,actualFare : String,passengerNote : String,driverId : String, token : String,callback: EnterPriceInductionCallback){
        val request = retrofit.create(PostRequest_Interface::class.java)
        request.getEnterPriceInductionSigningID(enterpriseId,onAddress,offAddress,actualFare,passengerNote, driverId,token).enqueue(object : Callback<ResponseBody>{
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Timber.d("EnterPriceInductionSignID   " + response.code())
                val responseCode : Int = response.code()
                if(responseCode == 200){
                    try {
                        val source: BufferedSource? = response.body()?.source()
                        // Requesting Long.MAX_VALUE bytes makes okio buffer the entire body before
                        // it is read.
                        source?.request(Long.MAX_VALUE)
                        val buffer: Buffer? = source?.buffer
                        val charset: Charset = Charset.forName("UTF-8")

                        // Reading from a clone leaves the source buffer itself unconsumed.
                        val bodyString : String? = buffer?.clone()?.readString(charset)
                        val json = JSONObject(bodyString)
                        val boolean : Boolean = json.getBoolean("success")
                        if(boolean){
                            val result = json.getJSONObject("result")
                            // The signId is read as an int and turned into text, so 42 becomes
                            // "42". A non-integer value throws into the catch.
                            val signID = result.getInt("signId").toString()
                            callback.onSuccess(signID)
                        }else{
                            callback.onError("提取錯誤，responseCode 為 $responseCode , " +
                                    " success 為 false")
                        }
                    }catch(ex: Exception){
                        callback.onError("提取錯誤，responseCode 為 $responseCode ," +
                                "發生 Exception : ${ex.message}")
                    }
                }else{
                    // Codes other than 200, such as 201 or 404, land here without the body being
                    // read.
                    callback.onError("提取錯誤，responseCode 為 $responseCode")
                }

            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.d("EnterPriceInductionSignID   " + t.message)
                // If t.message is null, string concatenation appends the text "null".
                callback.onFailure("提取失敗，"+t.message)
            }

        })
    }
}

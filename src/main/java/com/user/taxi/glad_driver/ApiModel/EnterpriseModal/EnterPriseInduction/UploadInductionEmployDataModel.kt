/*
 * Sends a sign id, an employee id and a token through Retrofit, and reports the outcome through
 * the listener. An HTTP 200 response body is read in full and judged by its JSON "success"
 * boolean. Other status codes have their error body parsed for error.message. Transport failures
 * go to onFailure.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction

import com.user.taxi.glad_driver.BuildConfig
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

import java.nio.charset.Charset

class UploadInductionEmployDataModel {
    /**
     * Retrofit is built from IP when the object is constructed, so assigning IP later does not
     * change where requests go.
     */
    var IP: String = BuildConfig.Enterprsie_API_URL
    var retrofit: Retrofit =
        Retrofit.Builder().baseUrl(IP).addConverterFactory(GsonConverterFactory.create()).build()

    fun uploadInductionEmployData(
        signId: String,
        employeeId: String,
        token: String,
        listener: UploadInductionEmployDataCallback
    ) {
        val api: PostRequest_Interface = retrofit.create(PostRequest_Interface::class.java)

        // Both ids are sent as text/plain request bodies.
        val body_signId = signId.toRequestBody("text/plain".toMediaType())

        val body_employeeId = employeeId.toRequestBody("text/plain".toMediaType())

        val responseBodyCall: Call<ResponseBody> =
            api.uploadInductionEnterprisePassenger(body_signId, body_employeeId, token)

        // The request runs asynchronously. On Android, Retrofit delivers these callbacks on the
        // main thread by default.
        responseBodyCall.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                // Only exactly 200 counts as success here. Any other code, including other 2xx
                // codes, takes the error-body branch.
                if (response.code() == 200) {
                    val source = response.body()!!.source()
                    source.request(Long.MAX_VALUE) // request the entire body.
                    val buffer = source.buffer()
                    // clone buffer before reading from it
                    val responseBodyString = buffer.clone().readString(Charset.forName("UTF-8"))
                    // Closing the body releases the connection once the string has been copied
                    // out.
                    response.body()!!.close()
                    Timber.i("postAddHeader" + responseBodyString)
                    val data: Boolean
                    try {
                        val json = JSONObject(responseBodyString)
                        // A non-JSON body or a missing "success" key reports the exception text,
                        // and the return skips the success check.
                        data = json.getBoolean("success")
                    } catch (e: Exception) {
                        listener.onError(e.message.toString())
                        return
                    }

                    if (data) {
                        listener.onSuccess()
                    } else {
                        listener.onError("Not success")
                    }

                } else {

                    try {
                        // The body is expected to look like {"error":{"message":...}}. Any other
                        // shape, or a null error body, reports the exception message instead.
                        val jsonObject = response.errorBody()!!.string()
                        val json = JSONObject(jsonObject.trim())
                        val error: JSONObject = json.getJSONObject("error")
                        val message: String = error.getString("message")
                        Timber.i("message$message")
                        listener.onError(message)
                    } catch (e: Exception) {
                        listener.onError(e.message.toString())
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Covers network errors and cancellation. A null throwable message becomes the
                // text "null".
                listener.onFailure(t.message.toString())
            }
        })

    }
}

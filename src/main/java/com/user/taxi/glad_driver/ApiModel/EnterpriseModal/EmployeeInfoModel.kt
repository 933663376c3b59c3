/*
 * Uploads a photo of a signed form, with its sign id and an optional employee id and note, as a
 * multipart POST, and reports the outcome to an OnUploadEmployeeInfoListener. verifySignature
 * checks the shared TokenExpiredHandler first and reads the token from SaveDriverInfoInApp. It
 * then builds the parts and enqueues the call on a Retrofit instance with long timeouts. The
 * callback splits replies by status code, sets the expiry flag when a 4xx body reports it, and
 * counts a 2xx reply as success only when its "success" field is true. getResponseData turns each
 * body into a UTF-8 string.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal

import com.user.taxi.glad_driver.BuildConfig
import android.content.Context
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.ApiModel.ResponseHandler
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.UploadEmployeeData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class EmployeeInfoModel(val tokenExpiredHandler: TokenExpiredHandler) {

    lateinit var saveDriverInfoInApp: SaveDriverInfoInApp
    var IP = BuildConfig.Enterprsie_API_URL
    /**
     * Every timeout is 60 seconds, and failed connections are retried; callTimeout caps the whole
     * call, the photo upload included.
     */
    var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(IP)
        .addConverterFactory(GsonConverterFactory.create())
        .client(
            OkHttpClient.Builder()
                .callTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        )
        .build()


    /**
     * data.imagePath must name a readable file; OkHttp reads it only when the request body is
     * written, not while the parts are built here.
     */
    fun verifySignature(
        data: UploadEmployeeData,
        context: Context,
        onUploadEmployeeInfoListener: OnUploadEmployeeInfoListener
    ) {
        // An already-expired token ends the call before local storage or the file is touched.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            onUploadEmployeeInfoListener.onUploadTokenExpired()
            return
        }

        val saveDriverInfoInApp = SaveDriverInfoInApp(context)
        // The token is read from local storage on every call instead of being passed in.
        val token = saveDriverInfoInApp.getDriverInfo("token")

        val requestbody = RequestBody.create("image/jpeg".toMediaType(), File(data.imagePath))
        // The photo is sent under form field "photo" as image/jpeg, using the file's own name as
        // the filename.
        val photo =
            MultipartBody.Part.createFormData("photo", File(data.imagePath).getName(), requestbody)
        val postRequest_interface = retrofit.create(PostRequest_Interface::class.java)

        // Empty employee id or note is sent as a missing part
        val postuploadenterprisePassengerCall =
            when {
                // All four empty/non-empty combinations map to one endpoint; for example,
                // employeeId "A12" with an empty note takes the second branch and sends the id
                // part with a null note part.
                data.employeeId.isEmpty() && data.employeeNote.isEmpty() ->
                    postRequest_interface.uploadEnterprisePassengerwithEmployeeNote(
                        photo, data.signId.toRequestBody("text/plain".toMediaType()),null, null, token)
                data.employeeId.isNotEmpty() && data.employeeNote.isEmpty() ->
                    postRequest_interface.uploadEnterprisePassengerwithEmployeeNote(
                        photo,  data.signId.toRequestBody("text/plain".toMediaType()) , data.employeeId.toRequestBody("text/plain".toMediaType()) , null , token)
                data.employeeId.isEmpty() && data.employeeNote.isNotEmpty() ->
                    postRequest_interface.uploadEnterprisePassengerwithEmployeeNote(
                        photo,  data.signId.toRequestBody("text/plain".toMediaType()) , null , data.employeeNote.toRequestBody("text/plain".toMediaType()) , token)
                else ->
                    postRequest_interface.uploadEnterprisePassengerwithEmployeeNote(
                        photo,  data.signId.toRequestBody("text/plain".toMediaType()) , data.employeeId.toRequestBody("text/plain".toMediaType()),data.employeeNote.toRequestBody("text/plain".toMediaType()) , token)
            }

        postuploadenterprisePassengerCall.enqueue(object : ResponseHandler() {
            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                // The failure text names the employee id and the throwable's message, which may
                // print as null.
                onUploadEmployeeInfoListener.onUploadFailure("上傳簽單 ${data.employeeId} 失敗 ${t.message}")
            }

            override fun ReceiveResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The status code is captured before the try so that the catch block can include
                // it in its message.
                val errorcode = response.code()
                try {
                    if (response.code() >= 500) {
                        // A null errorBody throws here and is reported through onUploadError by
                        // the catch block.
                        val string = getResponseData(response.errorBody()!!)
                        onUploadEmployeeInfoListener.onUploadServerError(string)
                    } else if (response.code() >= 400) {
                        val string: String? = getResponseData(response.errorBody()!!)
                        if (ErrorMessageParser.checkIsTokenExpired(string ?: "")) {
                            tokenExpiredHandler.setTokenExpired()
                            onUploadEmployeeInfoListener.onUploadTokenExpired()
                        } else {
                            // A 4xx body that is not an expiry must contain error.message,
                            // otherwise JSONException sends it to the catch block.
                            val errormessage =
                                JSONObject(string).getJSONObject("error").getString("message")
                            // The first field carries the raw body and the second a composed text;
                            // a 422 with message "bad id", for instance, yields a text ending in
                            // "bad id , 錯誤碼: 422".
                            onUploadEmployeeInfoListener.onUploadError(
                                ResponseErrorData(
                                    string
                                        ?: "上傳簽單 ${data.employeeId} 錯誤 $errormessage , 錯誤碼: ${errorcode}",
                                    "上傳簽單 ${data.employeeId} 錯誤 $errormessage , 錯誤碼: ${errorcode}"
                                )
                            )
                        }

                    } else {
                        // Response Data
                        val postAddHeader = getResponseData(response.body()!!)
                        Timber.i("postAddHeader$postAddHeader")
                        val jsonObject = JSONObject(postAddHeader)
                        // A missing success key throws into the catch, and success false is
                        // reported as an upload error.
                        val isSuccess = jsonObject.getBoolean("success")
                        if (isSuccess) {
                            onUploadEmployeeInfoListener.onUploadPassengerSuccess()
                        } else {
                            onUploadEmployeeInfoListener.onUploadError(
                                ResponseErrorData(
                                    postAddHeader,
                                    "上傳簽單 ${data.employeeId} 錯誤 , 錯誤碼: ${errorcode}"
                                )
                            )
                        }

                    }

                } catch (e: Exception) {
                    // Catches null bodies, non-JSON text and missing keys, and also exceptions
                    // thrown by listener callbacks inside the try.
                    onUploadEmployeeInfoListener.onUploadError(
                        ResponseErrorData(
                            e.message ?: "App 在轉換Response 發生 Exception", "上傳簽單 ${data.employeeId} 錯誤 ${e.message} , 錯誤碼: ${errorcode}"
                        )
                    )
                }
            }
        })
    }

    /**
     * Any IOException propagates to the caller, and both call sites sit inside the callback's try
     * block.
     */
    @Throws(IOException::class)
    internal fun getResponseData(response: ResponseBody): String {
        val source = response.source()
        // Requesting Long.MAX_VALUE bytes makes the source read the body to the end, or until it
        // is exhausted.
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()
        val charset = Charset.forName("UTF-8")
        // Reading from a clone leaves the source buffer unconsumed; the charset is always UTF-8,
        // whatever the Content-Type header says.
        return buffer.clone().readString(charset)
    }
}

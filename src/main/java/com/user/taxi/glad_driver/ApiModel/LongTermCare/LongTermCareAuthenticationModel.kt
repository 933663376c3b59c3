/*
 * Sends a long-term-care ride verification to the server by one of four methods: signature photo,
 * QR code, identity code or no verification. Each call carries the metre, subsidy and actual
 * fares. Every public method first asks the shared TokenExpiredHandler whether the token has
 * expired and, if so, reports that without sending anything. Otherwise it builds a PUT request
 * through PutRequest_Interface on one shared Retrofit instance and queues it asynchronously. The
 * response handler sorts the reply by HTTP status and calls exactly one
 * OnUploadAuthenticationListener callback. A 4xx reply that ErrorMessageParser recognises as token
 * expiry also marks the handler expired, so later calls stop early.
 */
package com.user.taxi.glad_driver.ApiModel.LongTermCare

import com.user.taxi.glad_driver.InternetConnect.UrlManage
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PutRequest_Interface
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.LongTermCare.Callback.OnUploadAuthenticationListener

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

import org.json.JSONObject

/**
 * The tokenExpiredHandler is both read before each request and written when a 4xx reply reports
 * expiry, so it is the state shared between calls and with whoever else holds it.
 */
class LongTermCareAuthenticationModel(val tokenExpiredHandler: TokenExpiredHandler) {
    /**
     * Left unassigned until setApiClient runs from the init block; reading it before that would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var httpclientBuilder: OkHttpClient.Builder
    /**
     * Supplies LongTermCareIP, the base URL that the retrofit instance below is built with.
     */
    val urlManage = UrlManage()

    // the client builder has to exist before retrofit is built from it
    init {
        setApiClient()
    }

    /**
     * This initializer runs after the init block because Kotlin runs initializers in declaration
     * order. It builds one client from the builder, so calling setApiClient again later replaces
     * the builder field but does not change the client this Retrofit already holds.
     */
    var retrofit: Retrofit = Retrofit.Builder().client(httpclientBuilder.build())
        .baseUrl(urlManage.LongTermCareIP)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Creates a fresh builder with five-minute connect, read and write timeouts. These long limits
     * allow for slow links, such as while a photo is uploading.
     */
    fun setApiClient() {
        httpclientBuilder =
            okhttp3.OkHttpClient.Builder()
        with(httpclientBuilder) {
            connectTimeout(5, TimeUnit.MINUTES)
            readTimeout(5, TimeUnit.MINUTES)
            writeTimeout(5, TimeUnit.MINUTES)
        }
    }
    /**
     * Uploads a signature photo as a multipart request. The fares arrive here as strings and are
     * sent as they are, so "250" goes out as the text "250" with no number check.
     */
    fun verifySignature(id: String, token: String, metreFare: String, subsidyFare: String, actualFare: String, path: String, listener: OnUploadAuthenticationListener) {

        // Returning before any request is built means an expired session never reaches the
        // network. The listener hears isUploadTokenExpired at once, on the caller's thread.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.isUploadTokenExpired()
            return
        }

        // The part is labelled image/jpeg whatever the file's real format or extension is.
        val imageBody = RequestBody.create(
            "image/jpeg".toMediaType(),
            File(path)
        )

        // The part is sent under the form name "photo", with the last path segment as its
        // filename. For example, "/data/x/sign.jpg" is sent as "sign.jpg".
        val fileToUpload = MultipartBody.Part.createFormData(
            "photo",
            File(path).name,
            imageBody
        )

        // Each fare becomes its own text/plain part alongside the photo. id and token are passed
        // as separate arguments to the interface method rather than inside the body.
        val r =
            retrofit.create(PutRequest_Interface::class.java).updateSignatureVerification(
                    fileToUpload,
                    metreFare.toRequestBody("text/plain".toMediaType()),
                    subsidyFare.toRequestBody("text/plain".toMediaType()),
                    actualFare.toRequestBody("text/plain".toMediaType()),
                    id,
                    token
                )
        val call = r as Call<ResponseBody>
        // enqueue returns at once, and the listener is called later from the overridden hooks
        // below.
        call.enqueue(object : com.user.taxi.glad_driver.ApiModel.ResponseHandler() {


            // Reached when no HTTP response arrives at all. t.toString() passes on the exception
            // class name together with its message.
            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {

                listener.isUploadfailure(t.toString())

            }


            override fun ReceiveResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    // Codes are checked from the highest down. 500 and above go to
                    // isUploadServerError with the raw trimmed body, 400 to 499 are parsed, and
                    // any code below 400 counts as success.
                    if (response.code() >= 500) {
                        var responseErrorDescription: String? = ""
                        // The error body can be read only once, so it is kept here. Trimming
                        // strips surrounding whitespace before it is passed on.
                        responseErrorDescription = response.errorBody()?.string()?.trim()

                        // When the reply has no error body, the !! throws. The catch block below
                        // then reports the failure through isUploadError instead of
                        // isUploadServerError.
                        listener.isUploadServerError(responseErrorDescription!!)

                    } else if (response.code() >= 400) {
                        //error response: validation error not-auth error
                        var responseErrorDescription: String? = ""
                        responseErrorDescription = response.errorBody()?.string()?.trim()

                        // When the parser recognises expiry, the flag is set before the listener
                        // is told. This way every later verify call stops at its early check. For
                        // example, a 401 whose body the parser flags reaches isUploadTokenExpired,
                        // not isUploadError.
                        if (ErrorMessageParser.checkIsTokenExpired(responseErrorDescription!!)) {
                            tokenExpiredHandler.setTokenExpired()
                            listener.isUploadTokenExpired()
                        } else{
                            // This expects a body shaped like {"error":{"message":"..."}}. With
                            // that body and a 422 status, the listener receives the full body and
                            // "..." as the display text. A different shape throws JSONException,
                            // which the catch block handles.
                            val displayMessage =
                                JSONObject(responseErrorDescription).getJSONObject("error")
                                    .getString("message")
                            listener.isUploadError(
                                ResponseErrorData(
                                    responseErrorDescription,
                                    displayMessage
                                )
                            )
                        }
                    } else {
                        // Any status below 400, including 3xx, lands here, and the success body is
                        // never read.
                        listener.isUploadsuccess()
                    }


                } catch (e: java.lang.Exception) {
                    // This fixed text is used only when the caught exception has no message of its
                    // own.
                    val errorResponse = "App 在轉換Response 發生 Exception"
                    // The exception message is preferred. In both branches the second
                    // ResponseErrorData field is empty, because no display text can be derived.
                    e.message?.let {
                        listener.isUploadError(
                            ResponseErrorData(
                                it,
                                ""
                            )
                        )
                    } ?: listener.isUploadError(
                        ResponseErrorData(
                            errorResponse,
                            ""
                        )
                    )
                }

            }
        })
    }

    /**
     * Sends a QR-code verification as a form-encoded body. The Int fares are turned into decimal
     * strings, so 1200 is sent as "1200".
     */
    fun verifyQRcode(id: String, token: String, metreFare: Int, subsidyFare: Int, actualFare: Int, qrcode: String, listener: OnUploadAuthenticationListener) {
        // Same expiry short-circuit as verifySignature: no request, and an immediate
        // isUploadTokenExpired.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.isUploadTokenExpired()
            return
        }
        // The form field names metreFare, subsidyFare, actualFare and qrcode are the keys the
        // request body carries to the server.
        val r =
            retrofit.create(PutRequest_Interface::class.java)
                .updateQrcodeVerification(
                    id,
                    token,
                    FormBody.Builder()
                        .add("metreFare", metreFare.toString())
                        .add("subsidyFare", subsidyFare.toString())
                        .add("actualFare", actualFare.toString())
                        .add("qrcode", qrcode)
                        .build()
                )
        val call = r as Call<ResponseBody>
        // This handler works just like the one in verifySignature. Its fallback branch uses run,
        // but it gives the same result.
        call.enqueue(object : com.user.taxi.glad_driver.ApiModel.ResponseHandler() {


            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {

                listener.isUploadfailure(t.toString())

            }

            override fun ReceiveResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    // Status handling matches verifySignature: 500 and above, then 400 to 499 with
                    // the expiry check, then success below 400.
                    if (response.code() >= 500) {
                        var responseErrorDescription: String? = ""
                        responseErrorDescription = response.errorBody()?.string()?.trim()

                        listener.isUploadServerError(responseErrorDescription!!)


                    } else if (response.code() >= 400) {
                        //error response: validation error not-auth error
                        var responseErrorDescription: String? = ""
                        responseErrorDescription = response.errorBody()?.string()?.trim()

                        // A null body has already thrown at the !! above, so a null never reaches
                        // the parser.
                        if (ErrorMessageParser.checkIsTokenExpired(responseErrorDescription!!)) {
                            tokenExpiredHandler.setTokenExpired()
                            listener.isUploadTokenExpired()
                        } else{
                            val displayMessage =
                                JSONObject(responseErrorDescription).getJSONObject("error")
                                    .getString("message")
                            listener.isUploadError(
                                ResponseErrorData(
                                    responseErrorDescription,
                                    displayMessage
                                )
                            )
                        }

                    } else {
                        // A 2xx or 3xx status ends here without looking at the body.
                        listener.isUploadsuccess()

                    }


                } catch (e: java.lang.Exception) {
                    val errorResponse = "App 在轉換Response 發生 Exception"
                    e.message?.let {
                        listener.isUploadError(
                            ResponseErrorData(
                                it,
                                ""
                            )
                        )
                    } ?: run {
                        listener.isUploadError(
                            ResponseErrorData(
                                errorResponse,
                                ""
                            )
                        )
                    }

                }

            }
        })
    }

    /**
     * Sends an identity-code verification. It is the same form-encoded request as verifyQRcode,
     * except that identityCode takes the place of qrcode.
     */
    fun verifyidentity(id: String, token: String, metreFare: Int, subsidyFare: Int, actualFare: Int, identityCode: String, listener: OnUploadAuthenticationListener) {
        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.isUploadTokenExpired()
            return
        }
        // The fields go in order metreFare, subsidyFare, actualFare, identityCode. Each value is
        // the plain string form of its argument.
        val r =
            retrofit.create(PutRequest_Interface::class.java)
                .updateIdentityVerification(
                    id,
                    token,
                    FormBody.Builder()
                        .add("metreFare", metreFare.toString())
                        .add("subsidyFare", subsidyFare.toString())
                        .add("actualFare", actualFare.toString())
                        .add("identityCode", identityCode)
                        .build()
                )
        val call = r as Call<ResponseBody>
        // Failures and statuses are sorted just as in the other verify methods: no response goes
        // to isUploadfailure, and 5xx goes to isUploadServerError.
        call.enqueue(object : com.user.taxi.glad_driver.ApiModel.ResponseHandler() {


            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {

                listener.isUploadfailure(t.toString())

            }


            override fun ReceiveResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    if (response.code() >= 500) {
                        var responseErrorDescription: String? = ""
                        responseErrorDescription = response.errorBody()?.string()?.trim()

                        // The raw trimmed 5xx body is passed on without any JSON parsing, so a
                        // plain-text or HTML error page reaches the listener unchanged.
                        listener.isUploadServerError(responseErrorDescription!!)


                    } else if (response.code() >= 400) {
                        //error response: validation error not-auth error
                        var responseErrorDescription: String? = ""
                        responseErrorDescription = response.errorBody()?.string()?.trim()

                        // Expiry is checked before the JSON is parsed, so an expiry body does not
                        // need the error.message shape.
                        if (ErrorMessageParser.checkIsTokenExpired(responseErrorDescription!!)) {
                            tokenExpiredHandler.setTokenExpired()
                            listener.isUploadTokenExpired()
                        } else{
                            val displayMessage =
                                JSONObject(responseErrorDescription).getJSONObject("error")
                                    .getString("message")
                            listener.isUploadError(
                                ResponseErrorData(
                                    responseErrorDescription,
                                    displayMessage
                                )
                            )
                        }

                    } else {
                        listener.isUploadsuccess()
                    }


                } catch (e: java.lang.Exception) {
                    // Fallback text for an exception that has no message, such as a failed !! on a
                    // missing body when it has none.
                    val errorResponse = "App 在轉換Response 發生 Exception"

                    e.message?.let {
                        listener.isUploadError(
                            ResponseErrorData(
                                it,
                                ""
                            )
                        )
                    } ?: run {
                        listener.isUploadError(
                            ResponseErrorData(
                                errorResponse,
                                ""
                            )
                        )
                    }

                }

            }
        })
    }

    /**
     * Sends a ride with no verification at all. The form body holds only the three fares, with no
     * extra credential field.
     */
    fun verifyNone(id: String, token: String, metreFare: Int, subsidyFare: Int, actualFare: Int, listener: OnUploadAuthenticationListener) {
        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.isUploadTokenExpired()
            return
        }
        // Unlike the other form requests, this one adds no fourth field. Zero fares are still sent
        // as "0".
        val r =
            retrofit.create(PutRequest_Interface::class.java)
                .updateNoneverification(
                    id,
                    token,
                    FormBody.Builder()
                        .add("metreFare", metreFare.toString())
                        .add("subsidyFare", subsidyFare.toString())
                        .add("actualFare", actualFare.toString())
                        .build()
                )
        val call = r as Call<ResponseBody>
        // The same callback contract applies: exactly one listener method runs for each reply or
        // failure.
        call.enqueue(object : com.user.taxi.glad_driver.ApiModel.ResponseHandler() {


            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {

                listener.isUploadfailure(t.toString())

            }


            override fun ReceiveResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    if (response.code() >= 500) {
                        var responseErrorDescription: String? = ""
                        responseErrorDescription = response.errorBody()?.string()?.trim()

                        listener.isUploadServerError(responseErrorDescription!!)


                    } else if (response.code() >= 400) {
                        //error response: validation error not-auth error
                        var responseErrorDescription: String? = ""
                        responseErrorDescription = response.errorBody()?.string()?.trim()

                        // A positive expiry result changes shared state that every verify method
                        // in this class reads on its next call.
                        if (ErrorMessageParser.checkIsTokenExpired(responseErrorDescription!!)) {
                            tokenExpiredHandler.setTokenExpired()
                            listener.isUploadTokenExpired()
                        } else{
                            val displayMessage =
                                JSONObject(responseErrorDescription).getJSONObject("error")
                                    .getString("message")
                            listener.isUploadError(
                                ResponseErrorData(
                                    responseErrorDescription,
                                    displayMessage
                                )
                            )
                        }
                    } else {
                        // Success is reported only when the status is below 400.
                        listener.isUploadsuccess()
                    }

                } catch (e: java.lang.Exception) {
                    // Any exception raised while handling the reply, from missing bodies or JSON
                    // shape, ends here. The listener always hears isUploadError, never silence.
                    val errorResponse = "App 在轉換Response 發生 Exception"

                    e.message?.let {
                        listener.isUploadError(
                            ResponseErrorData(
                                it,
                                ""
                            )
                        )
                    } ?: run {
                        listener.isUploadError(
                            ResponseErrorData(
                                errorResponse,
                                ""
                            )
                        )
                    }

                }

            }
        })
    }
}

/*
 * Fetches one signing item by id from the enterprise API and hands it, parsed, to a
 * SigningItemListener. takeSigningItem only logs and delegates to getSigningItem. getSigningItem
 * first checks the shared TokenExpiredHandler and sends nothing if the token is already marked
 * expired. Otherwise it enqueues an asynchronous Retrofit call. The ResponseHandler callback sorts
 * the reply by status code into a server error, a token expiry, a client error, or a JSON body
 * read field by field into a SigningitemClass. An expiry also flags the handler, so later calls
 * stop at the first check, and any exception raised while handling the reply is reported as an
 * error.
 */
package com.user.taxi.glad_driver.ApiModel.DriverInfo

import com.user.taxi.glad_driver.BuildConfig
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.ApiModel.ResponseHandler
import com.user.taxi.glad_driver.Bean.SigningitemClass
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * tokenExpiredHandler is state shared with the caller: it is read before every request and set
 * when a 4xx body reports expiry.
 */
class SigningItemModel(val tokenExpiredHandler: TokenExpiredHandler) {
    private val IP = BuildConfig.Enterprsie_API_URL
    /**
     * Built once per model instance; a new GetRequest_Interface is created from it on every
     * request, and reply bodies are parsed by hand with JSONObject rather than by the Gson
     * converter.
     */
    var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(IP)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Takes the listener before the token, while getSigningItem takes the token first, so the
     * arguments must be reordered when it delegates.
     */
    fun takeSigningItem(signingId: String, takeSigningItemListener: SigningItemListener, token: String) {
        Timber.i("signing$signingId")
        getSigningItem(signingId, token, takeSigningItemListener)
    }

    fun getSigningItem(signingId: String, token: String, takeSigningItemListener: SigningItemListener) {
        // A token flagged expired by an earlier call ends this call at once, with no network
        // traffic.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            takeSigningItemListener.ontakeSigningItemTokenExpired()
            return
        }

        val getRequest_interface = retrofit.create(GetRequest_Interface::class.java)
        val getSigningItemCall = getRequest_interface.getSigningItem(signingId, token)

        getSigningItemCall.enqueue(object : ResponseHandler() {
            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                takeSigningItemListener.ontakeSigningItemFail(t.toString())
            }

            override fun ReceiveResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                var postAddHeader: String
                try {
                    // Codes of 500 and up count as server errors, and 400–499 as client errors;
                    // anything lower, 3xx included, goes to the success parser. For example, a 404
                    // whose body signals expiry sets the flag and reports expiry, while any other
                    // 404 yields ResponseErrorData(raw body, parsed message).
                    if (response.code() >= 500) {
                        // A null errorBody throws here, and the catch block below reports it as an
                        // error.
                        postAddHeader = response.errorBody()!!.string().trim()
                        takeSigningItemListener.ontakeSigningItemServerError(postAddHeader)
                    } else if (response.code() >= 400) {
                        postAddHeader = response.errorBody()!!.string().trim()
                        if (ErrorMessageParser.checkIsTokenExpired(postAddHeader)) {
                            // The flag is set before the listener is notified, so a retry started
                            // from the callback already stops at the expiry check.
                            tokenExpiredHandler.setTokenExpired()
                            takeSigningItemListener.ontakeSigningItemTokenExpired()
                        } else {
                            val errormessage =
                                ErrorMessageParser.parseErrorMessage(postAddHeader)
                            takeSigningItemListener.ontakeSigningItemError(
                                ResponseErrorData(
                                    postAddHeader,
                                    errormessage
                                )
                            )
                        }
                    } else {
                        postAddHeader = response.body()!!.string().trim()
                        // The body must be an object holding a "result" object; a missing key or a
                        // wrong type throws JSONException into the catch block.
                        val jsonObject = JSONObject(postAddHeader)
                        val result = jsonObject.getJSONObject("result")
                        Timber.d("SigningItem$postAddHeader")

                        // Copies each element as a string; an empty array gives an empty list.
                        val photoArray = ArrayList<String>()
                        val jArray = result.getJSONArray("photoArray")
                        for (i in 0 until jArray.length()) {
                            photoArray.add(jArray.getString(i))
                        }

                        val id = result.getInt("id")
                        // JSONObject.isNull is true both for a JSON null and for a missing key, so
                        // either case gives 0: for example, "replenishmentId": null becomes 0.
                        val replenishmentId = if (!result.isNull("replenishmentId")) {
                            result.getInt("replenishmentId")
                        } else {
                            0
                        }
                        val transactionId = if (!result.isNull("transactionId")) {
                            result.getInt("transactionId")
                        } else {
                            0
                        }
                        val reservationId = if (!result.isNull("reservationId")) {
                            result.getInt("reservationId")
                        } else {
                            0
                        }
                        // These fields have no fallback, so a missing or null value aborts parsing
                        // through the catch block.
                        val actualFee = result.getInt("actualFee")
                        val serviceFee = result.getInt("serviceFee")
                        val onAddress = result.getString("onAddress")
                        val offAddress = result.getString("offAddress")
                        val enterpriseName = result.getString("enterpriseName")
                        // A null or missing note becomes an empty string rather than a null.
                        val signingNote = if (!result.isNull("signingNote")) {
                            result.getString("signingNote")
                        } else {
                            ""
                        }
                        val driverWithdrawalBillId = if (!result.isNull("driverWithdrawalBillId")) {
                            result.getInt("driverWithdrawalBillId")
                        } else {
                            0
                        }
                        val createdAt = result.getString("createdAt")
                        val enterpriseId = result.getInt("enterpriseId")
                        val enterpriseAuthProcess = result.getInt("enterpriseAuthProcess")

                        // The arguments are positional and must follow the SigningitemClass
                        // constructor order exactly, because several neighbouring Int fields would
                        // silently swap if reordered.
                        val signingItem = SigningitemClass(
                            photoArray,
                            id,
                            replenishmentId,
                            transactionId,
                            reservationId,
                            actualFee,
                            serviceFee,
                            onAddress,
                            offAddress,
                            enterpriseName,
                            signingNote,
                            driverWithdrawalBillId,
                            createdAt,
                            enterpriseId,
                            enterpriseAuthProcess

                        )
                        takeSigningItemListener.ontakeSigningItemSuccess(signingItem)
                    }
                } catch (e: Exception) {
                    // An exception without a message gets a fixed fallback text; the second field
                    // of ResponseErrorData is left empty on this path.
                    val message =
                        if (e.message != null) e.message!! else "App 在轉換Response 發生 Exception"
                    takeSigningItemListener.ontakeSigningItemError(ResponseErrorData(message, ""))
                }
            }
        })
    }
}

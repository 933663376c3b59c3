/*
 * Requests a payment QR code link for an order from the server. It builds a JSON body from the
 * order, the amount and the drop-off coordinates, then posts it with the caller's token through
 * Retrofit. The asynchronous result goes to GetQRCodeLinkResponseHandler, which reports to the
 * callback. If TokenExpiredHandler already marks the token as expired, the call stops before any
 * request is made.
 */
package com.user.taxi.glad_driver.ApiModel.PaymentQRCode

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.ApiModel.ResponseHandler
import com.user.taxi.glad_driver.InternetConnect.UrlManage
import com.user.taxi.glad_driver.Presenter.PaymentQRCode.IGetQRCodeLinkCallback
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GetQRCodeLinkModel(val tokenExpiredHandler: TokenExpiredHandler)
    : IGetQRCodeLinkModel {

    var retrofit: Retrofit
    /**
     * Shares the same TokenExpiredHandler, so an expiry the handler detects blocks later
     * getQRCodeLink calls before they reach the network.
     */
    val responseHandler = GetQRCodeLinkResponseHandler(tokenExpiredHandler)

    init {
        val urlManager = UrlManage()
        // The base URL comes from UrlManage.IP. The Gson converter is registered, but responses
        // are taken as raw ResponseBody.
        retrofit = Retrofit.Builder()
            .baseUrl(urlManager.IP)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    override fun getQRCodeLink(
        orderId: Int,
        token: String,
        amount: Int,
        offLng:String,
        offLat:String,
        callback: IGetQRCodeLinkCallback
    ) {
        if(tokenExpiredHandler.getTokenIsExpired()){
            callback.onGetQRCodeLinkFailure(ResponseErrorType.TokenExpired,"")
            return
        }

        val pri = retrofit.create(PostRequest_Interface::class.java)

        val jsonObject = JSONObject()
        jsonObject.put("orderId", orderId)
        jsonObject.put("amount", amount)
        // classType and channel are fixed for every request, and only the order, amount and
        // coordinates vary.
        jsonObject.put("classType", "roadHail")
        jsonObject.put("channel",2)
        jsonObject.put("offLng",offLng)
        jsonObject.put("offLat",offLat)

        val requestBody = RequestBody.create(
            "application/json".toMediaType(),
            jsonObject.toString())

        pri.getPaymentQRCode(token, requestBody)
            .enqueue(object :ResponseHandler()
            {
                override fun ReceiveResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>) {
                    responseHandler.handleResponse(response, callback)
                }

                override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                    responseHandler.handleFailure(callback, call, t)
                }
            })
    }

}

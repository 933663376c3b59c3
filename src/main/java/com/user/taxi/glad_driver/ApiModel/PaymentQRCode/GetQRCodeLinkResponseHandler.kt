/*
 * Turns the outcome of a QR code link request into a callback result. HTTP responses are split by
 * status: 500 and above is a server error, and 400 to 499 is first checked for an expired token,
 * which is recorded in TokenExpiredHandler. Otherwise that range is reported with the server's
 * error message, and any lower status is parsed for the link. Transport failures are mapped to an
 * error type and a fixed message through the same ordered exception checks, and any exception
 * while parsing ends as PerformError.
 */
package com.user.taxi.glad_driver.ApiModel.PaymentQRCode

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Presenter.PaymentQRCode.IGetQRCodeLinkCallback
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler

import java.nio.charset.Charset

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class GetQRCodeLinkResponseHandler(private val tokenExpiredHandler: TokenExpiredHandler){

    fun handleResponse(response: Response<ResponseBody>,
                       callback: IGetQRCodeLinkCallback)
    {
        try {
            val resultCode = response.code()
            // Ranges are tested from high to low, so 503 stops here and 401 falls to the next
            // branch. Codes below 400, including 3xx, take the success path.
            if(resultCode >= 500){
                callback.onGetQRCodeLinkFailure(ResponseErrorType.ServerError, "伺服器出現問題，請聯絡客服")
            }else if(resultCode >= 400){
                // Reads a clone of the error body buffer, so the body stays readable for
                // ConvertGetQRCodeLinkErrorMessage afterwards.
                val isTokenExpired = checkIsTokenExpired(response)
                if(isTokenExpired) {
                    tokenExpiredHandler.setTokenExpired()
                    callback.onGetQRCodeLinkFailure(ResponseErrorType.TokenExpired,"")
                }else{
                    val errorMsg = ConvertGetQRCodeLinkErrorMessage(response)
                    callback.onGetQRCodeLinkFailure(ResponseErrorType.HttpError, errorMsg)
                }
            }else{
                val qrCodeLinkResponse = ConvertQRCodeLink(response)
                callback.onGetQRCodeLinkSuccess(qrCodeLinkResponse)
            }
        }catch (ex: Exception){
            // Catches JSON errors from a missing result, qrCodeUrl or error field, or from a null
            // body, and reports them as PerformError.
            callback.onGetQRCodeLinkFailure(
                ResponseErrorType.PerformError,
                ex.message ?: "無法獲取錯誤訊息")
        }
    }

    fun handleFailure(callback: IGetQRCodeLinkCallback,
                      call: Call<ResponseBody>,
                      t: Throwable)
    {
        try {
            val erroMsg = ConvertGetQRCodeLinkFailureMessage(t, call)
            val errorType = ConvertGetQRCodeLinkFailureType(t, call)
            callback.onGetQRCodeLinkFailure(errorType, erroMsg)
        }catch (ex: Exception)
        {
            callback.onGetQRCodeLinkFailure(ResponseErrorType.PerformError, ex.message ?: "無法獲取錯誤訊息")
        }
    }

    private fun ConvertQRCodeLink(response: Response<ResponseBody>): String
    {
        val jsonObject = getJsonObjectFromResponseBody(response.body())
        return jsonObject
            .getJSONObject("result")
            .getString("qrCodeUrl")
    }

    private fun ConvertGetQRCodeLinkErrorMessage(response: Response<ResponseBody>): String
    {
        val jsonObject = getJsonObjectFromResponseBody(response.errorBody())
        return jsonObject.getJSONObject("error").getString("message")
    }

    private fun ConvertGetQRCodeLinkFailureType(t:Throwable, call: Call<ResponseBody>) : ResponseErrorType
    {
        // Cancellation is checked first so that a cancelled call is never reported as a network
        // fault.
        if(call.isCanceled)
            return ResponseErrorType.ForceCalled

        if(t is java.net.UnknownHostException)
            return ResponseErrorType.BadNetWorkStatus

        if(t is java.net.SocketTimeoutException)
            return ResponseErrorType.ConnectTimeout

        // UnknownHostException and SocketTimeoutException are IOException subclasses, so these
        // checks must keep this order. Any other IOException lands here.
        if(t is java.io.IOException)
            return ResponseErrorType.IOTimeout

        return  ResponseErrorType.GeneralNetWorkError
    }

    private fun ConvertGetQRCodeLinkFailureMessage(t:Throwable, call: Call<ResponseBody>) : String
    {
        if(call.isCanceled)
            return "獲取QRCode 請求已取消"

        if(t is java.net.UnknownHostException)
            return "網路連線不穩定，無法獲取伺服器位置"

        if(t is java.net.SocketTimeoutException)
            return "網路連線逾時"

        if(t is java.io.IOException)
            return "網路連線逾時"

        return  "網路連線不穩定，無法獲取QRCode"
    }

    private fun checkIsTokenExpired(response: Response<ResponseBody>): Boolean
    {
        val source = response.errorBody()?.source()
        // Asks the source to buffer the whole body, up to Long.MAX_VALUE bytes, before it is read.
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer()
        val charset = Charset.forName("UTF-8")
        // Read from a copy of the buffer so the body itself is left unconsumed
        val result = buffer?.clone()?.readString(charset) ?: ""
        return ErrorMessageParser.checkIsTokenExpired(result)
    }

    private fun getJsonObjectFromResponseBody(responseBody: ResponseBody?): JSONObject
    {
        val source = responseBody?.source()
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer()
        val charset = Charset.forName("UTF-8")
        // A null or empty body gives an empty string, which JSONObject rejects with a
        // JSONException.
        val result = buffer?.clone()?.readString(charset) ?: ""
        return JSONObject(result)
    }

}

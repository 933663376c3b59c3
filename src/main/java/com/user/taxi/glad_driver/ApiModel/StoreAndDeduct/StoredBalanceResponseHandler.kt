/*
 * Turns the stored-balance API's Retrofit results into calls on an IGetStoredBalancePresenter. A
 * received response is sorted by HTTP status, and a transport failure is mapped from the call and
 * its Throwable. Any exception thrown along either path is reported to the presenter as
 * PerformError. A token check and a message parser read the same 4xx error body in turn, and a
 * detected expired token is flagged on the shared ITokenExpiredHandler before the presenter is
 * told.
 */
package com.user.taxi.glad_driver.ApiModel.StoreAndDeduct

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.IGetStoredBalancePresenter
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class StoredBalanceResponseHandler(private val tokenExpiredHandler: ITokenExpiredHandler){

    fun HandleGetStoredBalanceResponse(response: Response<ResponseBody>, presenter: IGetStoredBalancePresenter){
        try {
            val code = response.code()
            // Ranges are checked from the highest down: 503 gives ServerError, 401 goes to the
            // token check, and anything under 400, including 3xx, takes the success branch.
            when {
                code >= 500 -> {
                    presenter.onGetStoredBalanceFailure(ResponseErrorType.ServerError, "伺服器出現問題，請聯絡客服")
                }
                code >= 400 -> {
                    // This runs before the message parser, and it reads only a clone of the
                    // buffered error body, so the body is still readable there.
                    if (this.checkIsTokenExpired(response)) {
                        tokenExpiredHandler.setTokenExpired()
                        presenter.onGetStoredBalanceFailure(ResponseErrorType.TokenExpired, "")
                    }
                    else{
                        val errorMessage = this.ConvertGetStoredBalanceErrorMessage(response)
                        presenter.onGetStoredBalanceFailure(ResponseErrorType.HttpError, errorMessage)
                    }
                } else -> {
                presenter.onGetStoredBalanceSuccess(this.ConvertStoredBalance(response))
                }
            }
        }catch (e: Exception){
            // A body that is not the expected JSON, such as one missing the result key, throws
            // JSONException and ends up here as PerformError.
            presenter.onGetStoredBalanceFailure(ResponseErrorType.PerformError, e.message ?: "無法獲取錯誤訊息")
        }
    }

    fun HandleGetStoredBalanceFailure(presenter: IGetStoredBalancePresenter, call: Call<ResponseBody>, t: Throwable){
        try{
            presenter.onGetStoredBalanceFailure(
                this.ConvertResponseFailureType(call, t), this.ConvertResponseFailureMessage(call, t)
            )
        }catch (e: Exception) {
            presenter.onGetStoredBalanceFailure(ResponseErrorType.PerformError, e.message ?: "無法獲取錯誤訊息")
        }
    }

    fun ConvertStoredBalance(response: Response<ResponseBody>) : Int{
        // A body of {"result":{"amount":150}} yields 150, while a null body becomes an empty
        // string that JSONObject rejects.
        return getJsonObjectFromResponseBody(response.body()).getJSONObject("result").getInt("amount")
    }

    fun ConvertGetStoredBalanceErrorMessage(response: Response<ResponseBody>):String{
        return this.getJsonObjectFromResponseBody(response.errorBody())
            .getJSONObject("error").getString("message")
    }

    private fun ConvertResponseFailureType(call: Call<ResponseBody>, t: Throwable): ResponseErrorType{
        return when {
            // Order matters here: UnknownHostException and SocketTimeoutException are both
            // IOExceptions, so they must be tested before the IOException case, and a cancelled
            // call wins over any Throwable.
            call.isCanceled -> ResponseErrorType.ForceCalled
            t is UnknownHostException -> ResponseErrorType.BadNetWorkStatus
            t is SocketTimeoutException -> ResponseErrorType.ConnectTimeout
            t is IOException -> ResponseErrorType.IOTimeout
            else -> ResponseErrorType.GeneralNetWorkError
        }
    }

    private fun ConvertResponseFailureMessage(call: Call<ResponseBody>, t: Throwable): String{
        return when {
            call.isCanceled -> "獲取儲值餘額，請求已被取消"
            t is UnknownHostException -> "網路不穩，無法獲取伺服器位址"
            t is SocketTimeoutException -> "連線逾時"
            t is IOException -> "連線逾時"
            else -> "網路不穩，無法獲取儲值餘額"
        }
    }

    private fun checkIsTokenExpired(response: Response<ResponseBody>): Boolean {
        val source = response.errorBody()?.source()
        // Buffers the whole body so the clone below sees every byte.
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer()
        val charset = Charset.forName("UTF-8")
        var responseBodyString = ""

        // Reading a clone leaves the original buffer intact for later readers, and a missing error
        // body gives an empty string.
        val responseBody = buffer?.clone()?.readString(charset)
        if(responseBody != null) {
            responseBodyString = responseBody
        }
        return ErrorMessageParser.checkIsTokenExpired(responseBodyString)
    }

    private fun getJsonObjectFromResponseBody(responseBody: ResponseBody?): JSONObject{
        val source = responseBody?.source()
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer()
        val charset = Charset.forName("UTF-8")
        var responseBodyString = ""
        val responseBodyBufferClone = buffer?.clone()?.readString(charset)
        if(responseBodyBufferClone != null) {
            responseBodyString = responseBodyBufferClone
        }
        return JSONObject(responseBodyString)
    }
}

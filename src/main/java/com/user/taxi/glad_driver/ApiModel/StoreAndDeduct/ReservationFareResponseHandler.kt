/*
 * Reports the outcome of sending a reservation's fare to an ISendReservationFareCallback. Success
 * goes to OnSendReservationFareSuccess with a SendReservationFareResult; anything else goes to
 * OnSendReservationFareFailure with a ResponseErrorType and a message.
 * HandleSendReservationFareResponse routes a completed response by status code, and
 * HandleSendReservationFareFailure classifies the Throwable of a failed call. It mirrors
 * DeductFareRecordResponseHandler, differing in its message texts and in a success payload holding
 * a single needToReLogin flag.
 */
package com.user.taxi.glad_driver.ApiModel.StoreAndDeduct

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.SendReservationFareResult
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.ISendReservationFareCallback
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset

/**
 * The handler is written only when ErrorMessageParser reports a 4xx body as token expiry.
 */
class ReservationFareResponseHandler(private val tokenExpiredHandler: ITokenExpiredHandler)
{
    /**
     * A failure inside the try, such as a body without result.needToReLogin, is reported as
     * PerformError with the exception text.
     */
    fun HandleSendReservationFareResponse(
        response: Response<ResponseBody>,
        presenter: ISendReservationFareCallback
    )
    {
        try {

            // Bodies of codes 500 and above are never read. Codes 400 to 499 are checked for token
            // expiry, and anything lower is parsed as a success body.
            if (response.code() >= 500)
            {
                // 5xx handle
                presenter.OnSendReservationFareFailure(
                    ResponseErrorType.ServerError,
                    "伺服器出現問題，請聯絡客服"
                )
            }
            else if (response.code() >= 400)
            {
                // 4xx handle
                val isTokenExpired = checkIsTokenExpired(response)
                // checkIsTokenExpired reads a copy of the error body, so
                // ConvertSendReservationFareErrorMessage can still parse it in the else branch.
                if (isTokenExpired)
                {
                    // The flag is set first; then the callback is notified with an empty message.
                    tokenExpiredHandler.setTokenExpired()

                    presenter.OnSendReservationFareFailure(
                        ResponseErrorType.TokenExpired,""
                    )
                }
                else
                {
                    // The server's error.message text becomes the display message.
                    presenter.OnSendReservationFareFailure(
                        ResponseErrorType.HttpError,
                        ConvertSendReservationFareErrorMessage(response)
                    )
                }
            }
            else{

                // Success handle
                presenter.OnSendReservationFareSuccess(
                    ConvertSendReservationFareResult(response)
                )
            }
        }
        catch (ex:Exception)
        {
            // The fallback text keeps the reported message non-null.
            presenter.OnSendReservationFareFailure(
                ResponseErrorType.PerformError,
                ex.message ?: "無法獲取錯誤訊息"
            )
        }

    }

    /**
     * Both converters test cancellation before the exception type, so a cancelled call reports
     * ForceCalled together with the cancel message.
     */
    fun HandleSendReservationFareFailure(
        presenter: ISendReservationFareCallback,
        call: Call<ResponseBody>,
        t: Throwable
    )
    {
        try
        {
            presenter.OnSendReservationFareFailure(
                ConvertResponseFailureType(call, t),
                ConvertResponseFailureMessage(call, t)
            )
        }
        catch (ex:Exception)
        {
            presenter.OnSendReservationFareFailure(
                ResponseErrorType.PerformError,
                ex.message ?: "無法獲取錯誤訊息"
            )
        }
    }

    private fun ConvertResponseFailureType(call: Call<ResponseBody>, t: Throwable): ResponseErrorType
    {
        if (call.isCanceled)
        {
            return ResponseErrorType.ForceCalled
        }

        if(t is UnknownHostException)
        {
            return ResponseErrorType.BadNetWorkStatus
        }
        if(t is SocketTimeoutException)
        {
            return ResponseErrorType.ConnectTimeout
        }
        // This check sits after the two narrower IOException subclasses; moving it earlier would
        // hide them.
        if(t is IOException)
        {
            return ResponseErrorType.IOTimeout
        }

        return ResponseErrorType.GeneralNetWorkError
    }

    /**
     * SocketTimeoutException and other IOExceptions share one timeout text, although their types
     * differ: ConnectTimeout versus IOTimeout.
     */
    private fun ConvertResponseFailureMessage(call: Call<ResponseBody>, t: Throwable): String
    {
        if (call.isCanceled)
        {
            return "傳送預約單金額，請求已被取消"
        }

        if(t is UnknownHostException)
        {
            return "網路不穩，無法獲取伺服器位址"
        }
        if(t is SocketTimeoutException)
        {
            return "連線逾時"
        }
        if(t is IOException)
        {
            return "連線逾時"
        }

        return "網路不穩，無法傳送預約單金額"
    }

    private fun ConvertSendReservationFareResult(
        response: Response<ResponseBody>
    ):SendReservationFareResult
    {
        // Expects {result: {needToReLogin: boolean}}. getBoolean also accepts the strings true and
        // false, and throws for any other value or a missing key.
        var jsonObject = getJsonObjectFromResponseBody(response.body())

        jsonObject = jsonObject.getJSONObject("result")
        val needToReLogin = jsonObject.getBoolean("needToReLogin")

        return SendReservationFareResult(needToReLogin)
    }

    private fun ConvertSendReservationFareErrorMessage(
        response: Response<ResponseBody>
    ): String
    {
        // A 4xx body without an error object or message key throws here and falls through to the
        // PerformError branch.
        var jsonObject = getJsonObjectFromResponseBody(response.errorBody())

        jsonObject = jsonObject.getJSONObject("error")

        return jsonObject.getString("message")
    }

    /**
     * Null or empty bodies become an empty string, which JSONObject rejects, so callers never
     * receive an empty object.
     */
    private fun getJsonObjectFromResponseBody(responseBody: ResponseBody?):JSONObject
    {
        val source = responseBody?.source()
        source?.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source?.buffer
        val charset : Charset = Charset.forName("UTF-8")
        val strBody = buffer?.clone()?.readString(charset) ?: ""

        return JSONObject(strBody)
    }

    /**
     * Reads the error body as UTF-8 from a cloned buffer, leaving the original unread for the
     * later message parse.
     */
    private fun checkIsTokenExpired(response: Response<ResponseBody>):Boolean
    {
        val source = response.errorBody()?.source()
        source?.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source?.buffer
        val charset : Charset = Charset.forName("UTF-8")
        val strBody = buffer?.clone()?.readString(charset) ?: ""
        return ErrorMessageParser.checkIsTokenExpired(strBody)
    }
}

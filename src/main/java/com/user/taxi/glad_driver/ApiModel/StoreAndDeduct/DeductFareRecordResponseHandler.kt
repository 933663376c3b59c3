/*
 * Turns the outcome of a deduction-record request into calls on an IGetDeductFareRecordPresenter:
 * onGetDeductFareRecordSuccess with a parsed DeductionRecord, or onGetDeductFareRecordFailure with
 * a ResponseErrorType and a display message. HandleGetDeductFareRecordResponse takes a completed
 * HTTP response and routes it by status code. HandleGetDeductFareRecordFailure takes a failed call
 * and classifies its Throwable. Bodies are read as UTF-8 from a cloned Okio buffer, so an error
 * body can be checked for token expiry and then read again for its message. A 4xx body that
 * signals token expiry also flags the injected ITokenExpiredHandler before the presenter is told.
 */
package com.user.taxi.glad_driver.ApiModel.StoreAndDeduct

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.DeductionRecord
import com.user.taxi.glad_driver.Bean.DeductionRecordItemClass
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.IGetDeductFareRecordPresenter
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.io.IOException

/**
 * The handler is the only state kept, and it is written only when a 4xx body is judged to be token
 * expiry.
 */
class DeductFareRecordResponseHandler(private val tokenExpiredHandler: ITokenExpiredHandler)
{
    /**
     * Any exception raised inside the try ends in a PerformError failure carrying the exception
     * message. This includes a JSONException from a missing key or an empty body.
     */
    fun HandleGetDeductFareRecordResponse(
        response: Response<ResponseBody>,
        presenter: IGetDeductFareRecordPresenter
    )
    {
        try {

            // Ranges are checked from the top down: 500 and above is a server error, 400 to 499 is
            // a client error, and every lower code is parsed as a success body.
            if (response.code() >= 500)
            {
                // 5xx handle
                presenter.onGetDeductFareRecordFailure(
                    ResponseErrorType.ServerError,
                    "伺服器出現問題，請聯繫客服"
                )
            }
            else if (response.code() >= 400)
            {
                // 4xx handle
                val isTokenExpired = checkIsTokenExpired(response)
                // The error body is inspected here and read again for the message in the else
                // branch. This works only because both readers copy the buffer instead of draining
                // it.
                if (isTokenExpired)
                {
                    // The handler is flagged before the presenter callback runs, and the message
                    // is left empty for this error type.
                    tokenExpiredHandler.setTokenExpired()

                    presenter.onGetDeductFareRecordFailure(
                        ResponseErrorType.TokenExpired,""
                    )
                }
                else{

                    presenter.onGetDeductFareRecordFailure(
                        ResponseErrorType.HttpError,
                        ConvertGetDeductFareRecordErrorMessage(response)
                    )
                }
            }
            else{

                // Success handle
                presenter.onGetDeductFareRecordSuccess(
                    ConvertDeductFareRecord(response)
                )
            }
        }
        catch (ex:Exception)
        {
            // A fixed fallback text is used when the exception has no message, so the presenter
            // never receives null here.
            presenter.onGetDeductFareRecordFailure(
                ResponseErrorType.PerformError,
                ex.message ?: "無法獲取錯誤訊息"
            )
        }

    }

    /**
     * Used when the call produced no response. The type and message come from two converters that
     * test the same conditions in the same order, so they always describe the same case.
     */
    fun HandleGetDeductFareRecordFailure(
        presenter: IGetDeductFareRecordPresenter,
        call: Call<ResponseBody>,
        t: Throwable
    )
    {
        try
        {
            presenter.onGetDeductFareRecordFailure(
                ConvertResponseFailureType(call, t),
                ConvertResponseFailureMessage(call, t)
            )
        }
        catch (ex:Exception)
        {
            presenter.onGetDeductFareRecordFailure(
                ResponseErrorType.PerformError,
                ex.message ?: "無法獲取錯誤訊息"
            )
        }
    }

    private fun ConvertResponseFailureType(call: Call<ResponseBody>, t: Throwable): ResponseErrorType
    {
        // Cancellation is tested before the exception type, so a cancelled call reports
        // ForceCalled whatever Throwable arrived.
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
        // UnknownHostException and SocketTimeoutException are both IOException subclasses. They
        // must be tested before this check or they would be reported as IOTimeout.
        if(t is IOException)
        {
            return ResponseErrorType.IOTimeout
        }

        return ResponseErrorType.GeneralNetWorkError
    }

    private fun ConvertResponseFailureMessage(call: Call<ResponseBody>, t: Throwable): String
    {
        if (call.isCanceled)
        {
            return "獲取扣款紀錄請求已取消"
        }

        if(t is UnknownHostException)
        {
            return "網路連線不穩定，無法獲取伺服器位置"
        }
        if(t is SocketTimeoutException)
        {
            return "連線逾時"
        }
        if(t is IOException)
        {
            return "連線逾時"
        }

        return "網路連線不穩定，無法獲取扣款紀錄"
    }

    /**
     * Expects a body shaped like {result: {data: [...], paging: {...}}}. The result, data and
     * paging objects and every item field are required. When called from
     * HandleGetDeductFareRecordResponse, a missing one throws and is reported as PerformError.
     */
    fun ConvertDeductFareRecord(
        response: Response<ResponseBody>
    ): DeductionRecord
    {
        var jsonObject = getJsonObjectFromResponseBody(response.body())

        jsonObject = jsonObject.getJSONObject("result")
        val dataList = jsonObject.getJSONArray("data")

        val paging = jsonObject.getJSONObject("paging")
        // Each paging field becomes -1 when it is absent or JSON null, since isNull is true in
        // both cases. For example, paging {currentPage: 2, nextPage: null} gives currentPage 2 and
        // nextPage -1.
        val currentPage = if(!paging.isNull("currentPage")) paging.getInt("currentPage") else -1
        val nextPage = if(!paging.isNull("nextPage")) paging.getInt("nextPage") else -1
        val previousPage = if(!paging.isNull("previousPage")) paging.getInt("previousPage") else -1
        val totalPages = if(!paging.isNull("totalPages")) paging.getInt("totalPages") else -1
        val perPage = if(!paging.isNull("perPage")) paging.getInt("perPage") else -1
        val totalEntries = if(!paging.isNull("totalEntries")) paging.getInt("totalEntries") else -1

        // Items are copied in array order, so the list keeps the server's order. An empty data
        // array yields an empty list, not an error.
        val itemList = dataList.let {
            val itemResult = ArrayList<DeductionRecordItemClass>()
            val length = it.length()
            for (i in 0 until length)
            {
                val item: JSONObject = it.getJSONObject(i)
                val date = item.getString("date")
                val orderType = item.getInt("orderType")
                val orderId = item.getInt("orderId")
                val actualPrice = item.getInt("actualPrice")
                val storedValueDeductAmount = item.getInt("storedValueDeductAmount")
                val storedValueDeductBalance = item.getInt("storedValueDeductBalance")

                itemResult.add(
                    DeductionRecordItemClass(date, orderType, orderId, actualPrice,
                                             storedValueDeductAmount, storedValueDeductBalance)
                )
            }
            itemResult
        }

        return DeductionRecord(itemList, currentPage, nextPage, previousPage, totalPages, perPage, totalEntries)
    }

    /**
     * Reads error.message from the error body. A missing error object or message key throws, which
     * the response handler turns into PerformError.
     */
    fun ConvertGetDeductFareRecordErrorMessage(
        response: Response<ResponseBody>
    ): String
    {
        var errorJsonObject = getJsonObjectFromResponseBody(response.errorBody())

        errorJsonObject = errorJsonObject.getJSONObject("error")

        return errorJsonObject.getString("message")
    }

    /**
     * A null body, or one with no bytes, becomes an empty string, which JSONObject rejects with a
     * JSONException.
     */
    private fun getJsonObjectFromResponseBody(responseBody: ResponseBody?):JSONObject
    {
        val source = responseBody?.source()
        source?.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source?.buffer
        val charset : Charset = Charset.forName("UTF-8")
        // readString consumes only the clone, so the source buffer keeps its bytes for any later
        // read.
        val strBody = buffer?.clone()?.readString(charset) ?: ""

        return JSONObject(strBody)
    }

    /**
     * Uses the same buffered UTF-8 read as getJsonObjectFromResponseBody. The raw text, empty when
     * there is no error body, is passed to ErrorMessageParser.checkIsTokenExpired rather than
     * parsed here.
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

/*
 * Turns replies to the stored-value record request into calls on an IGetStoreFareRecordPresenter.
 * The HTTP status picks the path: 500 and up gives ServerError with fixed text, and 400 to 499 is
 * checked for a token-expiry body before its error message is read. Anything below 400 is parsed
 * into a StoredRecord. Transport failures are mapped to an error type and a message by two
 * parallel when blocks. An exception thrown while handling, such as a missing JSON key, is caught
 * and reported as PerformError instead of escaping.
 */
package com.user.taxi.glad_driver.ApiModel.StoreAndDeduct

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.StoredRecord
import com.user.taxi.glad_driver.Bean.StoredRecordItemClass
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.IGetStoreFareRecordPresenter
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class StoreFareRecordResponseHandler(private val tokenExpiredHandler: ITokenExpiredHandler) {
    fun HandleGetStoreFareRecordResponse(response: Response<ResponseBody>, presenter: IGetStoreFareRecordPresenter){
        try{
            val code = response.code()
            // For example, 503 takes this branch, 404 takes the next one, and 200 or 204 go on to
            // parsing.
            if(code >= 500){
                presenter.onGetStoreFareRecordFailure(ResponseErrorType.ServerError, "伺服器出現問題，請聯絡客服")
            }else if(code >= 400){
                // The shared handler is marked before the presenter is told, so the model's later
                // requests stop before sending.
                if(checkIsTokenExpired(response)){
                    tokenExpiredHandler.setTokenExpired()
                    presenter.onGetStoreFareRecordFailure(ResponseErrorType.TokenExpired, "")
                }else{
                    val errorMessage = ConvertGetStoreFareRecordErroMessage(response)
                    presenter.onGetStoreFareRecordFailure(ResponseErrorType.HttpError, errorMessage)
                }
            }else{
                val storedBalance = ConvertStoreFareRecord(response)
                presenter.onGetStoreFareRecordSuccess(storedBalance)
            }
        }catch (e: Exception){
            // If the exception has no message, a fixed fallback text is sent instead.
            presenter.onGetStoreFareRecordFailure(ResponseErrorType.PerformError, e.message?: "無法獲取錯誤訊息")
        }
    }

    fun HandleGetStoreFareRecordFailure(presenter: IGetStoreFareRecordPresenter, call: Call<ResponseBody>, t: Throwable){
        try{
            val message = ConvertResponseFailureMessage(call, t)
            presenter.onGetStoreFareRecordFailure(ConvertResponseFailureType(call, t), message)
        }catch (e: Exception){
            presenter.onGetStoreFareRecordFailure(ResponseErrorType.PerformError, e.message?: "無法獲取錯誤訊息")
        }
    }
    /**
     * Expects a body shaped like {"result": {"data": [...], "paging": {...}}}. A missing result,
     * data or paging key, or a missing or non-numeric field in a data item, throws and becomes
     * PerformError.
     */
    private fun ConvertStoreFareRecord(response: Response<ResponseBody>): StoredRecord{
        val jsonObject = getJsonObjectFromResponseBody(response.body()).getJSONObject("result")
        val resultArray = jsonObject.getJSONArray("data")
        val pagingObject = jsonObject.getJSONObject("paging")
        // A paging field that is null or absent becomes -1. For example, a null nextPage on the
        // last page yields nextPage = -1.
        val currentPage = if(!pagingObject.isNull("currentPage")) pagingObject.getInt("currentPage") else -1
        val nextPage = if(!pagingObject.isNull("nextPage")) pagingObject.getInt("nextPage") else -1
        val previousPage = if(!pagingObject.isNull("previousPage")) pagingObject.getInt("previousPage") else -1
        val totalPage = if(!pagingObject.isNull("totalPages")) pagingObject.getInt("totalPages") else -1
        val perPage = if(!pagingObject.isNull("perPage")) pagingObject.getInt("perPage") else -1
        val totalEntries = if(!pagingObject.isNull("totalEntries")) pagingObject.getInt("totalEntries") else -1
        val storeRecordArray = arrayListOf<StoredRecordItemClass>()
        // Items keep the server's order. An empty data array gives an empty list, with the paging
        // values still filled in.
        for(subscript in 0 until resultArray.length()){
            val record = resultArray.getJSONObject(subscript)
            val date = record.getString("date")
            val storeType = record.getInt("storedValueType")
            val storeAmount = record.getInt("storedValueAmount")
            val storeBalance = record.getInt("storedValueBalance")
            val recordItem = StoredRecordItemClass(date, storeType, storeAmount, storeBalance)
            storeRecordArray.add(recordItem)
        }
        return StoredRecord(storeRecordArray, currentPage, nextPage, previousPage, totalPage, perPage, totalEntries)
    }
    private fun ConvertGetStoreFareRecordErroMessage(response: Response<ResponseBody>): String{
        // Expects {"error": {"message": ...}} in the error body; any other shape throws and is
        // reported as PerformError.
        val errorJsonObject = getJsonObjectFromResponseBody(response.errorBody()).getJSONObject("error")
        return errorJsonObject.getString("message")
    }


    private fun ConvertResponseFailureType(call: Call<ResponseBody>, t: Throwable): ResponseErrorType{
        return when{
            // Cancellation is tested first, so a cancelled call maps to ForceCalled whatever the
            // throwable is. UnknownHostException and SocketTimeoutException are both IOExceptions,
            // so they must stay above the general IOException case.
            call.isCanceled -> ResponseErrorType.ForceCalled
            t is UnknownHostException -> ResponseErrorType.BadNetWorkStatus
            t is SocketTimeoutException -> ResponseErrorType.ConnectTimeout
            t is IOException -> ResponseErrorType.IOTimeout
            else -> ResponseErrorType.GeneralNetWorkError
        }
    }
    private fun ConvertResponseFailureMessage(call: Call<ResponseBody>, t: Throwable): String{
        return when{
            // Keep the case order the same as in ConvertResponseFailureType so each error type
            // stays paired with its message.
            call.isCanceled -> "獲取儲值紀錄，請求已取消"
            t is UnknownHostException -> "網路連線不穩定，無法獲取伺服器位置"
            t is SocketTimeoutException -> "網路連線逾時"
            t is IOException -> "網路連線逾時"
            else -> "網路連線不穩定，無法獲取儲值紀錄"
        }
    }


    // Reads the body from a cloned buffer so the original stream is left unconsumed
    private fun checkIsTokenExpired(response: Response<ResponseBody>): Boolean{
        // request(Long.MAX_VALUE) buffers the whole error body, so
        // ConvertGetStoreFareRecordErroMessage can still read it after this check. A null error
        // body passes an empty string to the parser.
        val source = response.errorBody()?.source()
        source?.request(Long.MAX_VALUE)
        val message = source?.buffer?.clone()?.readString(Charset.forName("UTF-8")) ?: ""
        return ErrorMessageParser.checkIsTokenExpired(message)
    }
    /**
     * Buffers the body the same way as checkIsTokenExpired. A null body yields an empty string,
     * which JSONObject rejects with an exception that the calling handler reports as PerformError.
     */
    private fun getJsonObjectFromResponseBody(responseBody: ResponseBody?): JSONObject{
        val source = responseBody?.source()
        source?.request(Long.MAX_VALUE)
        val message = source?.buffer?.clone()?.readString(Charset.forName("UTF-8")) ?: ""
        return JSONObject(message)
    }
}

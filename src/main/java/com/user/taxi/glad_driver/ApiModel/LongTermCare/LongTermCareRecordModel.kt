/*
 * Fetches a driver's long-term care ride records from a remote service, both a paged list and the
 * detail of one record, and reports every outcome through listener callbacks. The constructor
 * reads the stored token once, and both request methods first ask the shared TokenExpiredHandler
 * whether the token has expired; if so they call the token-expired callback without sending
 * anything. Responses arrive asynchronously through a ResponseHandler and are routed by status
 * code: 5xx goes to a server-error callback, and 4xx is either marked as token expiry or parsed
 * into an error. Anything below 400 is parsed from the JSON "result" object into beans. Exceptions
 * while reading or parsing become error callbacks, and transport failures go to the fail
 * callbacks.
 */
package com.user.taxi.glad_driver.ApiModel.LongTermCare

import android.content.Context
import com.user.taxi.glad_driver.InternetConnect.UrlManage
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LoadLongTermCareRecorderDetailListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LoadLongTermCareRecorderListener
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.ApiModel.ResponseHandler
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorder
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderCancelledDetail
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderSuccessDetail
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class LongTermCareRecordModel(context: Context, val tokenExpiredHandler: TokenExpiredHandler) {

    val urlManage: UrlManage = UrlManage()
    /**
     * Set only once, in init, from the stored driver info, so a token saved after construction is
     * not seen by this instance.
     */
    var token: String = ""

    /**
     * Responses here are typed as raw ResponseBody and parsed by hand with JSONObject, so the Gson
     * converter does not shape the results of these two methods.
     */
    var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(urlManage.LongTermCareIP)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    init {
        token = SaveDriverInfoInApp(context).getDriverInfo("token")
    }



    /**
     * Passes current_page and date through unchanged as strings, together with the token, and
     * reports the page of records plus whether the paging object names a next page.
     */
    fun getlongTermCareRecorders(current_page: String, date: String, listener: LoadLongTermCareRecorderListener) {

        // Once any call has flagged expiry on the shared handler, no request is sent and only the
        // expiry callback fires.
        if(tokenExpiredHandler.getTokenIsExpired()){
            listener.onLoadRecordTokenExpired()
        }
        else {
            val request = retrofit.create(GetRequest_Interface::class.java)
            val call = request.getTotalRecorder(current_page, date, token)

            call.enqueue(object : ResponseHandler() {

                override//請求連接成功
                fun ReceiveResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    try {
                        // The 500 check must come first, because 5xx codes would also pass the >=
                        // 400 test and be treated as client errors.
                        if (response.code() >= 500) {
                            // A missing error body makes !! throw; the catch below then reports it
                            // through onLoadRecorderError, not through the server-error callback.
                            val error = response.errorBody()?.string()!!.trim()
                            listener.onLoadRecordServerError(error)
                        } else if (response.code() >= 400) {
                            val error = response.errorBody()?.string()!!.trim()

                            if(ErrorMessageParser.checkIsTokenExpired(error)){
                                // Flagging the shared handler makes later calls of either method
                                // short-circuit in their first check.
                                tokenExpiredHandler.setTokenExpired()
                                listener.onLoadRecordTokenExpired()
                            }
                            else{
                                val errorResult = ErrorMessageParser.parseErrorMessage(error)
                                listener.onLoadRecorderError(ResponseErrorData(error, errorResult))
                            }
                        }
                        else {
                            val result = response.body()?.string()!!.trim()
                            // Expects a body shaped as {"result": {"data": [...], "paging":
                            // {...}}}; a missing key throws JSONException, which the catch reports
                            // as an error.
                            val resultJsonObj = JSONObject(result).getJSONObject("result")
                            var dataArray = resultJsonObj.getJSONArray("data")
                            var recorderList = ArrayList<LongTermCareRecorder>()
                            // An empty array reports an empty list with no next page and never
                            // reads paging; the following length check is then false, so only one
                            // callback fires.
                            if(dataArray.length()==0){    //沒有訂單紀錄
                                listener.onLoadRecorderSuccess(recorderList,false)


                            }
                            if (dataArray.length() > 0) {    //表示有訂單記錄

                                for (i in 0 until dataArray.length()) {// 記錄數量
                                    var eachrecordJsonOBJ = dataArray.getJSONObject(i)
                                    var orderId = eachrecordJsonOBJ.getString("orderId")
                                    var orderStatus = eachrecordJsonOBJ.getInt("orderStatus")
                                    var estimateGetOnTime =
                                        eachrecordJsonOBJ.getString("estimateGetOnTime")    //字串
                                    var dateUtil = DateUtil()
                                    // The trailing Z is removed and the text is parsed with a
                                    // pattern that has no zone field, whereas the detail method
                                    // turns Z into " UTC" and parses it with a zone, so the two
                                    // methods handle the zone differently.
                                    var estimateGetOnTimeDate = dateUtil.StringToDate(
                                        estimateGetOnTime.replace("Z", ""),
                                        "yyyy-MM-dd'T'HH:mm:ss.SSS"
                                    )    //Date

                                    var onLocation = eachrecordJsonOBJ.getString("onLocation")    //上車地址
                                    var offLocation = eachrecordJsonOBJ.getString("offLocation")    //下車地址

                                    // Null or missing fares stay as empty strings; present fares
                                    // are read with getInt and turned into text, so 250 becomes
                                    // "250".
                                    var metreFare = ""
                                    var actualFare = ""
                                    if (!eachrecordJsonOBJ.isNull("metreFare"))
                                        metreFare = eachrecordJsonOBJ.getInt("metreFare").toString()
                                    if (!eachrecordJsonOBJ.isNull("actualFare"))
                                        actualFare =
                                            eachrecordJsonOBJ.getInt("actualFare").toString()
                                    var deliveryMthod = eachrecordJsonOBJ.getInt("deliveryMethod")    //搭乘輪椅
                                    var passengerName = eachrecordJsonOBJ.getString("passengerName")    //乘車者姓名

                                    // Stays empty when cancelReason is JSON null or absent, since
                                    // isNull is true in both cases.
                                    var cancelReason = ""

                                    if (!eachrecordJsonOBJ.isNull("cancelReason"))
                                        cancelReason =
                                            eachrecordJsonOBJ.getString("cancelReason")

                                    recorderList.add(
                                        LongTermCareRecorder(
                                            orderId,
                                            orderStatus,
                                            estimateGetOnTimeDate,
                                            onLocation,
                                            offLocation,
                                            metreFare,
                                            actualFare,
                                            deliveryMthod,
                                            passengerName,
                                            cancelReason
                                        )
                                    )

                                }
                                // True only when paging.nextPage exists and is not null; a missing
                                // paging object throws and is reported through the catch.
                                var ishaveNextPage: Boolean =
                                    !(resultJsonObj.getJSONObject("paging").isNull("nextPage"))

                                Timber.d("Test   updateUI  reserve  ishaveNextPage = $ishaveNextPage")
                                listener.onLoadRecorderSuccess(recorderList, ishaveNextPage)

                            }
                        }

                    } catch (e: Exception) {
                        // Uses the exception message or a fixed fallback text, and leaves the
                        // parsed-result field empty because nothing was parsed.
                        listener.onLoadRecorderError(
                            ResponseErrorData(
                                e.message ?: "App 在轉換Response 發生 Exception",
                                ""
                            )
                        )
                    }

                }


                override//請求連接失敗
                fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Called when no HTTP response was received at all; a null throwable message
                    // is passed on as an empty string.
                    listener.onLoadRecorderFail(t.message ?: "")
                }
            })
        }

    }

    /**
     * Loads a single record by recorder_id; status 5 is sent to the cancelled-detail callback, and
     * every other status goes to the success-detail callback.
     */
    fun getlongTermCareRecorderDetail(recorder_id: String, listener: LoadLongTermCareRecorderDetailListener) {

        if(tokenExpiredHandler.getTokenIsExpired()){
            listener.onLoadRecorderDetailTokenExpired()
        }
        else {
            val request = retrofit.create(GetRequest_Interface::class.java)
            val call = request.getRecorderDetail(recorder_id, token)

            call.enqueue(object : ResponseHandler() {
                override//請求連接成功
                fun ReceiveResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    try {
                        if (response.code() >= 500) {
                            // A missing error body throws on !! and ends up in
                            // onLoadRecorderDetailError instead of the server-error callback.
                            val error = response.errorBody()?.string()!!.trim()
                            listener.onLoadRecorderDetailServerError(error)
                        } else if (response.code() >= 400) {
                            val error = response.errorBody()?.string()!!.trim()

                            if(ErrorMessageParser.checkIsTokenExpired(error)){
                                tokenExpiredHandler.setTokenExpired()
                                listener.onLoadRecorderDetailTokenExpired()
                            }
                            else{
                                val errorResult = ErrorMessageParser.parseErrorMessage(error)
                                listener.onLoadRecorderDetailError(ResponseErrorData(error,errorResult))
                            }
                        }
                        else {
                            var result: String = response.body()?.string()!!.trim()
                            var resultJsonObj = JSONObject(result).getJSONObject("result")

                            var orderId = resultJsonObj.getString("orderId")
                            var orderStatus = resultJsonObj.getInt("orderStatus")
                            var estimateGetOnTime = resultJsonObj.getString("estimateGetOnTime")
                            var dateUtil = DateUtil()
                            // The Z suffix becomes " UTC" so that the pattern's zone field has
                            // text to parse, e.g. "…T08:30:00.000Z" becomes "…T08:30:00.000 UTC".
                            var estimateGetOnTimeDate = dateUtil.StringToDate(estimateGetOnTime.replace("Z"," UTC"),"yyyy-MM-dd'T'HH:mm:ss.SSS Z")
                            var deliveryMthod = resultJsonObj.getInt("deliveryMethod")    //搭乘輪椅

                            var onLocation = resultJsonObj.getString("onLocation")    //上車地址
                            var offLocation = resultJsonObj.getString("offLocation")    //下車地址

                            var passengerName = resultJsonObj.getString("passengerName")    //乘車者姓名
                            // licenseNumber is read without a null check, so a missing key throws
                            // and is reported through the catch.
                            var licenseNumber = resultJsonObj.getString("licenseNumber")
                            // Both notes fall back to empty strings when they are JSON null or
                            // absent.
                            var serviceNote = ""
                            if(!resultJsonObj.isNull("serviceNote"))
                                serviceNote = resultJsonObj.getString("serviceNote")  //訂車備註

                            var driverNote = ""
                            if(!resultJsonObj.isNull("driverNote"))
                                driverNote = resultJsonObj.getString("driverNote")  //司機備註

                            // Only status 5 counts as cancelled, and only that branch reads
                            // cancelReason, which must then be present.
                            if(orderStatus == 5){    //取消狀態

                                var orderCancelReason = resultJsonObj.getString("cancelReason")    //取消原因

                                var groupRecorderCancelledDetail = LongTermCareRecorderCancelledDetail(orderId, estimateGetOnTimeDate, deliveryMthod,onLocation,offLocation,
                                    passengerName,licenseNumber,serviceNote,driverNote,orderCancelReason)
                                listener.onLoadRecorderCancellDetail(groupRecorderCancelledDetail)
                            }
                            else{

                                // Unlike the list method, the fares here have no null check, so a
                                // null or missing fare makes getInt throw and the detail is
                                // reported as an error.
                                var metreFare = resultJsonObj.getInt("metreFare")    //跳表票價
                                var actualFare = resultJsonObj.getInt("actualFare")    //實收票價
                                var groupRecorderSuccessDetail = LongTermCareRecorderSuccessDetail(orderId,estimateGetOnTimeDate,metreFare,actualFare,deliveryMthod,
                                    onLocation,offLocation,passengerName,licenseNumber,serviceNote,driverNote)
                                listener.onLoadRecorderSuccessDetail(groupRecorderSuccessDetail)
                            }
                        }
                    }
                    catch (e: Exception) {
                        // Same fallback as the list method: the exception message or a fixed text,
                        // with an empty parsed-result field.
                        listener.onLoadRecorderDetailError(ResponseErrorData(e.message ?: "App 在轉換Response 發生 Exception",""))
                    }
                }

                override//請求連接失敗
                fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Transport failure with no response; a null message is reported as an empty
                    // string.
                    listener.onLoadRecorderDetailFail(t.message ?: "")
                }
            })
        }
    }
}

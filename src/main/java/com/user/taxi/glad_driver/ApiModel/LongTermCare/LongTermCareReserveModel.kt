/*
 * Wraps the long-term-care booking endpoints: it lists bookings page by page, loads one booking's
 * detail, reads its subsidy status, changes its ride status and submits fare data. Each public
 * request method first asks the shared TokenExpiredHandler whether the token is already expired,
 * and if so calls the listener's token-expired callback without sending anything. Otherwise it
 * builds a service from the one Retrofit instance and enqueues the call. The ResponseHandler
 * overrides then sort the HTTP code into 5xx, 4xx (with a token-expiry check that flags the
 * handler) or success, and parse the raw JSON by hand into beans for the listener.
 * getReserveStatus and getHospitalOwnSelfProportion are parsing helpers shared by the list and
 * detail requests.
 */
package com.user.taxi.glad_driver.ApiModel.LongTermCare

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.ApiModel.ResponseHandler
import com.user.taxi.glad_driver.InternetConnect.UrlManage
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PutRequest_Interface
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserve
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserveDetail
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyResult
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyStatusData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.ModifyLongTermCareReserveStatusListener
import com.user.taxi.glad_driver.View.LongTermCare.Bean.ReserveStatus
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LoadLongTermCareReserveDetailListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LoadLongTermCareReserveListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LoadLongTermCareSubsidyStatusListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ModifyLongTermCareReserveDataListener
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.ArrayList

/**
 * Holds one Retrofit client built once in init. tokenExpiredHandler is state shared by every
 * request: a 4xx body recognised as token expiry marks it expired. While getTokenIsExpired() then
 * returns true, each request method here returns early without touching the network.
 */
class LongTermCareReserveModel(val tokenExpiredHandler:TokenExpiredHandler) {
    /**
     * Built in init against urlManage.LongTermCareIP with a Gson converter. The calls here still
     * read a raw ResponseBody and parse it with org.json.
     */
    var retrofit: Retrofit
    /**
     * lateinit because setApiClient assigns it rather than the declaration, and it must be
     * assigned before init builds retrofit from it.
     */
    lateinit var httpclientBuilder: OkHttpClient.Builder
    /**
     * Property initialisers and init blocks run in textual order, so this exists before the init
     * block reads LongTermCareIP from it.
     */
    val urlManage = UrlManage()
    init {
        // Must come first: reading httpclientBuilder before setApiClient assigns it would throw
        // UninitializedPropertyAccessException.
        setApiClient()
         retrofit = Retrofit.Builder()
            .client(httpclientBuilder.build())
            .baseUrl(urlManage.LongTermCareIP)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    /**
     * Assigns a fresh default builder. Calling it again after construction does not change
     * retrofit, whose OkHttpClient was already built from the earlier builder.
     */
    fun setApiClient(){
        httpclientBuilder = OkHttpClient.Builder()
    }
    //查詢預約單
   fun getlongTermCareReserves(current_page: Int,date: String,token: String,listener:LoadLongTermCareReserveListener){
        //先檢查Token是否過期
        if(tokenExpiredHandler.getTokenIsExpired()){
            // Reuses the same callback a server-reported expiry produces, so callers handle both
            // cases in one place.
            listener.onLoadReserveTokenExpired()
            return
        }
       // A service is created per call from the shared retrofit. The page number is sent as a
       // string together with the date and token.
       val apiService = retrofit.create(GetRequest_Interface::class.java)
       val mycall = apiService.getTotalRerseve(current_page.toString(),date,token)
       // enqueue is asynchronous, so this method returns before any listener callback runs; on
       // Android, Retrofit delivers these callbacks on the main thread by default.
       mycall.enqueue(object : ResponseHandler(){
           override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable ) {
               //讀取失敗
               Timber.d("Reserve Test :"+"listener.onLoadReserveFail()"+ "message"+ " is"+t.message)
               // No HTTP response exists on this path, so the listener gets no detail; the
               // throwable's message is only logged.
               listener.onLoadReserveFail()
           }
           // Branches on the status code. For example, 503 goes to the server-error branch, 404 to
           // the error branch, and 200 or any other code below 400 to the parsing branch.
           override fun ReceiveResponse(call: Call<ResponseBody>,response: Response<ResponseBody>) {
               val code = response.code()
               Timber.d("Reserve Test :"+"getlongTermCareReserves"+ "code"+ " = " +response.code())
               // Stays null unless the success branch runs. That branch allocates it before
               // parsing, so an empty page can still be reported with an empty list.
               var myReserves:ArrayList<LongTermCareReserve>? = null
               // Used as the error text when a caught exception carries no message.
               val myErrorSpecil ="App 在轉換Response 發生 Exception"
               try {
                   //伺服器錯誤
                   if(code>=500){
                       // The trimmed error body goes to the listener as is. A null error body
                       // makes the !! below throw, and the catch turns that into
                       // onLoadReserveError.
                       var myjson:String? = null
                       myjson = response.errorBody()?.string()
                       if (myjson != null) {
                           myjson= myjson.trim()
                       }
                       listener.onLoadReserveServerError(myjson!!)
                       //如果是錯誤資料
                   }else if(code>=400){
                       // OkHttp's string() consumes the body stream, so the body is read once into
                       // myjson and reused for both the expiry check and the error data.
                       var myjson:String? = null
                       myjson = response.errorBody()?.string()
                       if (myjson != null) {
                           myjson= myjson.trim()
                       }
                       //check Token是否過期
                       //如果是過期
                       if(ErrorMessageParser.checkIsTokenExpired(myjson!!)){
                           // Flags the shared handler, so later calls to any method here return
                           // early until that flag changes.
                           tokenExpiredHandler.setTokenExpired()
                           listener.onLoadReserveTokenExpired()
                           //其他錯誤
                       }else{
                           // Passes both the raw body and the message ErrorMessageParser extracts
                           // from it.
                           listener.onLoadReserveError(ResponseErrorData(myjson, ErrorMessageParser.parseErrorMessage(myjson)))
                       }
                       //下載成功
                   }else{
                       // Reached for every code below 400, including 3xx.
                       myReserves = ArrayList<LongTermCareReserve>()
                       var myjson:String? = null
                       myjson = response.body()?.string()
                       if (myjson != null) {
                           myjson = myjson.trim()
                       }
                       // Expects an object holding result.data (an array of bookings) and
                       // result.paging. A missing key makes getJSONObject or getJSONArray throw
                       // JSONException, which the catch reports.
                       val jsonObjectPrent= JSONObject(myjson!!)
                       val jsonobjectResult = jsonObjectPrent.getJSONObject("result")
                       val jsonArray = jsonobjectResult.getJSONArray("data")

                       //check 是否已經沒有資料
                       if(jsonArray.length()==0){
                           // An empty data array reports success with an empty list and no next
                           // page. The block below is skipped because its length check fails, so
                           // only one success callback fires.
                           Timber.d("Reserve Test :"+"listener.onLoadReserveSuccess()"+ "mydata size ="+ myReserves.size)
                           listener.onLoadReserveSuccess(myReserves,false)
                       }
                       //如果還有資料,檢查當前是否有資料
                       if(jsonArray.length()>0){
                           //轉換資料
                           for (i in 0..(jsonArray.length() - 1)) {
                               // Each element becomes one LongTermCareReserve. A missing required
                               // key in any element sends the whole page to onLoadReserveError
                               // instead of skipping that item.
                               val item = jsonArray.getJSONObject(i)
                               val bookingId = item.getString("orderId")
                               val predictGo = item.getString("estimateGetOnTime")
                               val dateUtil = DateUtil() // 這是一個自訂 class, 用來處理時間
                               // Drops the trailing Z so the text fits a pattern with no zone
                               // field. For example, a time ending in 08:30:00.000Z is handed to
                               // DateUtil ending in 08:30:00.000.
                               val predictGoDate = dateUtil.StringToDate(predictGo.replace("Z", ""),"yyyy-MM-dd'T'HH:mm:ss.SSS")
                               val goPosition = item.getString("onLocation")
                               val destination = item.getString("offLocation")
                               val sendType = item.getInt("deliveryMethod")
                               val passengerName = item.getString("passengerName")
                               // The licenseNumber field fills the bean's driverName slot.
                               val driverName = item.getString("licenseNumber")
                               val pickupDate:String
                               // A JSON null or a missing key becomes an empty string, which
                               // getReserveStatus reads as not yet happened.
                               if (!item.isNull("actualGetOnTime")) {
                                   pickupDate = item.getString("actualGetOnTime")
                               }else{
                                   pickupDate ="" }//此欄有兩種狀態,有值跟空值,空值代表尚未按下提貨乘客 ,反之則是下車乘客

                               val dropOffDate:String
                               if (!item.isNull("actualGetOffTime")) {
                                   dropOffDate = item.getString("actualGetOffTime")
                               }else{
                                   dropOffDate ="" } //此欄有兩種狀態,有值跟空值,空值代表尚未按下下車乘客 ,反之則是

                               // Derived from the two actual times, so it always reflects the
                               // timestamps the server sent.
                               val status = getReserveStatus(pickupDate,dropOffDate)
                               myReserves.add(LongTermCareReserve(bookingId,predictGoDate,goPosition,destination,sendType,passengerName,driverName,status))
                           }
                           //檢查是否有下一頁的資料
                           val ishaveNextPage:Boolean
                           // Only the null-ness of nextPage matters, and any non-null value means
                           // another page exists. A missing paging object throws and goes to the
                           // catch.
                           if(!jsonobjectResult.getJSONObject("paging").isNull("nextPage")){
                               ishaveNextPage = true
                           }else{
                               ishaveNextPage = false }
                           Timber.d("Test   updateUI  reserve  ishaveNextPage = " +ishaveNextPage)
                           Timber.d("Reserve Test :"+"listener.onLoadReserveSuccess"+ "mydata size ="+ myReserves.size)
                           // Fires once, after every element has been converted.
                           listener.onLoadReserveSuccess(myReserves,ishaveNextPage)
                       }}
               }catch (e:Exception){
                   //只有下載成功的分支才記錄例外
                   if(code<400){
                       // Logs only for codes below 400, the branch that parses the success body.
                       Timber.d("Reserve Test :"+"listener.onLoadReserveError("+e+")")
                   }
                   //如果有例外訊息就用例外訊息,沒有就用最上方定義的訊息
                   val  errorMessage = e.message ?: myErrorSpecil
                   // The listener calls sit inside the try, so an exception thrown by a listener
                   // callback also lands here and is reported as onLoadReserveError with an empty
                   // second field.
                   listener.onLoadReserveError(ResponseErrorData(errorMessage, ""))
               }
           }
       })
   }
    //查詢預約單詳細資訊
    fun getlongTermCareReserveDetail(id:String,token: String,listener:LoadLongTermCareReserveDetailListener){
        //先檢查Token是否過期
        if(tokenExpiredHandler.getTokenIsExpired()){
            listener.onLoadReserveDetailTokenExpired()
            return
        }
        // Loads one booking by id into a LongTermCareReserveDetail. The pre-check, the 5xx
        // handling and the expiry handling follow the list request.
        val apiService = retrofit.create(GetRequest_Interface::class.java)
        val mycall = apiService.getRerseveDetail(id,token)
        mycall.enqueue(object : ResponseHandler(){
            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                //讀取失敗
                Timber.d("Reserve Test :"+"listener.onLoadReserveDetailFail()"+ "message"+ " is"+t.message)
                listener.onLoadReserveDetailFail()
            }
            override fun ReceiveResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                //請求成功
                val myErrorSpecil ="App 在轉換Response 發生 Exception"
                val code = response.code()
                Timber.d("Reserve Test :"+"getlongTermCareReserveDetail"+" "+" response.code() = "+code)
               try {
                   //伺服器錯誤
                   if(code>=500){
                       var myjson:String? = null
                       myjson = response.errorBody()?.string()
                       if (myjson != null) {
                           myjson= myjson.trim()
                       }
                       listener.onLoadReserveDetailServerError(myjson!!)
                   }else if(code>=400){
                       var myjson:String? = null
                       myjson = response.errorBody()?.string()
                       if (myjson != null) {
                           myjson= myjson.trim()
                       }
                       //check Token是否過期
                       //如果是過期
                       if(ErrorMessageParser.checkIsTokenExpired(myjson!!)){
                           tokenExpiredHandler.setTokenExpired()
                           listener.onLoadReserveDetailTokenExpired()
                           //其他錯誤
                       }else{
                           // Unlike the list request, the 4xx message is read directly from
                           // error.message. A body without that shape throws JSONException, and
                           // the catch reports it with the exception's own message.
                           val jsonObjectPrent= JSONObject(myjson)
                           val jsonobjectError = jsonObjectPrent.getJSONObject("error")
                           val errorMessage = jsonobjectError.getString("message")
                           Timber.d("Reserve Test :"+"listener.onLoadReserveDetailError("+errorMessage+")")
                           listener.onLoadReserveDetailError(ResponseErrorData(myjson,errorMessage))
                       }
                   }else{
                       var myjson:String? = null
                       myjson = response.body()?.string()
                       if (myjson != null) {
                           myjson= myjson.trim()
                       }

                       Timber.d("Reserve Test :"+"getlongTermCareReserveDetail"+" "+" myjson = "+myjson)
                       //下載成功
                           val jsonObjectPrent= JSONObject(myjson!!)
                           // The detail sits directly under result, not inside a data array.
                           val jsonobjectResult = jsonObjectPrent.getJSONObject("result")
                           val bookingId = jsonobjectResult.getString("orderId")
                           val predictGo = jsonobjectResult.getString("estimateGetOnTime")
                           val dateUtil = DateUtil()
                           // Here the Z becomes " UTC" and the pattern ends in a zone field, so
                           // the zone text is kept for parsing instead of being dropped as in the
                           // list request.
                           val predictGoDate = dateUtil.StringToDate(predictGo.replace("Z", " UTC"),"yyyy-MM-dd'T'HH:mm:ss.SSS Z")
                           val goPosition = jsonobjectResult.getString("onLocation")
                           val destination = jsonobjectResult.getString("offLocation")
                           // Each GPS array is either empty, giving an empty DoubleArray, or holds
                           // latitude then longitude as strings. For example, ["1.5","2.5"] gives
                           // doubleArrayOf(1.5, 2.5); a one-element array throws on index 1 and
                           // ends in the catch.
                           val goPosArray = jsonobjectResult.getJSONArray("onLocationGps")
                           val destinationArray = jsonobjectResult.getJSONArray("offLocationGps")
                           val goLocation:DoubleArray
                           if(goPosArray.length() == 0){
                               goLocation = doubleArrayOf() }
                           else{
                               val lat = goPosArray.getString(0).toDouble()
                               val lng = goPosArray.getString(1).toDouble()
                               goLocation = doubleArrayOf(lat,lng)
                           }
                           val destinationLocation:DoubleArray
                           if(destinationArray.length() == 0){
                               destinationLocation = doubleArrayOf() }
                           else{
                               val lat = destinationArray.getString(0).toDouble()
                               val lng = destinationArray.getString(1).toDouble()
                               destinationLocation = doubleArrayOf(lat,lng)
                           }
                           val sendType = jsonobjectResult.getInt("deliveryMethod")
                           val passengerCount = jsonobjectResult.getInt("seat")
                           val message:String
                           // These nullable text fields fall back to empty strings instead of
                           // throwing. Only keys read with a plain getX call are required for the
                           // detail to load.
                           if (!jsonobjectResult.isNull("serviceNote")) {
                               message = jsonobjectResult.getString("serviceNote")
                           }else{
                                message =""
                           }
                           val passengerName = jsonobjectResult.getString("passengerName")
                           val passengerPhone:String
                           //確認PassengerPhone 是否存在?
                           if (!jsonobjectResult.isNull("passengerPhotoUrl")) {
                               passengerPhone =jsonobjectResult.getString("passengerPhotoUrl")
                           }else{
                               passengerPhone =""
                           }
                           // tell_1, tell_2 and tell_3 come from telephone_1, phone and
                           // telephone_2 in that order, matching their constructor positions.
                           val tell_1:String
                           //確認PassengerPhone_1 是否存在?
                           if (!jsonobjectResult.isNull("telephone_1")) {
                               tell_1 =jsonobjectResult.getString("telephone_1")
                           }else{
                               tell_1 =""
                           }
                           val tell_2:String
                           //確認PassengerPhone_2 是否存在?
                           if (!jsonobjectResult.isNull("phone")) {
                               tell_2 =jsonobjectResult.getString("phone")
                           }else{
                               tell_2 =""
                           }
                           val tell_3:String
                           //確認PassengerPhone_3 是否存在?
                           if (!jsonobjectResult.isNull("telephone_2")) {
                               tell_3 =jsonobjectResult.getString("telephone_2")
                           }else{
                               tell_3 =""
                           }
                           val driverNumber = jsonobjectResult.getString("licenseNumber")
                           val pickupDate:String
                           if (!jsonobjectResult.isNull("actualGetOnTime")) {
                               pickupDate = jsonobjectResult.getString("actualGetOnTime")
                           }else{
                               pickupDate ="" }//此欄有兩種狀態,有值跟空值,空值代表尚未按下提貨乘客 ,反之則是下車乘客
                           val dropOffDate:String
                           if (!jsonobjectResult.isNull("actualGetOffTime")) {
                               dropOffDate = jsonobjectResult.getString("actualGetOffTime")
                           }else{
                               dropOffDate ="" } //此欄有兩種狀態,有值跟空值,空值代表尚未按下下車乘客 ,反之則是

                           val status = getReserveStatus(pickupDate,dropOffDate)
                           // Required: a missing or non-boolean value throws, and the whole detail
                           // load fails through the catch.
                           val Verification =jsonobjectResult.getBoolean("verification")
                           val hospitalOwnSelfProportion =getHospitalOwnSelfProportion(jsonobjectResult)
                           // All arguments are positional, so their order must match the
                           // LongTermCareReserveDetail constructor.
                           val myReserve = LongTermCareReserveDetail(bookingId,predictGoDate,goPosition,destination,
                               goLocation,destinationLocation,sendType,passengerCount,message,passengerName,
                               passengerPhone,tell_1,tell_2,tell_3,driverNumber,status,Verification,hospitalOwnSelfProportion)
                           Timber.d("Reserve Test :"+"listener.onLoadReserveDetailSuccess("+myReserve.toString()+")")
                           listener.onLoadReserveDetailSuccess(myReserve)
                       }

                   }catch (e:Exception){
                       //伺服器錯誤的分支不記錄例外
                       if(code<400){
                           // Exceptions are logged only for codes below 500. In every case the
                           // listener gets the exception message with an empty second field.
                           Timber.d("Reserve Test :"+"listener.onLoadReserveDetailError("+e+")")
                       }else if(code<500){
                           Timber.d("Reserve Test :"+"listener . onLoadReserveDetailError ("+e+")")
                       }
                       //如果有例外訊息就用例外訊息,沒有就用最上方定義的訊息
                       val  errorMessage = e.message ?: myErrorSpecil
                       listener.onLoadReserveDetailError(ResponseErrorData(errorMessage,""))
                   }
               }
        })
    }
    /**
     * Turns a fraction into a whole-percent label, for example 0.25 gives 25 and 0.357 gives 35,
     * because toInt truncates. A null or missing key, or a value getDouble cannot convert, falls
     * through to the fixed fallback label.
     */
    fun getHospitalOwnSelfProportion(jsonObject:JSONObject):String{
        if(!jsonObject.isNull("hospitalOwnSelfProportion")){
            try {
                return ("自費比例:" + ((jsonObject.getDouble("hospitalOwnSelfProportion")*100).toInt()).toString()+"％")
            } catch (e: Exception) {
                //無法轉換時回傳預設字串
            }
        }
        return "無自費比例參數"
    }
    fun getlocationDoubleArray(location:String):DoubleArray{
        val lat = location.substring(0,location.indexOf(","))
        val lng = location.substring(location.indexOf(",")+1)
        val result = doubleArrayOf(lat.toDouble(),lng.toDouble())
        return result
    }

    /**
     * ("", "") gives WatintingforDriver and (time, "") gives PickedUpPassenger. Every other pair
     * gives DroppedPassengeroff, including ("", time) where only a drop-off time is present.
     */
    fun getReserveStatus(actualGetOnTime:String,actualGetOffTime:String):ReserveStatus{
        return  if(actualGetOnTime == "" && actualGetOffTime == "" ){
            ReserveStatus.WatintingforDriver
        }else if(actualGetOnTime != ""&& actualGetOffTime == ""){
            ReserveStatus.PickedUpPassenger
        }else{
            ReserveStatus.DroppedPassengeroff
        }
    }
    /**
     * Reads the subsidy status for a booking. The 5xx and 4xx branches follow the list request,
     * but only the success branch is wrapped in try, so parse failures there become
     * ongetSubsidyStatusError.
     */
    fun getLongTermCareSubsidyStatus(id:String,token: String,listener:LoadLongTermCareSubsidyStatusListener){
        //先檢查Token是否過期
        if(tokenExpiredHandler.getTokenIsExpired()){
            listener.ongetSubsidyStatusTokenExpired()
            return
        }
        val apiService = retrofit.create(GetRequest_Interface::class.java)
        val mycall = apiService.getRerseveSubsidy(id,token)
        mycall.enqueue(object : ResponseHandler(){
            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                //獲取失敗
                listener.ongetSubsidyStatusFail()
            }
            override fun ReceiveResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val code = response.code()
                    //伺服器錯誤
                    if(code>=500){
                        var myjson:String? = null
                        myjson = response.errorBody()?.string()
                        if (myjson != null) {
                            myjson= myjson.trim()
                        }
                        listener.ongetSubsidyStatusServerError(myjson!!)
                    }
                    //如果是錯誤資料
                    else if(code>=400){
                        var myjson:String? = null
                        myjson = response.errorBody()?.string()
                        if (myjson != null) {
                            myjson= myjson.trim()
                        }
                        //check Token是否過期
                        //如果是過期
                        if(ErrorMessageParser.checkIsTokenExpired(myjson!!)){
                            tokenExpiredHandler.setTokenExpired()
                            listener.ongetSubsidyStatusTokenExpired()
                        }else{
                            //其他錯誤
                            listener.ongetSubsidyStatusError(ResponseErrorData(myjson, ErrorMessageParser.parseErrorMessage(myjson)))
                        }
                    }
                    //成功
                    else{
                        try {
                            var myjson:String? = null
                            myjson = response.body()?.string()
                            if (myjson != null) {
                                myjson= myjson.trim()
                            }
                            val jsonObjectPrent= JSONObject(myjson!!)
                            val jsonobjectResult = jsonObjectPrent.getJSONObject("result")
                            //補助類型
                            val subsidyMethod = jsonobjectResult.getInt("subsidyMethod")
                            val sendType = jsonobjectResult.getInt("deliveryMethod")
                            //本月剩餘次數
                            var remainString = ""
                            var isRemaining = true
                            // remainFrequency wins when present, and remainFare is read only when
                            // that is null or absent. With neither, the label stays empty and
                            // isRemaining stays true. A remaining value of 0 sets isRemaining to
                            // false, while 2 keeps it true.
                            if(!jsonobjectResult.isNull("remainFrequency")){
                                val remain = jsonobjectResult.getInt("remainFrequency")
                                remainString = "本月剩餘次數 : " +remain+" 次"
                                isRemaining = (remain != 0)
                            }else if(!jsonobjectResult.isNull("remainFare")){
                                val remain = jsonobjectResult.getInt("remainFare")
                                remainString = "本月補助餘額 : NT " +remain+" "
                                isRemaining = (remain != 0)
                            }
                            // True only when subsidyMethod is exactly 3.
                            val isType3Subsidy = (subsidyMethod==3)
                            val resultData = LongtermCareSubsidyStatusData(sendType,remainString,isRemaining,isType3Subsidy)
                            listener.ongetSubsidyStatusSuccess(resultData)
                        }
                        catch (e: Exception){
                            listener.ongetSubsidyStatusError(ResponseErrorData(e.message?:"App 在轉換Response 發生 Exception","") )
                        }
                    }

            }
        })

    }
    //狀態變換Api
    fun ModifyLongTermCareReserveStatus(id:String,action:Int,position:DoubleArray,token:String,listener:ModifyLongTermCareReserveStatusListener){
        //先檢查Token是否過期
        if(tokenExpiredHandler.getTokenIsExpired()){
            listener.onStatusModifyTokenExpired()
            return
        }
        // Sends action, latitude and longitude as form fields. position[0] becomes latitude and
        // position[1] longitude, so the array needs at least two entries; a shorter one throws
        // here, before enqueue and outside any try.
        val apiService = retrofit.create(PutRequest_Interface::class.java)
        val requestBody: RequestBody = FormBody.Builder()
            .add("action",action.toString())
            .add("latitude",position[0].toString())
            .add("longitude",position[1].toString())
            .build()
        val mycall = apiService.updateReservestatus(id,requestBody,token)
       mycall.enqueue(object : ResponseHandler(){
           override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
               listener.onStatusModifyFailure()
           }

           override fun ReceiveResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
             try{
                 var myjson:String? = null
                 // The code is read separately in each branch. 5xx passes the raw body on; 4xx
                 // checks for expiry before reading error.message.
                 if(response.code() >=500) {
                     myjson = response.errorBody()?.string()
                     if (myjson != null) {
                         myjson = myjson.trim()
                     }
                     listener.onStatusModifyServerError(myjson!!)
                 }else if(response.code() >=400) {
                     myjson = response.errorBody()?.string()
                     if (myjson != null) {
                         myjson= myjson.trim()
                     }
                     //確認是否是 token expired
                     if(ErrorMessageParser.checkIsTokenExpired(myjson!!)){
                         tokenExpiredHandler.setTokenExpired()
                         listener.onStatusModifyTokenExpired()
                     }else{
                     //錯誤容錯
                         val jsonObjectPrent =  JSONObject(myjson)
                         val jsonobjectError = jsonObjectPrent.getJSONObject("error")
                         val errorMessage = jsonobjectError.getString("message")
                         listener.onStatusModifyError(ResponseErrorData(myjson,errorMessage))
                     }
                 }else{
                     // Any code below 400 is reported as success, as in the other requests.
                     listener.onStatusModifySuccess()
                 }
             }catch (e:Exception) {
                 // This covers the !! on a null error body, JSON failures, and exceptions thrown
                 // by listener callbacks inside the try.
                 val errorMessage = e.message ?: "App 在轉換Response 發生 Exception"
                 listener.onStatusModifyError(ResponseErrorData(errorMessage,""))
             }
           }

       })
    }


    //修改預約單資料
    fun ModifyLongTermCareReserveData(id:String,metreFare:Int,milage:Float,seat:Int,subsidyMethod:Int,driverNote:String,token:String,listener:ModifyLongTermCareReserveDataListener){
        //先檢查Token是否過期
        if(tokenExpiredHandler.getTokenIsExpired()){
            listener.onDataModifyTokenExpired()
            return
        }
        val apiService = retrofit.create(PutRequest_Interface::class.java)
        Timber.d("subsidyMethod"+subsidyMethod)
        // put keeps metreFare, seat and subsidyMethod as JSON integers, milage as a number and
        // driverNote as a string.
        var jsonObject = JSONObject()
        jsonObject.put("metreFare",metreFare)
        jsonObject.put("milage",milage)
        jsonObject.put("seat",seat)
        jsonObject.put("subsidyMethod",subsidyMethod)
        jsonObject.put("driverNote",driverNote)
        // Sent as a raw JSON body with an application/json content type, unlike the form body used
        // for status changes.
        val body =   RequestBody.create("application/json".toMediaType(), jsonObject.toString())
        val mycall = apiService.updateReservedata(id,body,token)
        mycall.enqueue(object : ResponseHandler(){
            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                listener.onDataModifyFailure()
            }
            override fun ReceiveResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            try{
                var myjson:String? = null
                if(response.code() >=500) {
                    myjson = response.errorBody()?.string()
                    if (myjson != null) {
                        myjson = myjson.trim()
                    }
                    listener.onDataModifyServerError(myjson!!)
                }else if(response.code() >=400) {
                    myjson = response.errorBody()?.string()
                    if (myjson != null) {
                        myjson= myjson.trim()
                    }
                    //確認是否是 token expired
                    if( ErrorMessageParser.checkIsTokenExpired(myjson!!)){
                        tokenExpiredHandler.setTokenExpired()
                        listener.onDataModifyTokenExpired()
                    }else{
                        val jsonObjectPrent =  JSONObject(myjson)
                        val jsonobjectError = jsonObjectPrent.getJSONObject("error")
                        val errorMessage = jsonobjectError.getString("message")
                        listener.onDataModifyError(ResponseErrorData(myjson,errorMessage))
                    }
                }else{
                    //成功
                    myjson = response.body()?.string()
                    if (myjson != null) {
                        myjson= myjson.trim()
                    }
                    // Success requires result.data with integer metreFare, subsidyFare and
                    // actualFare and a boolean verification. Any missing field lands in the catch
                    // as onDataModifyError.
                    val jsonObjectPrent= JSONObject(myjson!!)
                    val result = jsonObjectPrent.getJSONObject("result")
                    val data =  result.getJSONObject("data")
                    val metreFareResult = data.getInt("metreFare")
                    val subsidyFareResult = data.getInt("subsidyFare")
                    val actualFareResult = data.getInt("actualFare")
                    val verification =  data.getBoolean("verification")
                    // Returns the server's computed fares rather than the values that were sent,
                    // so the caller sees what the server accepted.
                    val myLongtermCareSubsidyResult = LongtermCareSubsidyResult(metreFareResult,subsidyFareResult,actualFareResult,verification)
                    listener.onDataModifySuccess(myLongtermCareSubsidyResult)
                }
            }catch (e:Exception) {
                val errorMessage = e.message ?: "App 在轉換Response 發生 Exception"
                listener.onDataModifyError(ResponseErrorData(errorMessage,""))
            }
            }
        })

    }
}

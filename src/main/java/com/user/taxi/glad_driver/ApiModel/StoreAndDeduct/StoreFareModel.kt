/*
 * Fetches a driver's stored-value top-up records, deduction records and stored balance, and
 * submits the actual fare for a reservation, all over Retrofit. Each public method first asks the
 * shared ITokenExpiredHandler whether the token is already marked expired. If it is, the method
 * reports TokenExpired to the caller and sends nothing. Otherwise it enqueues an asynchronous
 * request and sends the reply or transport failure to one of four response handler objects built
 * with this model. Those handlers then report to the presenter or callback, and they share the
 * same expiry handler that this model checks.
 */
package com.user.taxi.glad_driver.ApiModel.StoreAndDeduct

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.ApiModel.ResponseHandler
import com.user.taxi.glad_driver.InternetConnect.UrlManage
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.IGetDeductFareRecordPresenter
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.IGetStoreFareRecordPresenter
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.IGetStoredBalancePresenter
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.ISendReservationFareCallback
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PutRequest_Interface
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor's handler is kept here and passed to every response handler. An expiry recorded
 * by a handler is therefore seen by the checks at the top of each method.
 */
class StoreFareModel(val tokenExpiredHandler: ITokenExpiredHandler): IStoreFareModel {
    val storedFaredRecordResponseHandler = StoreFareRecordResponseHandler(tokenExpiredHandler)
    val deductFareRecordResponseHandler = DeductFareRecordResponseHandler(tokenExpiredHandler)
    val storedBalanceResponseHandler = StoredBalanceResponseHandler(tokenExpiredHandler)
    val reservationFareResponseHandler = ReservationFareResponseHandler(tokenExpiredHandler)
    /**
     * Built once in init from UrlManage's base address with a Gson converter; each method creates
     * its service interface from it at call time.
     */
    var retrofit: Retrofit
    init{
        val urlManage = UrlManage()
        retrofit = Retrofit.Builder()
            .baseUrl(urlManage.IP)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    override fun GetStoreFareRecord(
        token: String,
        year: String,
        month: String,
        perPage: String,
        currentPage: String,
        presenter: IGetStoreFareRecordPresenter
    ) {
        // This check runs before any network work. An expiry that is already recorded skips the
        // request, and the presenter gets TokenExpired with an empty message.
        if(tokenExpiredHandler.getTokenIsExpired()){
            presenter.onGetStoreFareRecordFailure(ResponseErrorType.TokenExpired, "")
            return
        }
        // enqueue is asynchronous, so this method returns before the presenter hears anything. The
        // anonymous ResponseHandler splits server replies from transport failures and forwards
        // each to the matching handler method.
        retrofit.create(GetRequest_Interface::class.java).getStoreFareRecord(token, year, month, perPage, currentPage).enqueue(object : ResponseHandler(){
            override fun ReceiveResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                storedFaredRecordResponseHandler.HandleGetStoreFareRecordResponse(response, presenter)
            }
            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                storedFaredRecordResponseHandler.HandleGetStoreFareRecordFailure(presenter, call, t)
            }
        })
    }
    /**
     * This follows the same steps as GetStoreFareRecord, but uses the deduction endpoint, its own
     * handler and the deduction presenter callbacks.
     */
    override fun GetDeductFareRecord(
        token: String,
        year: String,
        month: String,
        perPage: String,
        currentPage: String,
        presenter: IGetDeductFareRecordPresenter
    ) {
        if(tokenExpiredHandler.getTokenIsExpired()){
            presenter.onGetDeductFareRecordFailure(ResponseErrorType.TokenExpired, "")
            return
        }
        retrofit.create(GetRequest_Interface::class.java).getDeductFareRecord(token, year, month, perPage, currentPage).enqueue(object : ResponseHandler(){
            override fun ReceiveResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                deductFareRecordResponseHandler.HandleGetDeductFareRecordResponse(response, presenter)
            }
            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                deductFareRecordResponseHandler.HandleGetDeductFareRecordFailure(presenter, call, t)
            }
        })
    }

    /**
     * Only the token is sent here, with no year, month or paging values, and replies go to the
     * balance handler.
     */
    override fun GetStoredBalance(
        token: String,
        presenter: IGetStoredBalancePresenter
    ) {
        if(tokenExpiredHandler.getTokenIsExpired()){
            presenter.onGetStoredBalanceFailure(ResponseErrorType.TokenExpired, "")
            return
        }
        retrofit.create(GetRequest_Interface::class.java).getStoredBalance(token).enqueue(object : ResponseHandler() {
            override fun ReceiveResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                storedBalanceResponseHandler.HandleGetStoredBalanceResponse(response, presenter)
            }
            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                storedBalanceResponseHandler.HandleGetStoredBalanceFailure(presenter, call, t)
            }
        })
    }

    /**
     * This uses the PUT interface instead of GET, and the callback's failure method is spelled
     * OnSendReservationFareFailure rather than following the on-prefix pattern.
     */
    override fun SendReservationFare(
        token: String,
        reservationId: String,
        actualPrice: Int,
        presenter: ISendReservationFareCallback
    ) {
        if(tokenExpiredHandler.getTokenIsExpired()){
            presenter.OnSendReservationFareFailure(ResponseErrorType.TokenExpired, "")
            return
        }
        // The JSON body is built by hand with one integer field. For example, an actualPrice of
        // 350 becomes {"actualPrice": 350} with line breaks. Because the value is an Int, no
        // quoting or escaping is needed.
        retrofit.create(PutRequest_Interface::class.java).sendReservationFare(
            token,
            reservationId,
            RequestBody.create("application/json".toMediaType(), "{\n" +
                    "    \"actualPrice\": ${actualPrice}\n" +
                    "}")
        ).enqueue(object : ResponseHandler(){
            override fun ReceiveResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                reservationFareResponseHandler.HandleSendReservationFareResponse(response, presenter)
            }
            override fun ReceiveRequestFailure(call: Call<ResponseBody>, t: Throwable) {
                reservationFareResponseHandler.HandleSendReservationFareFailure(presenter, call, t)
            }
        })
    }
}

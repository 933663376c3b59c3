/*
 * Sends the driver's edits to a long-term-care reservation to LongTermCareReserveModel and passes
 * the reply to a getReserveDataModifyResultCallback. On success the callback receives the
 * LongtermCareSubsidyResult the model returns. Failure, error data, server error and token expiry
 * are passed on one to one.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Presenter

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareReserveModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyResult
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ModifyLongTermCareReserveDataListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.getReserveDataModifyResultCallback

class LongTermCareReserveDataUpdatePresenter(callback: getReserveDataModifyResultCallback,
                                             private val reservemodel : LongTermCareReserveModel) {
    lateinit var modifyReserveDataCallBack: getReserveDataModifyResultCallback
    init{
        modifyReserveDataCallBack = callback
    }
    /**
     * Arguments reach the model in the same order they are declared. Mileage is the only Float,
     * and subsidyMethod is an integer code passed through without checks.
     */
    fun PostLongTermCareReserveData(id:String,metreFare:Int, milage:Float, seat:Int,
                                    subsidyMethod:Int, driverNote:String, token:String){
        reservemodel.ModifyLongTermCareReserveData(id,metreFare,milage,seat,subsidyMethod,driverNote,token,
            object: ModifyLongTermCareReserveDataListener {
                override fun onDataModifySuccess(data: LongtermCareSubsidyResult) {
                    modifyReserveDataCallBack.isDataModifySuccess(data)
                }

                // Failure carries no message here, unlike the server-error path.
                override fun onDataModifyFailure() {
                    modifyReserveDataCallBack.isDataModifyFailure()
                }

                override fun onDataModifyError(data: ResponseErrorData) {
                    modifyReserveDataCallBack.isDataModifyError(data)
                }

                override fun onDataModifyServerError(message:String) {
                    modifyReserveDataCallBack.isDataModifyServerError(message)
                }

                override fun onDataModifyTokenExpired() {
                    modifyReserveDataCallBack.isDataModifyTokenExpired()
                }

            })
    }


}

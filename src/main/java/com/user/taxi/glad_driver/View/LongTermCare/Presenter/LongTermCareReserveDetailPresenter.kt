/*
 * Fetches the detail of one long-term-care reservation by id and token from
 * LongTermCareReserveModel. Each outcome goes to a TakeLongTermCareReserveDetailListener: the
 * LongTermCareReserveDetail on success, or else failure, error data, server error or token expiry.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Presenter

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareReserveModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserveDetail
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LoadLongTermCareReserveDetailListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.TakeLongTermCareReserveDetailListener

class LongTermCareReserveDetailPresenter(takeDetailListener: TakeLongTermCareReserveDetailListener,
                                         private val reservemodel : LongTermCareReserveModel) {
    /**
     * This is filled from the same-named constructor parameter in init. Because the parameter
     * shadows the property there, the assignment needs this.
     */
    lateinit var  takeDetailListener: TakeLongTermCareReserveDetailListener

    init{
        this.takeDetailListener = takeDetailListener
    }

    fun takeLongTermCareReserveDetail(id:String,token: String){
        reservemodel.getlongTermCareReserveDetail(id,token,object : LoadLongTermCareReserveDetailListener {
            override fun onLoadReserveDetailSuccess(data: LongTermCareReserveDetail) {
                takeDetailListener.ontakeDetailSuccss(data)
            }

            override fun onLoadReserveDetailFail() {
                takeDetailListener.ontakeDetailFail()
            }

            override fun onLoadReserveDetailError(data: ResponseErrorData) {
                takeDetailListener.ontakeDetailError(data)
            }

            override fun onLoadReserveDetailServerError(message: String) {
                takeDetailListener.ontakeDetailServerError(message)
            }

            override fun onLoadReserveDetailTokenExpired() {
                takeDetailListener.ontakeDetailTokenExpired()
            }

        })
    }


}

/*
 * Asks the model for the subsidy status of one long-term-care reservation and passes the outcome
 * to a TakeLongTermCareSubsidyStatusListener. takeLongTermCareReserveSubsidyStatus wraps that
 * listener in an anonymous LoadLongTermCareSubsidyStatusListener and maps each model callback onto
 * the listener method with the same role. The status data and error values are passed on
 * unchanged. Results go to listener methods named ontakeDetail…, even though they carry subsidy
 * status.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Presenter

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareReserveModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyStatusData
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LoadLongTermCareSubsidyStatusListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.TakeLongTermCareSubsidyStatusListener

class LongTermCareReserveSubsidyStatusPresenter(listener: TakeLongTermCareSubsidyStatusListener, private val reservemodel: LongTermCareReserveModel) {
    /**
     * Assigned in init from the constructor argument, so it is always set before a request is
     * made.
     */
    lateinit var takesubsidyStatuslistener : TakeLongTermCareSubsidyStatusListener

    init {
        this.takesubsidyStatuslistener = listener
    }

    fun takeLongTermCareReserveSubsidyStatus(id : String, token : String) {
        reservemodel.getLongTermCareSubsidyStatus(id, token, object : LoadLongTermCareSubsidyStatusListener{
            override fun ongetSubsidyStatusSuccess(statusData: LongtermCareSubsidyStatusData) {
                // On success the LongtermCareSubsidyStatusData object is handed over as received.
                takesubsidyStatuslistener.ontakeDetailSuccss(statusData)
            }

            override fun ongetSubsidyStatusFail() {
                takesubsidyStatuslistener.ontakeDetailFail()
            }

            override fun ongetSubsidyStatusError(data: ResponseErrorData) {
                takesubsidyStatuslistener.ontakeDetailError(data)
            }

            override fun ongetSubsidyStatusServerError(message: String) {
                takesubsidyStatuslistener.ontakeDetailServerError(message)
            }

            override fun ongetSubsidyStatusTokenExpired() {
                takesubsidyStatuslistener.ontakeDetailTokenExpired()
            }

        })
    }
}

/*
 * Sends a request to change a long-term-care reservation's status to the model and passes the
 * model's result on to the listener given at construction. setLongTermCareReserveStatus wraps that
 * listener in an anonymous ModifyLongTermCareReserveStatusListener and maps each of the five
 * outcomes onto one listener call. On success it sends back the same action code that was
 * requested, so the caller knows which change took effect.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Presenter

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareReserveModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.ModifyLongTermCareReserveStatusListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.onLongTermCareReserveStatusChangeListener

class LongTermCareReserveStatusPresenter (listener: onLongTermCareReserveStatusChangeListener, private val reservemodel: LongTermCareReserveModel) {
    /**
     * Assigned in init from the constructor argument, so it is set before any method can run.
     */
    lateinit var reserveStatusChangelistener : onLongTermCareReserveStatusChangeListener

    init {
        this.reserveStatusChangelistener = listener
    }
    fun setLongTermCareReserveStatus(id : String, action : Int, position : DoubleArray, token : String) {
        reservemodel.ModifyLongTermCareReserveStatus(id, action, position, token, object : ModifyLongTermCareReserveStatusListener {
            override fun onStatusModifySuccess() {
                // The model's success callback carries no data, so the requested action is
                // reported back instead.
                reserveStatusChangelistener.onStatusChange(action)
            }

            override fun onStatusModifyFailure() {
                reserveStatusChangelistener.onFailure()
            }

            override fun onStatusModifyError(data: ResponseErrorData) {
                reserveStatusChangelistener.onError(data)
            }

            override fun onStatusModifyServerError(message: String) {
                reserveStatusChangelistener.onServerError(message)
            }

            override fun onStatusModifyTokenExpired() {
                reserveStatusChangelistener.onTokenExpired()
            }

        })
    }
}

/*
 * Callbacks for sending a reservation fare: loading state, error handling and logging, and a
 * ShowSuccess that receives the SendReservationFareResult.
 */
package com.user.taxi.glad_driver.View.StoreAndDeductRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.SendReservationFareResult

interface ISendReservationFareView {
    fun ShowLoading()
    fun HideLoading()
    fun handleError(errorType: ResponseErrorType, message: String)
    fun ShowFailure(errorType: ResponseErrorType, message: String)
    fun RecordErrorInformation(errorType: ResponseErrorType, message: String)
    fun ShowSuccess(result: SendReservationFareResult)
}

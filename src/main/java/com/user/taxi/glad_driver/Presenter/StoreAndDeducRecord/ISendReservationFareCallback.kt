/*
 * The model calls success with the send result, or calls failure with an error type and message.
 */
package com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.SendReservationFareResult

interface ISendReservationFareCallback {
    fun OnSendReservationFareSuccess(data: SendReservationFareResult)
    fun OnSendReservationFareFailure(errorType: ResponseErrorType, message: String)
}

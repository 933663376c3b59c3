/*
 * Declares the callbacks for updating an airport reservation's ride state: one per target state
 * reached, plus token-expired, error, failure and server-error outcomes.
 */
package com.user.taxi.glad_driver.v2.domain.usecase.callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface UpdateAirportReservationRideStateCallback {
    fun onChangeToArrived()
    fun onChangeToPickedUpPassenger()
    fun onUpdateStateTokenExpired()
    fun onUpStateError(data: ResponseErrorData)
    fun onUpStateFailure()
    fun onUpStateServerError(message: String)
}

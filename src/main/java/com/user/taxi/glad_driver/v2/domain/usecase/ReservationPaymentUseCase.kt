/*
 * Checks whether an airport reservation has been paid by asking the repository for its payment
 * status. It translates the repository callback into the use case's own callback. The four
 * non-success outcomes each map one-to-one to a matching onCheck method, and success reports
 * dto.isPaid() through onCheckFinished.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.v2.data.dto.AirportReservationPaymentStatusDto
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.GetReservationPaymentStatusCallback
import com.user.taxi.glad_driver.v2.data.repository.IReservationPaymentRepository
import com.user.taxi.glad_driver.v2.domain.usecase.callback.CheckAirportReservationIsPaidCallback

class ReservationPaymentUseCase(
    private val repository: IReservationPaymentRepository
) : IReservationPaymentUseCase {
    override fun checkAirportReservationIsPaid(
        orderId: String, callback: CheckAirportReservationIsPaidCallback
    ) {
        repository.getAirportReservationPaymentStatus(orderId,
            object : GetReservationPaymentStatusCallback {
                override fun onFailure() {
                    callback.onCheckFailure()
                }

                // The ResponseErrorData is not forwarded, so callers learn only that an error
                // occurred.
                override fun onError(data: ResponseErrorData) {
                    callback.onCheckError()
                }

                // The server message is dropped here too; the caller gets a bare server-error
                // signal.
                override fun onServerError(message: String) {
                    callback.onCheckServerError()
                }

                override fun onTokenExpired() {
                    callback.onCheckTokenExpired()
                }

                override fun onSuccess(dto: AirportReservationPaymentStatusDto) {
                    callback.onCheckFinished(dto.isPaid())
                }

            })
    }
}

/*
 * Contract for asynchronously asking whether an airport reservation order has been paid.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import com.user.taxi.glad_driver.v2.domain.usecase.callback.CheckAirportReservationIsPaidCallback

interface IReservationPaymentUseCase {
    fun checkAirportReservationIsPaid(orderId: String, callback: CheckAirportReservationIsPaidCallback)
}

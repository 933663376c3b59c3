/*
 * Declares the callbacks reporting whether an airport reservation is paid, or how the check
 * failed.
 */
package com.user.taxi.glad_driver.v2.domain.usecase.callback

interface CheckAirportReservationIsPaidCallback {
    fun onCheckFinished(isPaid: Boolean)
    fun onCheckFailure()
    fun onCheckError()
    fun onCheckTokenExpired()
    fun onCheckServerError()
}

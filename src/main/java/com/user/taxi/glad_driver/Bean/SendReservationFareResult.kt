package com.user.taxi.glad_driver.Bean

/**
 * Result of sending a reservation fare. IsNeedToReLogin is the server's result.needToReLogin:
 * true asks the driver to log in again before taking more orders.
 */
data class SendReservationFareResult(val IsNeedToReLogin: Boolean)

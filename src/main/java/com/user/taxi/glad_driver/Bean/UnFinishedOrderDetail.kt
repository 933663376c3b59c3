/*
 * Pairs an order id with text location and reservation time.
 */
package com.user.taxi.glad_driver.Bean

data class UnFinishedOrderDetail(
    val id: Int,
    val onLocation: String,
    val reservationTime: String
)

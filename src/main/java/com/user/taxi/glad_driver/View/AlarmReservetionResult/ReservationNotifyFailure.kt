/*
 * Holds one stored reservation ID together with its creation time string.
 */
package com.user.taxi.glad_driver.View.AlarmReservetionResult

data class ReservationNotifyFailure(
    val reserveId: String,
    val createTime: String
)

/*
 * Holds one reserved long-term-care order as mutable values, with its booking state kept in a
 * ReserveStatus value instead of a raw integer.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Bean

import java.util.Date

data class LongTermCareReserve(
    var orderId: String,
    var estimateGetOnTime: Date,
    var onLocation: String,
    var offLocation: String,
    var deliveryMethod: Int,
    var passengerName: String,
    var licenseNumber: String,
    var reserveStatus: ReserveStatus
)

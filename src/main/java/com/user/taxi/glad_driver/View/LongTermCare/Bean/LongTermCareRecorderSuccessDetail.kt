/*
 * Holds one finished long-term-care order as plain mutable values, keeping the metered fare and
 * the fare actually charged as two separate integers.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Bean

import java.util.Date

data class LongTermCareRecorderSuccessDetail(
    var orderId: String,
    var estimateGetOnTime: Date,
    var metreFare: Int,
    var actualFare: Int,
    var deliveryMethod: Int,
    var onLocation: String,
    var offLocation: String,
    var passengerName: String,
    var licenceNumber: String,
    var serviceNote: String,
    var driverNote: String
)

/*
 * Mutable data holder for one long-term care order record.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Bean

import java.util.Date

/**
 * Fares are strings, while status and delivery method are integer codes; no field accepts null.
 */
data class LongTermCareRecorder(
    var orderId: String,
    var orderStatus: Int,
    var estimateGetOnTime: Date,
    var onLocation: String,
    var offLocation: String,
    var metreFare: String,
    var actualFare: String,
    var deliveryMethod: Int,
    var passengerName: String,
    var cancelReason: String
)

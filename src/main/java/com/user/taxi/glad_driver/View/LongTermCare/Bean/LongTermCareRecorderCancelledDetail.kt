/*
 * Mutable data holder for the detail of one cancelled long-term care order.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Bean

import java.util.Date

/**
 * Carries a license number and notes but no status or fares; every field is non-null.
 */
data class LongTermCareRecorderCancelledDetail(
    var orderId: String,//id
    var estimateGetOnTime: Date,//需求时间
    var deliveryMethod: Int,//移动方式
    var onLocation: String,//上车地点
    var offLocation: String,//下车地点
    var passengerName: String,
    var licenseNumber: String,
    var serviceNote: String,
    var driverNote: String,
    var cancelReason: String
)

/*
 * Carries three fare amounts and a scanned QR code string as one immutable value.
 */
package com.user.taxi.glad_driver.ApiModel.LongTermCare

data class verifyQRcodeTask (
    val metreFare: Int,
    val subsidyFare: Int,
    val actualFare: Int,
    val qrcode: String
)

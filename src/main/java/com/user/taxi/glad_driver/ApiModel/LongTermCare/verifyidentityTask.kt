/*
 * Holds three fare amounts with an identity code, without data-class equality or copy.
 */
package com.user.taxi.glad_driver.ApiModel.LongTermCare

class verifyidentityTask (
    val metreFare: Int,
    val subsidyFare: Int,
    val actualFare: Int,
    val identityCode: String
)

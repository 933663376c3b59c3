/*
 * Holds metre fare, subsidy fare and actual fare as integers.
 */
package com.user.taxi.glad_driver.ApiModel.LongTermCare

data class verifyNoneTask(val metreFare:Int, val subsidyFare:Int,val actualFare:Int)

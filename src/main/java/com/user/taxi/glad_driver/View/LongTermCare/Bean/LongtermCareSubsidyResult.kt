/*
 * Holds three integer fares (metre, subsidy and actual) plus a verification flag, all mutable
 * after creation.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Bean

data class LongtermCareSubsidyResult(var metreFare : Int,
                                     var subsidyFare : Int,
                                     var actualFare : Int,
                                     var verification: Boolean)

/*
 * Bundles a delivery method code and a subsidy status string with read-only flags for a subsidy
 * item and for own expense.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Bean

data class LongtermCareSubsidyStatusData(val deliveryMethod:Int,
                                         val SubsidyStatus: String,
                                         val ishaveLongtermCareSubsidyitem:Boolean,
                                         val isOwnExpense: Boolean)

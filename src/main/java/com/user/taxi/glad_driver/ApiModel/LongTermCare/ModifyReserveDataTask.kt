/*
 * Holds fare, mileage, seat, subsidy method and driver note values together.
 */
package com.user.taxi.glad_driver.ApiModel.LongTermCare

data class ModifyReserveDataTask(val metreFare:Int, val milage : Int, val seat:Int,val subsidyMethod: Int, val driverNote:String)

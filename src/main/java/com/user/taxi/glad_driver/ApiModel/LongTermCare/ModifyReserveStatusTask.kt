/*
 * Holds an action code together with a latitude and longitude pair.
 */
package com.user.taxi.glad_driver.ApiModel.LongTermCare

data class ModifyReserveStatusTask(val action: Int, val latitude: Double, val longtitude: Double)

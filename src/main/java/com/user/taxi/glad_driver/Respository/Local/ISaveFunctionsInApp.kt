/*
 * Contract for persisting the server's feature switches and numeric settings, and for reading them
 * back with either a false or a true default.
 */
package com.user.taxi.glad_driver.Respository.Local

import java.util.HashMap

interface ISaveFunctionsInApp {
    fun clearAll()
    fun saveFunctions(hashMap: HashMap<String, Any>)
    fun putIsNeedUpdateReservationAmount(isNeedUpdate: Boolean)
    fun getIsNeedUpdateReservationAmount(): Boolean
    fun getBooleanFunctionsDefaultClose(key: String): Boolean
    fun getBooleanFunctionsDefaultOpen(key: String): Boolean
    fun getDistance(): Int
    fun getDepartureTime(): Int
    fun getScheduledCarShortageAlertCloseTime(): Long
}

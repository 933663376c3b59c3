/*
 * Contract for saving and reading one string of shift orders.
 */
package com.user.taxi.glad_driver.Respository.Local

interface ISaveNeedRemoveShiftOrder {
    fun saveDataToLocal(newData: String)
    fun getDataFromLocal(): String
}

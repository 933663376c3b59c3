/*
 * Contract for saving and reading order strings under caller-chosen keys.
 */
package com.user.taxi.glad_driver.Respository.Local

interface ISaveNotConfirmOrderInApp {
    fun saveDataToLocal(newData: String, key: String)
    fun getDataFromLocal(key: String): String
}

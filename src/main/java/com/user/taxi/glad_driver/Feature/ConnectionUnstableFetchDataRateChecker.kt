/*
 * Reports whether checks come in quickly: a call returns true only when the previous call was at
 * most 60000 ms earlier. Each call stores the current time, so the first call returns false.
 */
package com.user.taxi.glad_driver.Feature

import java.util.Date

class ConnectionUnstableFetchDataRateChecker {
    companion object {
        @JvmStatic
        val WifiIsStableStandardTime: Long = 60000
    }

    var lastCheckTime: Date? = null

    public fun checkRateIsFrequent(): Boolean {
        val now = Date()
        val tempLastCheckTime = lastCheckTime
        lastCheckTime = now
        if (tempLastCheckTime != null && now.time - tempLastCheckTime.time <= WifiIsStableStandardTime)
            return true
        else
            return false
    }

}

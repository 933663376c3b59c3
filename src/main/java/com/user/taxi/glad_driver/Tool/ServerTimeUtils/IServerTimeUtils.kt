/*
 * Contract for fetching the server time asynchronously and cancelling pending fetches.
 */
package com.user.taxi.glad_driver.Tool.ServerTimeUtils

interface IServerTimeUtils {
    fun getServerTime(callback: GetServerTimeCallback)

    fun cancelAllServerTime()
}

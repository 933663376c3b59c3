package com.user.taxi.glad_driver.Tool.ServerTimeUtils

import java.util.Date

/**
 * Result of ServerTimeUtils.getServerTime. Both methods are called on the ServerTimeUtils timer
 * thread, not the main thread.
 */
interface GetServerTimeCallback {

    /**
     * @param date the server's time, read from the HTTP Date header
     */
    fun onGetServerTimeSuccess(date: Date)

    /**
     * @param errorMessage the failure's message, "" when it had none
     */
    fun onGetServerTimeError(errorMessage: String)
}

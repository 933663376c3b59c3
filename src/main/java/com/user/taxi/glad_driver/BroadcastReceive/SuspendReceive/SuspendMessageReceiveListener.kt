package com.user.taxi.glad_driver.BroadcastReceive.SuspendReceive

import java.util.HashMap

/**
 * Receives a suspension notice: "startTime", "endTime" and "reason".
 */
interface SuspendMessageReceiveListener {
    fun onReceive(suspendMessage: HashMap<String, String>)
}

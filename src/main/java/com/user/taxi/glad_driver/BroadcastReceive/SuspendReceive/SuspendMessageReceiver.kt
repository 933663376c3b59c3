package com.user.taxi.glad_driver.BroadcastReceive.SuspendReceive

import com.user.taxi.glad_driver.Observer.Observer

import timber.log.Timber

import java.util.HashMap

/**
 * Observer of Suspend_message. The socket service publishes the suspension period and reason as a
 * HashMap<String, String>; anything else is ignored.
 */
class SuspendMessageReceiver(private val listener: SuspendMessageReceiveListener) : Observer {

    override fun update(data: Any) {
        try {
            val map = data as? HashMap<*, *> ?: return
            Timber.i("SuspendMessage: $map")
            val suspendMessage = HashMap<String, String>()
            for ((key, value) in map) {
                if (key is String && value is String) {
                    suspendMessage[key] = value
                }
            }
            listener.onReceive(suspendMessage)
        } catch (e: Exception) {
            Timber.i("SuspendMessage: $e")
        }
    }
}

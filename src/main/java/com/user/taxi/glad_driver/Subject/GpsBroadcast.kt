/*
 * Sends GPS data to registered observers. UpdateData posts delivery to a main-looper Handler, so
 * observer.update runs on the main thread whatever thread publishes. Only the
 * BroadcastParameter.Send_gps action is recognised; register, unRegister and UpdateData ignore any
 * other action.
 */
package com.user.taxi.glad_driver.Subject

import android.os.Handler
import android.os.Looper

import com.user.taxi.glad_driver.AppParams.BroadcastParameter
import com.user.taxi.glad_driver.Observer.Observer

import java.util.ArrayList

object GpsBroadcast : BroadcastSubject {
    val handler = Handler(Looper.getMainLooper())
    /**
     * This is a plain ArrayList, so the same observer can be added twice and would then be
     * notified twice.
     */
    val gpsObservers: ArrayList<Observer> = ArrayList()

    override fun UpdateData(action: String, data: Any) {
        handler.post {
            when (action) {
                BroadcastParameter.Send_gps -> UpdateGps(data)
            }
        }
    }

    override fun register(action: String, observer: Observer) {
        when (action) {
            BroadcastParameter.Send_gps -> {
                gpsObservers.add(observer)
            }
        }
    }

    override fun unRegister(action: String, observer: Observer) {
        when (action) {
            BroadcastParameter.Send_gps -> {
                gpsObservers.remove(observer)
            }
        }
    }

    private fun UpdateGps(data: Any) {
        for (observer in gpsObservers) {
            observer.update(data)
        }
    }
}

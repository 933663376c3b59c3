/*
 * Turns the location-permission-granted broadcast into a call on the supplied callback,
 * registering and unregistering a receiver through BroadcastRegister with the constructor's
 * context. unRegister passes whatever receiver register last stored, or null if register never
 * ran.
 */
package com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.user.taxi.glad_driver.AppParams.BroadcastParameter
import com.user.taxi.glad_driver.Tool.BroadcastRegister

class LocationPermissionGrantedBroadcastHandler(
    private val context: Context
) : ILocationPermissionGrantedBroadcastHandler {
    private var locationUpdateGrantedReceiver: BroadcastReceiver? = null

    override fun register(callback: LocationPermissionGrantedCallback) {
        val filter = IntentFilter()
        filter.addAction(BroadcastParameter.LOCATION_PERMISSION_GRANTED)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The intent and context are ignored, so any broadcast matching the filter
                // triggers the callback.
                callback.onLocationPermissionGranted()
            }
        }
        // Kept so unRegister can pass the same receiver instance that was registered.
        this.locationUpdateGrantedReceiver = receiver
        BroadcastRegister.registerReceiver(
            context = context,
            receiver = receiver,
            filter = filter
        )
    }

    override fun unRegister() {
        BroadcastRegister.unregisterReceiver(
            context = context,
            receiver = locationUpdateGrantedReceiver
        )
    }
}

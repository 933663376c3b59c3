/*
 * Lets callers subscribe a callback to location-permission broadcasts, then unsubscribe.
 */
package com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler

interface ILocationPermissionGrantedBroadcastHandler {
    fun register(callback: LocationPermissionGrantedCallback)
    fun unRegister()
}

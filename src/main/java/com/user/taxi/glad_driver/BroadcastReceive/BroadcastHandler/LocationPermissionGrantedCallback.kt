/*
 * Receives notification each time the handler gets the permission-granted broadcast.
 */
package com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler

interface LocationPermissionGrantedCallback {
    fun onLocationPermissionGranted()
}

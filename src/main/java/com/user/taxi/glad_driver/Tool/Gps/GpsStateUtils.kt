/*
 * Reports location as available when either the GPS or the network provider is enabled in the
 * system LocationManager, so true does not mean satellite GPS itself is on.
 */
package com.user.taxi.glad_driver.Tool.Gps

import android.content.Context
import android.location.LocationManager

object GpsStateUtils {

    fun gpsIsOpen(context: Context): Boolean {
        val locationManager: LocationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network: Boolean = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // 用戶GPS狀態 (GPS OR 網路) true = 開啟 false = 關閉
        return gps || network
    }
}

/*
 * Keeps the paired device's MAC address and name in a private preference file. Each getter returns
 * null until a value is stored, and each setter writes asynchronously through apply.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth

import android.content.Context

class BlePreferences(context: Context) {
    private val prefs = context.getSharedPreferences("ble_prefs", Context.MODE_PRIVATE)

    var pairedDeviceMac: String?
        get() = prefs.getString("paired_device_mac", null)
        set(value) {
            prefs.edit().putString("paired_device_mac", value).apply()
        }

    var pairedDeviceName: String?
        get() = prefs.getString("paired_device_name", null)
        set(value) {
            prefs.edit().putString("paired_device_name", value).apply()
        }
}

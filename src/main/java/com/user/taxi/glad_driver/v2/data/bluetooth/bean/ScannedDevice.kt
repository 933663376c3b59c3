/*
 * Pairs a scanned device's MAC address with its name, which may be null.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth.bean

data class ScannedDevice(
        val macAddress: String,
        val name: String?
)

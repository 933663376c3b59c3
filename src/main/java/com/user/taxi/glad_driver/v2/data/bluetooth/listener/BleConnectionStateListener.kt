/*
 * Callback contract that receives BLE connection state changes as BleConnectionState values.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth.listener

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleConnectionState

interface BleConnectionStateListener {
    fun onConnectionStateChanged(state: BleConnectionState)
}

/*
 * Callback contract that receives Bluetooth adapter state changes as BleAdapterState values.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth.listener

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleAdapterState

interface BleAdapterStateListener {
    fun onAdapterStateChanged(state: BleAdapterState)
}

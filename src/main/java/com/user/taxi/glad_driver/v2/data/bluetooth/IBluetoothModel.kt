/*
 * Defines the bluetooth model's contract. It pairs a collect and an uncollect method for each of
 * four listener kinds, and adds lifecycle, scanning, connection, paired-device storage and
 * auto-connect operations. It declares only signatures, with no call order enforced.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleAdapterState
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleAdapterStateListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleConnectionStateListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleMeterNotificationListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleScanResultsListener

interface IBluetoothModel {

    fun collectBluetoothAdapterState(listener: BleAdapterStateListener)
    fun unCollectBluetoothAdapterState(listener: BleAdapterStateListener)
    fun collectBluetoothConnectionState(listener: BleConnectionStateListener)
    fun unCollectBluetoothConnectionState(listener: BleConnectionStateListener)
    fun collectBluetoothMeterNotification(listener: BleMeterNotificationListener)
    fun unCollectBluetoothMeterNotification(listener: BleMeterNotificationListener)
    fun collectBluetoothScanResults(listener: BleScanResultsListener)
    fun unCollectBluetoothScanResults(listener: BleScanResultsListener)

    fun init()
    fun release()
    /**
     * Kotlin overrides cannot redeclare a default, so every call through this interface that omits
     * the argument uses 10 seconds.
     */
    fun startScan(timeoutInSecond: Long = 10L)
    fun stopScan()
    fun clearScanResults()
    fun connect(macAddress: String, name: String?)
    fun disconnect()
    fun saveDeviceData(macAddress: String, name: String?)
    fun getAdapterState(): BleAdapterState
    fun getPairedDeviceMac(): String?
    fun getPairedDeviceName(): String?
    fun autoConnect()
    fun cleanDeviceAndDisconnect()
}

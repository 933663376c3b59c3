/*
 * Acts as an in-memory hub for BLE events, with one listener list for each of adapter state,
 * connection state, meter notifications and scan results. The register and unregister methods add
 * and remove entries. Assigning a state property, calling emitMeterNotification or calling
 * setScannedResults calls every listener of that kind at once, on the caller's thread. The latest
 * adapter state, connection state and scan list are kept and can be read back. Meter notifications
 * are not stored, so a listener only receives those emitted after it registers.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleAdapterState
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleConnectionState
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.ScannedDevice
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleAdapterStateListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleConnectionStateListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleMeterNotificationListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleScanResultsListener

class BleFlowManager {

    /**
     * These are plain lists, so registering the same listener twice makes it receive each event
     * twice, and one unregister call removes only one of those entries.
     */
    private val bleAdapterStateListeners = ArrayList<BleAdapterStateListener>()
    private val bleConnectionStateListeners = ArrayList<BleConnectionStateListener>()
    private val bleMeterNotificationListeners = ArrayList<BleMeterNotificationListener>()
    private val bleScanResultsListeners = ArrayList<BleScanResultsListener>()

    /**
     * The setter notifies even when the new value equals the old one, and a listener that
     * registers later is not told the current value.
     */
    var adapterState: BleAdapterState = BleAdapterState.Off
        set(value) {
            field = value
            bleAdapterStateListeners.forEach {
                it.onAdapterStateChanged(value)
            }
        }

    var connectionState: BleConnectionState = BleConnectionState.Disconnected
        set(value) {
            field = value
            bleConnectionStateListeners.forEach {
                it.onConnectionStateChanged(value)
            }
        }

    private var scannedResult: ArrayList<ScannedDevice> = arrayListOf()

    fun registerAdapterState(listener: BleAdapterStateListener) {
        bleAdapterStateListeners.add(listener)
    }

    fun unRegisterAdapterState(listener: BleAdapterStateListener) {
        bleAdapterStateListeners.remove(listener)
    }

    fun registerBleConnectionState(listener: BleConnectionStateListener) {
        bleConnectionStateListeners.add(listener)
    }

    fun unRegisterBleConnectionState(listener: BleConnectionStateListener) {
        bleConnectionStateListeners.remove(listener)
    }

    fun registerMeterNotification(listener: BleMeterNotificationListener) {
        bleMeterNotificationListeners.add(listener)
    }

    fun unRegisterMeterNotification(listener: BleMeterNotificationListener) {
        bleMeterNotificationListeners.remove(listener)
    }

    fun emitMeterNotification(data: MeterNotificationData) {
        bleMeterNotificationListeners.forEach {
            it.onMeterNotification(data)
        }
    }

    fun registerScanResults(listener: BleScanResultsListener) {
        bleScanResultsListeners.add(listener)
    }

    fun unRegisterScanResults(listener: BleScanResultsListener) {
        bleScanResultsListeners.remove(listener)
    }

    fun setScannedResults(devices: List<ScannedDevice>) {
        // Copying the list means later changes to the caller's list do not change the stored
        // results. Listeners and getScannedResults, however, all receive this same stored
        // instance.
        scannedResult = ArrayList(devices)
        bleScanResultsListeners.forEach {
            it.onScanResultsChanged(scannedResult)
        }
    }

    fun getScannedResults(): ArrayList<ScannedDevice> = scannedResult
}

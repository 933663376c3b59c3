/*
 * Holds the injected singleton's view of the current connection state and connected device. Writes
 * go only through the setters, and each setter updates its fields inside one synchronized block.
 * Reads use the volatile fields without taking the lock.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleConnectionState
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.ScannedDevice

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BleSessionStateStore @Inject constructor() {

    @Volatile
    var connectedDevice: ScannedDevice? = null
        private set

    @Volatile
    var connectionState: BleConnectionState = BleConnectionState.Disconnected
        private set

    /**
     * The device is recorded as soon as connecting starts, before any connection exists, so
     * connectedDevice is non-null while the state is still Connecting.
     */
    fun setConnecting(macAddress: String, name: String?) {
        synchronized(this) {
            this.connectionState = BleConnectionState.Connecting
            this.connectedDevice = ScannedDevice(macAddress, name)
        }
    }

    fun setConnected(macAddress: String, name: String?) {
        synchronized(this) {
            this.connectionState = BleConnectionState.Connected
            this.connectedDevice = ScannedDevice(macAddress, name)
        }
    }

    fun setDisconnected() {
        synchronized(this) {
            this.connectionState = BleConnectionState.Disconnected
            this.connectedDevice = null
        }
    }

    /**
     * Only the state changes here, so a device recorded by an earlier connect stays in
     * connectedDevice while scanning.
     */
    fun setScanning() {
        synchronized(this) {
            this.connectionState = BleConnectionState.Scanning
        }
    }
}

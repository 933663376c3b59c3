/*
 * Decides whether automatic Bluetooth LE reconnection can run, and once it can, polls every five
 * seconds to reconnect to the paired device. init registers adapter and connection listeners on
 * the model. Each adapter state change, and each updatePermissionState call, reruns a check chain:
 * permission, adapter on, then stored paired MAC. The first failed check is sent to registered
 * listeners as a BleReconnectAction and stops polling. If every check passes, a timer calls
 * autoConnect while a MAC exists and the session store reports Disconnected, and dispose
 * unregisters both listeners and stops the timer.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import android.Manifest
import android.os.Build
import com.user.taxi.glad_driver.v2.data.bluetooth.BleSessionStateStore
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleAdapterState
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleConnectionState
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleAdapterStateListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleConnectionStateListener
import com.user.taxi.glad_driver.v2.domain.usecase.bean.BlePermissionState
import com.user.taxi.glad_driver.v2.domain.usecase.bean.BleReconnectAction
import java.util.Timer
import java.util.TimerTask

class BleAutoConnectUseCase(
    private val bluetoothModel: IBluetoothModel,
    private val bleSessionStateStore: BleSessionStateStore
) : IBleAutoConnectUseCase {

    /**
     * Starts as NotGranted, so any evaluation before updatePermissionState reports
     * RequirePermission.
     */
    private var permissionState: BlePermissionState = BlePermissionState.NotGranted
    /**
     * Non-null only while polling is active; it is replaced on each start and nulled on stop.
     */
    private var retryTimer: Timer? = null

    private val listeners: MutableList<BleReconnectActionListener> = mutableListOf()

    /**
     * Adapter events rerun the whole chain; for example, switching the adapter off yields
     * RequireAdapterOn and stops polling.
     */
    private val adapterListener = object : BleAdapterStateListener {
        override fun onAdapterStateChanged(state: BleAdapterState) {
            evaluateAndAutoConnectIfPossible()
        }
    }

    private val connectionListener = object : BleConnectionStateListener {
        override fun onConnectionStateChanged(state: BleConnectionState) {
        }
    }


    override fun init() {
        bluetoothModel.collectBluetoothAdapterState(adapterListener)
        bluetoothModel.collectBluetoothConnectionState(connectionListener)
    }

    override fun dispose() {
        bluetoothModel.unCollectBluetoothAdapterState(adapterListener)
        bluetoothModel.unCollectBluetoothConnectionState(connectionListener)
        stopRetryCheckTimer()
    }

    /**
     * The first failed check wins, so with permission NotGranted and the adapter off, listeners
     * get only RequirePermission. Each failure stops the timer, so no reconnect is tried while a
     * precondition is missing.
     */
    private fun evaluateAndAutoConnectIfPossible() {
        if (permissionState != BlePermissionState.Granted) {
            notifyListeners(BleReconnectAction.RequirePermission(getRequiredPermissions()))
            stopRetryCheckTimer()
            return
        }

        if (bluetoothModel.getAdapterState() != BleAdapterState.On) {
            notifyListeners(BleReconnectAction.RequireAdapterOn)
            stopRetryCheckTimer()
            return
        }

        if (bluetoothModel.getPairedDeviceMac() == null) {
            notifyListeners(BleReconnectAction.RequireManualPairing)
            stopRetryCheckTimer()
            return
        }

        // Reached on every passing evaluation, so repeated adapter events restart the schedule
        // with an immediate check.
        startRetryCheckTimer()
    }

    private fun stopRetryCheckTimer() {
        retryTimer?.cancel()
        retryTimer = null
    }

    private fun startRetryCheckTimer() {
        // Cancelling the previous timer first keeps two polling timers from running at once.
        retryTimer?.cancel()
        retryTimer = Timer()
        // Delay 0 and period 5000 ms mean the first check runs at once and then every five
        // seconds, on the Timer's own thread rather than the caller's.
        retryTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Both conditions are re-read on each tick, since they can change after the check
                // chain passed.
                val hasPairedMac = bluetoothModel.getPairedDeviceMac() != null
                val notConnected = bleSessionStateStore.connectionState == BleConnectionState.Disconnected
                if (hasPairedMac && notConnected) {
                    bluetoothModel.autoConnect()
                }
            }
        }, 0, 5000)
    }

    override fun updatePermissionState(state: BlePermissionState) {
        this.permissionState = state
        evaluateAndAutoConnectIfPossible()
    }

    override fun registerActionListener(listener: BleReconnectActionListener) {
        listeners.add(listener)
    }

    override fun unRegisterActionListener(listener: BleReconnectActionListener) {
        listeners.remove(listener)
    }

    /**
     * Listeners are called synchronously, in registration order, on the thread that triggered the
     * evaluation.
     */
    private fun notifyListeners(
        action: BleReconnectAction
    ) {
        listeners.forEach {
            it.onReconnectActionResolved(action)
        }
    }

    /**
     * From Android 12 (API 31), BLE uses the runtime scan and connect permissions; earlier
     * versions need fine location instead.
     */
    private fun getRequiredPermissions(): List<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
}

/*
 * Ties activity lifecycle events to a BLE auto-connect use case: onCreate initialises it, onResume
 * registers or unregisters this listener depending on whether the meter feature is on, and
 * onDestroy disposes it. When the use case resolves a reconnect action, the handler switches to
 * the UI thread and, only while in the foreground, requests permissions, asks to enable Bluetooth,
 * or points to pairing. Permission results either report Granted back to the use case, open a
 * go-to-settings dialog, or request again.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth

import android.Manifest
import android.os.Build

import com.user.taxi.glad_driver.v2.domain.usecase.BleReconnectActionListener
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.bean.BlePermissionState
import com.user.taxi.glad_driver.v2.domain.usecase.bean.BleReconnectAction
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.bluetooth.BluetoothAutoConnectEnv

class BluetoothAutoConnectUiLogicDelegate(
    private val env: BluetoothAutoConnectEnv,
    private val uiOps: IBluetoothAutoConnectUiOps,
    private val bleReconnectUseCase: IBleAutoConnectUseCase
) : IBluetoothAutoConnectUiLogicDelegate, BleReconnectActionListener {
    /**
     * Keeps register and unregister idempotent, so repeated onResume calls with the meter enabled
     * add the listener once.
     */
    private var isListenerRegistered = false
    /**
     * True from launching a permission request until its result callback runs; while true,
     * requestBlePermissions does nothing.
     */
    private var isWaitingForResult = false
    /**
     * Set by onResume and onPause; an action that arrives while this is true is only logged, and
     * no dialog or request is shown.
     */
    var isInBackground=false
    override fun onCreate() {
        bleReconnectUseCase.init()

    }

    /**
     * When enabled, the listener is registered and the current permission state is then pushed to
     * the use case, so it can decide its next action from the real grants.
     */
    override fun onResume(isMeterNotificationEnable: Boolean) {
        isInBackground=false
        if (isMeterNotificationEnable) {
            env.saveDriverRecordUtils.saveDebugBehavior("畫面回到前景，有開啟跳錶機功能，跳錶機連線管理功能註冊")
            registerActionListener()
            checkAndUpdatePermissionState()

        } else {
            env.saveDriverRecordUtils.saveDebugBehavior("畫面回到前景，沒有開啟跳錶機功能，跳錶機連線管理功能解除註冊")
            unRegisterActionListener()
        }
    }

    override fun onPause() {
        isInBackground=true

    }

    /**
     * Disposes the use case, then drops this listener so no further actions are delivered.
     */
    override fun onDestroy() {
        bleReconnectUseCase.dispose()
        unRegisterActionListener()
    }

    private fun registerActionListener() {
        if (!isListenerRegistered) {
            bleReconnectUseCase.registerActionListener(this)
            isListenerRegistered = true
        }
    }

    private fun unRegisterActionListener() {
        if (isListenerRegistered) {
            bleReconnectUseCase.unRegisterActionListener(this)
            isListenerRegistered = false
        }
    }

    override fun onReconnectActionResolved(action: BleReconnectAction) {
        // Posts to the UI thread because every branch may show a dialog or launch a permission
        // request.
        uiOps.runOnUiThread {
            when (action) {
                is BleReconnectAction.RequirePermission-> {
                    env.saveDriverRecordUtils.saveDebugBehavior("跳錶機功能，自動連線功能，需處理藍芽權限請求")
                    if(!isInBackground){
                        requestBlePermissions()
                    }
                }
                is BleReconnectAction.RequireAdapterOn -> {
                    env.saveDriverRecordUtils.saveDebugBehavior("跳錶機功能，自動連線功能，需處理藍芽開啟")
                    if(!isInBackground) {
                        handleRequireAdapterOn()
                    }

                }
                is BleReconnectAction.RequireManualPairing -> {
                    env.saveDriverRecordUtils.saveDebugBehavior("跳錶機功能，自動連線功能，尚未配對")
                    if(!isInBackground){
                        handleRequireManualPairing()
                    }
                }
            }
        }
    }


    private fun checkAndUpdatePermissionState() {
        val state = if (checkPermissionsGranted()) {
            BlePermissionState.Granted
        } else {
            BlePermissionState.NotGranted
        }
        bleReconnectUseCase.updatePermissionState(state)
    }


    fun requestBlePermissions() {
        if (!isWaitingForResult) { // Debounce the request
            // The lambda runs later, when the activity delivers the permission result, so the flag
            // set below stays true until then.
            uiOps.launchPermissionRequest(getRequiredPermissions()) { permissions ->
                handlePermissionResult(permissions)
                isWaitingForResult = false
            }
            isWaitingForResult = true
        }
    }

    /**
     * Example: {BLUETOOTH_SCAN=true, BLUETOOTH_CONNECT=false}, where no rationale is allowed for
     * CONNECT, fails the first test and matches the second, giving the settings dialog. An empty
     * map passes all, because all is true on an empty collection.
     */
    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        when {
            permissions.values.all { it } -> {
                handlePermissionGranted()
            }

            // shouldShowRequestPermissionRationale returning false after a denial means the system
            // will no longer show the prompt, so only the settings page can grant it.
            permissions.keys.any { !uiOps.shouldShowRequestPermissionRationale(it) && permissions[it] == false } -> {
                handlePermissionDeniedAndGuideSettings()
            }

            else -> {
                handlePermissionDenied()
            }
        }
    }

    private fun handlePermissionGranted() {
        bleReconnectUseCase.updatePermissionState(BlePermissionState.Granted)
    }

    /**
     * Handles a denial that can still be prompted by going back through requestBlePermissions,
     * which is gated by isWaitingForResult.
     */
    private fun handlePermissionDenied() {
        requestBlePermissions()
    }

    /**
     * Confirm opens the app's settings page; cancel turns the meter function off through uiOps.
     */
    private fun handlePermissionDeniedAndGuideSettings() {
        uiOps.showGoToSettingsDialog({
            uiOps.openAppSettings()
        },{
            uiOps.closeMeterFunction()
        })
    }

    fun handleRequireAdapterOn() {
        uiOps.showEnableBluetoothDialog(
            {
                uiOps.enableBluetooth()

            }
        )
    }

    fun handleRequireManualPairing() {
        uiOps.showNoPairedDeviceDialog {
            uiOps.openBleSetting()
        }
    }

    /**
     * Every required permission must be granted; one missing permission gives NotGranted.
     */
    private fun checkPermissionsGranted(): Boolean {
        return getRequiredPermissions().all {
            uiOps.checkPermissionGranted(it)
        }
    }

    /**
     * On API 31 and up, BLE needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT; earlier versions require
     * fine location for BLE scanning instead.
     */
    private fun getRequiredPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }
}

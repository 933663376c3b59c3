/*
 * Declares the UI operations a Bluetooth auto-connect flow relies on: requesting and checking
 * runtime permissions, showing rationale, settings, enable-Bluetooth and no-paired-device dialogs,
 * and opening system or app settings. Dialog callbacks hand the user's choice back to the caller.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth

interface IBluetoothAutoConnectUiOps {

    fun launchPermissionRequest(permissions: Array<String>, onResult: (Map<String, Boolean>) -> Unit)

    fun checkPermissionGranted(permission: String): Boolean

    fun showPermissionRationaleDialog(onConfirm: () -> Unit)

    fun shouldShowRequestPermissionRationale(permission: String): Boolean

    fun showGoToSettingsDialog(confirmlistenr: () -> Unit, cancelListener: () -> Unit)

    fun enableBluetooth()

    fun showEnableBluetoothDialog(confirmlistenr: () -> Unit)

    fun openBleSetting()

    fun closeMeterFunction()

    fun openAppSettings()

    fun showPermissionDeniedMessage()

    fun showNoPairedDeviceDialog(confirmlistenr: () -> Unit)

    fun runOnUiThread(action: () -> Unit)
}

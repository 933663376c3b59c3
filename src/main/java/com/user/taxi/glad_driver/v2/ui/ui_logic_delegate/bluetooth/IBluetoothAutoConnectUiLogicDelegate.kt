/*
 * Defines the lifecycle hooks that drive the Bluetooth auto-connect UI logic.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth

interface IBluetoothAutoConnectUiLogicDelegate {
    fun onCreate()
    fun onResume(isMeterNotificationEnable: Boolean)
    fun onPause()
    fun onDestroy()
}

/*
 * Declares the operations a screen controller offers for scanning and connecting a Bluetooth
 * meter, so a caller can drive the screen without touching widgets. Listener setters register
 * button callbacks, the update methods each take a BleConnectionState, and paired show and hide
 * methods toggle the device list, the empty hint and the selected-device panel.
 */
package com.user.taxi.glad_driver.ViewController

import androidx.recyclerview.widget.RecyclerView

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleConnectionState

interface IBleMeterViewController {
    fun setRecycleView(adapter: RecyclerView.Adapter<*>)
    fun setScanClickListener(listener: () -> Unit)
    fun setStopScanClickListener(listener: () -> Unit)
    fun setClearClickListener(listener: () -> Unit)
    fun setReconnectClickListener(listener: () -> Unit)
    fun setScanButtonEnabled(isEnabled: Boolean)
    fun setStopScanButtonEnabled(isEnabled: Boolean)
    fun updateTextState(state: BleConnectionState)
    fun updateDeviceConnectionState(state: BleConnectionState)
    fun updateReconnectOption(state: BleConnectionState)
    fun updateInformationTitle(title:String)
    fun showSelectedDeviceInformation()
    fun hideSelectedDeviceInformation()
    fun setSelectedDeviceName(selectedDevice:String)
    fun showEmptyHint()
    fun hideEmptyHint()
    fun showScanResult()
    fun hideScanResult()
}

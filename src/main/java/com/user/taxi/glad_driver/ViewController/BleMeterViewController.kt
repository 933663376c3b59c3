/*
 * Binds the BLE meter screen's widgets behind an interface that a caller drives. initView looks up
 * every widget from the activity layout. After that, setters wire click callbacks to the scan,
 * stop-scan, clear and reconnect buttons, and update methods turn a BleConnectionState into status
 * text or visibility. The controller keeps no state beyond the widget references, so the caller
 * decides when to show or hide the device list, the empty hint and the selected-device panel.
 * initView must run before any other method, because every widget field is lateinit and reading
 * one before it is set throws.
 */
package com.user.taxi.glad_driver.ViewController

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.user.taxi.glad_driver.BleMeterActivity
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleConnectionState

class BleMeterViewController(activity: BleMeterActivity): ActivityViewController<BleMeterActivity>(activity),
    IBleMeterViewController {

    /**
     * Widgets for scanning: the overall state label, the scan controls, and the device list with
     * its title and empty hint.
     */
    private lateinit var tvState: TextView
    private lateinit var btnScan: Button
    private lateinit var btnStopScan: Button
    private lateinit var rvDevices: RecyclerView
    private lateinit var tvDeviceTitle: TextView
    private lateinit var tvEmptyHint: TextView

    /**
     * Widgets describing the selected device, with its clear and reconnect actions.
     */
    private lateinit var tvConnectionStatus: TextView
    private lateinit var layoutConnected: LinearLayout
    private lateinit var tvConnectedDevice: TextView
    private lateinit var btnClear: Button
    private lateinit var btnReconnect: Button


    override fun initView() {

        tvState = getView(R.id.tvConnectionState)
        btnScan = getView(R.id.btnScan)
        btnStopScan = getView(R.id.btnStopScan)
        rvDevices = getView(R.id.rvDevices)
        tvDeviceTitle = getView(R.id.tvDeviceTitle)
        tvEmptyHint = getView(R.id.tvEmptyHint)

        tvConnectionStatus = getView(R.id.tvConnectionStatus)
        layoutConnected = getView(R.id.layoutConnected)
        tvConnectedDevice = getView(R.id.tvConnectedDevice)
        btnClear = getView(R.id.btnClear)
        btnReconnect = getView(R.id.btnReconnect)

        rvDevices.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * Replaces both the layout manager set in initView and any earlier adapter.
     */
    override fun setRecycleView(adapter: RecyclerView.Adapter<*>) {

        rvDevices.layoutManager = LinearLayoutManager(activity)
        rvDevices.adapter = adapter
    }

    /**
     * Each listener setter replaces the button's previous click callback, so only the most
     * recently registered one fires.
     */
    override fun setScanClickListener(listener: () -> Unit) {
        btnScan.setOnClickListener { listener() }
    }

    override fun setStopScanClickListener(listener: () -> Unit){
        btnStopScan.setOnClickListener {listener() }
    }

    override fun setClearClickListener(listener: () -> Unit) {
        btnClear.setOnClickListener { listener() }
    }

    override fun setReconnectClickListener(listener: () -> Unit) {
        btnReconnect.setOnClickListener { listener() }
    }


    override fun setScanButtonEnabled(isEnabled: Boolean) {
        btnScan.isEnabled = isEnabled
    }

    override fun setStopScanButtonEnabled(isEnabled: Boolean) {
        btnStopScan.isEnabled = isEnabled
    }

    /**
     * Scanning has a label here but not in updateDeviceConnectionState, and any state without a
     * branch shows the unknown label.
     */
    override fun updateTextState(state: BleConnectionState) {
        when(state){
            BleConnectionState.Connecting -> tvState.text = "狀態: 連線中..."
            BleConnectionState.Connected -> tvState.text = "狀態: 已連線"
            BleConnectionState.Disconnected -> tvState.text = "狀態: 已斷線"
            BleConnectionState.Scanning -> tvState.text = "狀態: 掃描中"
            else -> tvState.text = "狀態: 未知"
        }
    }

    /**
     * A Scanning state falls through to else and shows the unknown label in this field.
     */
    override fun updateDeviceConnectionState(state: BleConnectionState) {
        when(state){
            BleConnectionState.Connecting -> tvConnectionStatus.text = "連線中..."
            BleConnectionState.Connected -> tvConnectionStatus.text = "已連線"
            BleConnectionState.Disconnected -> tvConnectionStatus.text = "已斷線"
            else -> tvConnectionStatus.text = "未知"
        }
    }

    /**
     * GONE rather than INVISIBLE, so the button takes up no layout space unless the device is
     * disconnected.
     */
    override fun updateReconnectOption(state: BleConnectionState) {
        if(state == BleConnectionState.Disconnected){
            btnReconnect.visibility = View.VISIBLE
        }else {
            btnReconnect.visibility = View.GONE
        }
    }

    override fun updateInformationTitle(title:String) {
        tvDeviceTitle.text = title
    }

    override fun showSelectedDeviceInformation() {
        layoutConnected.visibility = View.VISIBLE
    }

    override fun hideSelectedDeviceInformation() {
        layoutConnected.visibility = View.GONE
    }

    override fun setSelectedDeviceName(selectedDevice:String) {
        tvConnectedDevice.text = selectedDevice
    }

    override fun showEmptyHint() {
        tvEmptyHint.visibility = View.VISIBLE
    }

    override fun hideEmptyHint() {
        tvEmptyHint.visibility = View.GONE
    }

    override fun showScanResult() {
        rvDevices.visibility = View.VISIBLE
    }

    override fun hideScanResult() {
        rvDevices.visibility = View.GONE
    }
}

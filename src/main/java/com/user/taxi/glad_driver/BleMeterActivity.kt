/*
 * Lets the driver scan for a Bluetooth meter, pick one, connect, clear it or reconnect, and keeps
 * the screen in step with the connection state. onCreate builds the view controller and list
 * adapter, wires the buttons, paints the state last held in BleSessionStateStore, and then
 * registers two listeners on the injected IBluetoothModel. onDestroy stops scanning, clears the
 * results and unregisters those listeners. Whether a device is saved decides the layout: a saved
 * device locks the screen on its info panel, and otherwise the scan list or an empty hint is
 * shown. Clicks update the UI at once with an assumed state, before any callback arrives.
 */
package com.user.taxi.glad_driver

import com.user.taxi.glad_driver.Base.FundationActivity
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.user.taxi.glad_driver.Adapter.BleDeviceAdapter
import com.user.taxi.glad_driver.Permission.BluetoothPermission
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.Bluetooth.BluetoothUtils
import com.user.taxi.glad_driver.Tool.EventIntervalController
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.ViewController.BleMeterViewController
import com.user.taxi.glad_driver.ViewController.IBleMeterViewController
import com.user.taxi.glad_driver.v2.data.bluetooth.BleSessionStateStore
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleConnectionState
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.ScannedDevice
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleConnectionStateListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleScanResultsListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

// 藍芽錶機裝置連線
@AndroidEntryPoint(FundationActivity::class)
class BleMeterActivity : Hilt_BleMeterActivity() {
    @Inject
    lateinit var bleRepository: IBluetoothModel
    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils
    @Inject
    lateinit var bleSessionStateStore: BleSessionStateStore

    /**
     * Created in onCreate before any other setup step, because the listeners, click handlers and
     * initBluetoothParams all draw through it.
     */
    private lateinit var viewController: IBleMeterViewController

    /**
     * Assigned in initRecyclerView. updateDeviceArea reads itemCount and calls submitList on it,
     * so initRecyclerView must run before initBluetoothParams, which is the order onCreate keeps.
     */
    private lateinit var adapter: BleDeviceAdapter
    private val alertDialogUtils = AlertDialogUtil()
    // 掃描結果更新的間隔控制器
    private val scanIntervalController = EventIntervalController()

    /**
     * An empty list means the base activity requests nothing on start. The Bluetooth permission is
     * asked for only when the scan button is pressed.
     */
    override fun getRequestPermissionList(): ArrayList<String> {
        return arrayListOf()
    }

    // 藍芽連線狀態監聽
    private val bleConnectionStateListener = object : BleConnectionStateListener {
        // Views may only be touched on the UI thread, so the repaint is posted there. Each state
        // change refreshes the buttons, the status text and the device area together.
        override fun onConnectionStateChanged(state: BleConnectionState) {
            runOnUiThread {
                updateButtonStates(state)
                viewController.updateTextState(state)
                updateDeviceArea(state)
            }
        }
    }
    // 掃描到的藍芽
    private val bleScanResultsListener = object : BleScanResultsListener {
        override fun onScanResultsChanged(devices: List<ScannedDevice>) {
            runOnUiThread {
                // While the controller reports cooldown, this batch is dropped rather than queued.
                // The list then shows new devices only when a later callback arrives outside
                // cooldown.
                if (!scanIntervalController.isInCooldown()) {
                    adapter.submitList(devices)
                }
            }
        }
    }

    // 開啟藍牙的 launcher
    private val enableBluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

    }

    private fun showEnableBluetoothDialog() {
        alertDialogUtils.showDialogPositiveAndNegative(
            this,
            "藍牙未開啟",
            "是否要開啟藍牙？",
            "開啟",
            { dialog, _ ->
                saveDriverRecordUtils.saveDebugBehavior("跳錶機裝置頁面，詢問是否要開啟藍牙，點擊 是")
                dialog?.dismiss()
                // 使用 launcher 啟動 Intent
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // The launcher's result callback is empty, so turning Bluetooth on does not start
                // a scan; the driver has to press scan again.
                enableBluetoothLauncher.launch(intent)
            },
            "取消",
            { dialog, _ ->
                saveDriverRecordUtils.saveDebugBehavior("跳錶機裝置頁面，詢問是否要開啟藍牙，點擊 取消")
                dialog?.dismiss()
            }
        )
    }

    /**
     * Setup order matters: the layout first, then the controller, adapter, buttons and restored
     * state. Only after that are listeners attached, so a callback never finds uninitialised
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_meter)
        viewController = BleMeterViewController(this)

        initRecyclerView()
        initClickListeners()
        initBluetoothParams()

        observeFlows()
    }

    /**
     * Stopping the scan and unregistering both listeners keeps later callbacks from touching this
     * destroyed activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        bleRepository.clearScanResults()
        bleRepository.stopScan()
        alertDialogUtils.closeDialog()
        unObserveFlows()
    }

    // 初始化 RecyclerView
    private fun initRecyclerView() {
        // A tapped row is saved before connecting, so checkIsPaired turns true and
        // updateDeviceArea switches to the info panel. A null name is stored and shown as "未知裝置".
        // The scan is stopped before the connect call.
        adapter = BleDeviceAdapter() { device ->
            Timber.d("點擊連線: ${device.macAddress}")
            val macAddress = device.macAddress
            val deviceName = device.name
            saveDriverRecordUtils.saveDebugBehavior("點擊連線: $macAddress ${deviceName ?: "未知裝置"}")
            bleRepository.saveDeviceData(macAddress, deviceName ?: "未知裝置")
            bleRepository.stopScan()
            bleRepository.connect(macAddress, deviceName ?: "未知裝置")
            // Connecting is shown at once as an assumed state; the real state arrives later
            // through bleConnectionStateListener and overwrites it.
            updateDeviceArea(BleConnectionState.Connecting)
            updateButtonStates(BleConnectionState.Connecting)
            viewController.updateTextState(BleConnectionState.Connecting)
        }
        viewController.setRecycleView(
            adapter = adapter
        )
    }

    private fun initClickListeners() {
        // 掃描藍牙按鈕
        viewController.setScanClickListener {
            // The checks run in order: permission first, then whether the adapter is on. Either
            // failure logs the cause and returns without scanning.
            if (!BluetoothPermission.isGranted(this)) {
                saveDriverRecordUtils.saveDebugBehavior("點擊掃描，藍牙權限未允許，需要同意")
                BluetoothPermission.requestPermissions(this)
                return@setScanClickListener
            }

            if (!BluetoothUtils.isBluetoothEnabled(this)) {
                saveDriverRecordUtils.saveDebugBehavior("點擊掃描，手機藍牙未開啟，需要開啟")
                showEnableBluetoothDialog()
                return@setScanClickListener
            }

            saveDriverRecordUtils.saveDebugBehavior("點擊掃描，開啟開始掃描")
            // 開始掃描藍芽
            bleRepository.startScan()
        }
        // 停止掃描藍牙
        viewController.setStopScanClickListener {
            saveDriverRecordUtils.saveDebugBehavior("點擊停止掃描")
            bleRepository.stopScan()
        }
        // 清除按钮
        viewController.setClearClickListener {
            saveDriverRecordUtils.saveDebugBehavior("點擊清除裝置")
            Timber.d("點擊斷線（已連線畫面）")
            // Removing the saved device makes checkIsPaired false, so the Disconnected repaint
            // below shows the scan list or the empty hint instead of the info panel.
            bleRepository.cleanDeviceAndDisconnect()
            updateDeviceArea(BleConnectionState.Disconnected)
            updateButtonStates(BleConnectionState.Disconnected)
            viewController.updateTextState(BleConnectionState.Disconnected)
        }
        // 重新连线按钮
        viewController.setReconnectClickListener {
            saveDriverRecordUtils.saveDebugBehavior("點擊重新連線藍牙裝置")
            // The device stays saved, so updateDeviceArea keeps the info panel and only the state
            // shown on it changes to Connecting.
            bleRepository.autoConnect()
            updateDeviceArea(BleConnectionState.Connecting)
            updateButtonStates(BleConnectionState.Connecting)
            viewController.updateTextState(BleConnectionState.Connecting)
        }
    }

    // 監聽藍芽Flow
    private fun observeFlows() {
        // 藍芽連線狀態監聽
        bleRepository.collectBluetoothConnectionState(bleConnectionStateListener)
        // 掃描到的藍芽
        bleRepository.collectBluetoothScanResults(bleScanResultsListener)
    }

    private fun unObserveFlows() {
        bleRepository.unCollectBluetoothConnectionState(bleConnectionStateListener)
        bleRepository.unCollectBluetoothScanResults(bleScanResultsListener)
    }

    // 初始化為前一次的藍芽狀態
    private fun initBluetoothParams() {
        // Restoring the stored state lets a reopened screen show, for example, Connected right
        // away, without waiting for the first callback.
        val connectionState = bleSessionStateStore.connectionState
        viewController.updateTextState(connectionState)
        updateDeviceArea(connectionState)
        updateButtonStates(connectionState)
        viewController.updateTextState(connectionState)
    }

    /**
     * A device counts as paired when a MAC address is saved. The saved name may still be null, and
     * getPairedDeviceName falls back then.
     */
    private fun checkIsPaired(): Boolean {
        return bleRepository.getPairedDeviceMac() != null
    }

    private fun getPairedDeviceName(): String {
        return bleRepository.getPairedDeviceName() ?: "未知裝置"
    }

    // 根據連線狀態更新按鈕啟用狀態
    private fun updateButtonStates(state: BleConnectionState) {
        val isPaired = checkIsPaired()

        // Scan is enabled only with no saved device and state Disconnected, and stop-scan only
        // with no saved device and state Scanning. For example, Connecting with no saved device
        // disables both buttons.
        viewController.setScanButtonEnabled(!isPaired && state == BleConnectionState.Disconnected)
        viewController.setStopScanButtonEnabled(!checkIsPaired() && state == BleConnectionState.Scanning)
    }
    // 更新設備顯示區域的可見性
    // 規則：有選定 → 鎖定在裝置資訊畫面（不受狀態影響）
    //       沒有選定 → 顯示清單（掃描狀態顯示列表，非掃描狀態顯示列表或空提示）
    private fun updateDeviceArea(state: BleConnectionState) {
        val isPaired = checkIsPaired()

        // The paired branch empties the adapter. After a clear, the else branch then finds
        // itemCount 0 and shows the empty hint rather than stale rows.
        if (isPaired) {
            // 已有選定設備 → 鎖定在裝置資訊畫面（斷線/連線中都不切換回掃描清單）
            saveDriverRecordUtils.saveDebugBehavior("有選擇藍芽裝置 → 鎖定在裝置資訊畫面")
            viewController.showSelectedDeviceInformation()
            viewController.setSelectedDeviceName(getPairedDeviceName())
            viewController.updateDeviceConnectionState(state)
            viewController.updateReconnectOption(state)
            viewController.updateInformationTitle("連線裝置資訊")
            viewController.hideEmptyHint()
            viewController.hideScanResult()
            adapter.submitList(emptyList())
        } else {
            saveDriverRecordUtils.saveDebugBehavior("沒有選擇藍芽裝置 → 顯示掃描列表")
            // 沒有選定 → 顯示掃描結果
            viewController.hideSelectedDeviceInformation()
            viewController.setSelectedDeviceName("")
            when (state) {
                // Scanning always shows the list area, even while it is empty, because rows arrive
                // through bleScanResultsListener.
                BleConnectionState.Scanning -> {
                    viewController.updateInformationTitle("掃描到的裝置")
                    viewController.hideEmptyHint()
                    viewController.showScanResult()
                    // 清單內容由掃描結果監聽更新，這裡只控制可見性
                }

                else -> {
                    // 斷線 / 連線中：顯示掃描結果清單區域（不 submitList，保留現有項目）
                    viewController.updateInformationTitle("掃描到的裝置")
                    // For example, a Disconnected repaint after a scan that found three devices
                    // keeps those three rows visible, while zero rows switch the view to the empty
                    // hint.
                    if (adapter.itemCount == 0) {
                        viewController.showEmptyHint()
                        viewController.hideScanResult()
                    } else {
                        viewController.hideEmptyHint()
                        viewController.showScanResult()
                    }
                }
            }
        }
    }
}

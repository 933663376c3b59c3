package com.user.taxi.glad_driver.v2.data.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.user.taxi.glad_driver.Permission.BluetoothPermission
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleAdapterState
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleConnectionState
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.ScannedDevice
import com.user.taxi.glad_driver.v2.data.bluetooth.converter.MeterConverterRegistry
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleAdapterStateListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleConnectionStateListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleMeterNotificationListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleScanResultsListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

import timber.log.Timber

class BluetoothModel(
    private val context: Context,
    private val converterRegistry: MeterConverterRegistry,
    private val blePreferences: BlePreferences,
    internal val bleSessionStateStore: BleSessionStateStore,
    private val meterNotificationStorage: BlueMeterNotificationStorage
) : IBluetoothModel {

    private val settings: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    private val bluetoothAdapter by lazy {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        manager?.adapter
    }

    private val scanner by lazy {
        BluetoothLeScannerCompat.getScanner()
    }

    private val bleManager by lazy {
        MeterBleManager(context).apply {
            onDataReceived = { rawData ->
                handleNotification(rawData)
            }
            onDisconnected = {
                bleSessionStateStore.setDisconnected()
                bleFlowManager.connectionState = BleConnectionState.Disconnected
            }
        }
    }
    internal val bleFlowManager = BleFlowManager()

    /* 掃描結果使用 MAC 作為 key 去重 */
    private val scannedDeviceMap = mutableMapOf<String, ScannedDevice>()
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var scanTimeoutJob: Job? = null

    private var isReceiverRegistered = false

    private val adapterStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
            handleAdapterState(state)
        }
    }

    override fun collectBluetoothAdapterState(listener: BleAdapterStateListener) {
        bleFlowManager.registerAdapterState(listener)
    }

    override fun unCollectBluetoothAdapterState(listener: BleAdapterStateListener) {
        bleFlowManager.unRegisterAdapterState(listener)
    }

    override fun collectBluetoothConnectionState(listener: BleConnectionStateListener) {
        bleFlowManager.registerBleConnectionState(listener)
    }

    override fun unCollectBluetoothConnectionState(listener: BleConnectionStateListener) {
        bleFlowManager.unRegisterBleConnectionState(listener)
    }

    override fun collectBluetoothMeterNotification(listener: BleMeterNotificationListener) {
        bleFlowManager.registerMeterNotification(listener)
    }

    override fun unCollectBluetoothMeterNotification(listener: BleMeterNotificationListener) {
        bleFlowManager.unRegisterMeterNotification(listener)
    }

    override fun collectBluetoothScanResults(listener: BleScanResultsListener) {
        bleFlowManager.registerScanResults(listener)
    }

    override fun unCollectBluetoothScanResults(listener: BleScanResultsListener) {
        bleFlowManager.unRegisterScanResults(listener)
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val mac = result.device.address
            val name = result.device.name
            Timber.d("掃描到: ${result.device.name} | UUIDs: ${result.device.uuids}")
            scannedDeviceMap[mac] = ScannedDevice(mac, name)
            bleFlowManager.setScannedResults(scannedDeviceMap.values.toList())
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            results.forEach { result ->
                val mac = result.device.address
                val name = result.device.name
                scannedDeviceMap[mac] = ScannedDevice(mac, name)
            }
            bleFlowManager.setScannedResults(scannedDeviceMap.values.toList())
            Timber.d("批次掃描到 ${results.size} 個裝置")
        }

        override fun onScanFailed(errorCode: Int) {
            Timber.e("掃描失敗: $errorCode")
            endScanningSessionIfScanning()
        }
    }

    override fun getPairedDeviceMac(): String? =
        blePreferences.pairedDeviceMac

    override fun getPairedDeviceName(): String? =
        blePreferences.pairedDeviceName

    override fun getAdapterState(): BleAdapterState =
        bleFlowManager.adapterState

    override fun init() {
        try {
            if (!isReceiverRegistered) {
                context.registerReceiver(
                    adapterStateReceiver,
                    IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                )
                isReceiverRegistered = true
            }
        } catch (e: Throwable) {
        }
        bluetoothAdapter?.let { handleAdapterState(it.state) }
    }

    override fun release() {
        try {
            if (isReceiverRegistered) {
                context.unregisterReceiver(adapterStateReceiver)
                isReceiverRegistered = false
            }
        } catch (e: Throwable) {
        }
        internalStopScan()
        endScanningSessionIfScanning()
    }

    /* 藍牙狀態轉換 */
    private fun handleAdapterState(state: Int) {
        when (state) {
            BluetoothAdapter.STATE_OFF -> bleFlowManager.adapterState = BleAdapterState.Off
            BluetoothAdapter.STATE_TURNING_ON -> bleFlowManager.adapterState = BleAdapterState.TurningOn
            BluetoothAdapter.STATE_ON -> bleFlowManager.adapterState = BleAdapterState.On
            BluetoothAdapter.STATE_TURNING_OFF -> bleFlowManager.adapterState = BleAdapterState.TurningOff
        }
    }

    /* 只有藍牙開啟時才能進入掃描狀態 */
    override fun startScan(timeoutInSecond: Long) {
        if (!BluetoothPermission.isGranted(context)) {
            Timber.w("缺少藍牙權限")
            return
        }
        val adapter = bluetoothAdapter
        if (adapter == null || !adapter.isEnabled) {
            Timber.w("藍牙未開啟")
            return
        }

        scannedDeviceMap.clear()
        bleFlowManager.setScannedResults(emptyList())

        bleSessionStateStore.setScanning()
        bleFlowManager.connectionState = BleConnectionState.Scanning

        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()

        try {
            scanner.stopScan(scanCallback)
        } catch (e: Throwable) {
        }

        scanner.startScan(null, settings, scanCallback)
        Timber.d("開始掃描 (${timeoutInSecond}s)")

        scanTimeoutJob?.cancel()
        scanTimeoutJob = scope.launch {
            delay(timeoutInSecond * 1000)
            Timber.d("掃描超時，自動停止")
            stopScan()
        }
    }

    override fun stopScan() {
        internalStopScan()
        endScanningSessionIfScanning()
        Timber.d("停止掃描")
    }

    private fun internalStopScan() {
        scanTimeoutJob?.cancel()
        scanTimeoutJob = null
        try {
            scanner.stopScan(scanCallback)
        } catch (e: Throwable) {
        }
    }

    private fun endScanningSessionIfScanning() {
        if (bleFlowManager.connectionState == BleConnectionState.Scanning) {
            bleSessionStateStore.setDisconnected()
            bleFlowManager.connectionState = BleConnectionState.Disconnected
        }
    }

    override fun connect(macAddress: String, name: String?) {
        if (!BluetoothPermission.isGranted(context)) {
            Timber.w("缺少藍牙權限")
            return
        }
        val adapter = bluetoothAdapter
        if (adapter == null || !adapter.isEnabled) {
            Timber.w("藍牙未開啟")
            return
        }

        val bluetoothAdapter = bluetoothAdapter ?: return
        val device = try {
            bluetoothAdapter.getRemoteDevice(macAddress)
        } catch (e: IllegalArgumentException) {
            Timber.e("MAC 格式無效: $macAddress")
            return
        }

        bleSessionStateStore.setConnecting(macAddress, name ?: "未知裝置")
        bleFlowManager.connectionState = BleConnectionState.Connecting

        bleManager.connect(device)
            .retry(3, 200)
            .useAutoConnect(false)
            .done {
                bleSessionStateStore.setConnected(macAddress, name ?: "未知裝置")
                bleFlowManager.connectionState = BleConnectionState.Connected
                Timber.d("已連線: $macAddress")
            }
            .fail { _, status ->
                bleSessionStateStore.setDisconnected()
                bleFlowManager.connectionState = BleConnectionState.Disconnected
                Timber.e("連線失敗: $macAddress ($status)")
            }
            .enqueue()
    }

    override fun disconnect() {
        bleManager.disconnect().enqueue()
        bleSessionStateStore.setDisconnected()
        bleFlowManager.connectionState = BleConnectionState.Disconnected
        Timber.d("已斷線")
    }

    override fun saveDeviceData(macAddress: String, name: String?) {
        blePreferences.pairedDeviceMac = macAddress
        blePreferences.pairedDeviceName = name ?: "未知裝置"
    }

    override fun cleanDeviceAndDisconnect() {
        blePreferences.pairedDeviceMac = null
        blePreferences.pairedDeviceName = null
        bleManager.disconnect().enqueue()
        bleSessionStateStore.setDisconnected()
        bleFlowManager.connectionState = BleConnectionState.Disconnected
        Timber.d("已斷線")
    }

    override fun autoConnect() {
        val mac = blePreferences.pairedDeviceMac ?: return
        val name = blePreferences.pairedDeviceName ?: "未知裝置"
        if (bleFlowManager.connectionState != BleConnectionState.Connected &&
            bleFlowManager.connectionState != BleConnectionState.Connecting
        ) {
            Timber.d("自動連線: $mac")
            connect(mac, name)
        }
    }

    override fun clearScanResults() {
        scannedDeviceMap.clear()
        bleFlowManager.setScannedResults(emptyList())
    }

    /* 處理收到的通知資料：委派給 MeterConverterRegistry 依 meterType 解析 */
    private fun handleNotification(rawData: ByteArray) {
        Timber.d("收到原始資料: ${rawData.toHexString()}")

        val meterTypeSelected = settings.getInt("selectedMeterType", 0)

        converterRegistry
            .parse(rawData, meterTypeSelected)
            ?.let {
                Timber.d("解析成功: ${it.meterType} - ${it.event}")
                meterNotificationStorage.setMeterNotification(it)
                bleFlowManager.emitMeterNotification(it)
            } ?: Timber.w("所有轉換器均無法解析此資料")
    }

    private fun ByteArray.toHexString(): String =
        joinToString(" ") { "%02X".format(it) }
}

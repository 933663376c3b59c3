/*
 * Extends the Nordic BLE manager to talk to the meter. While connecting, it accepts the device
 * only if the meter service has the notification characteristic, which it caches. Initialization
 * then registers a notification callback and queues the request that enables notifications. Each
 * payload is passed unchanged as bytes to onDataReceived. A disconnect clears the cached
 * characteristic and calls onDisconnected, while invalidated services only clear it. Library log
 * messages are forwarded to Timber at their original priority.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context

import java.util.UUID

import no.nordicsemi.android.ble.BleManager

import timber.log.Timber

class MeterBleManager(context: Context) : BleManager(context) {

    // 通知回調
    var onDataReceived: ((data: ByteArray) -> Unit)? = null
    var onDisconnected: (() -> Unit)? = null

    // 車錶 Gatt Service 與 Characteristic
    private var notificationChar: BluetoothGattCharacteristic? = null

    companion object {
        private val METER_SERVICE_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB")
        private val METER_NOTIFICATION_CHAR =
            UUID.fromString("0000FFF4-0000-1000-8000-00805F9B34FB")
    }

    // 配置 BLE 事件
    override fun getGattCallback(): BleManagerGattCallback {
        return object : BleManagerGattCallback() {

            /**
             * Returning false makes the library treat the device as unsupported, so initialize is
             * not run for it.
             */
            override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
                // 取得 BLE 設備資訊
                val service = gatt.getService(METER_SERVICE_UUID)
                notificationChar = service?.getCharacteristic(METER_NOTIFICATION_CHAR)
                return notificationChar != null
            }

            override fun initialize() {
                // The callback is set before notifications are enabled, so no payload arrives
                // without a handler; a payload with null value is dropped.
                setNotificationCallback(notificationChar).with { _, data ->
                    data.value?.let { onDataReceived?.invoke(it) }
                }
                enableNotifications(notificationChar)
                    .done { Timber.d("車錶通知已啟用") }
                    .fail { _, status -> Timber.e("啟用通知失敗: $status") }
                    .enqueue()
            }

            override fun onDeviceDisconnected() {
                notificationChar = null
                onDisconnected?.invoke()
            }

            override fun onServicesInvalidated() {
                notificationChar = null
            }
        }
    }

    override fun log(priority: Int, message: String) {
        Timber.log(priority, message)
    }
}

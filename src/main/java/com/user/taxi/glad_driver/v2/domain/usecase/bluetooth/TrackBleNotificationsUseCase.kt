/*
 * Turns Bluetooth meter, connection and adapter events into debug text saved through
 * saveDriverRecordUtils. startRecord registers three listeners with bluetoothModel and stopRecord
 * removes them, and a flag turns repeated calls to either into no-ops. Meter notifications are
 * formatted into a multi-line block and saved only when their event differs from the previous
 * notification's event. Connection states are collected into one comma-separated string that is
 * saved when a change arrives more than three minutes after the window opened, or on stopRecord,
 * while adapter changes are saved at once.
 */
package com.user.taxi.glad_driver.v2.domain.usecase.bluetooth

import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleAdapterState
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.BleConnectionState
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleAdapterStateListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleConnectionStateListener
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleMeterNotificationListener
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * TrackBleNotificationsUseCase
 *
 * 記錄藍芽通知的 use case
 */
class TrackBleNotificationsUseCase(
    private val bluetoothModel: IBluetoothModel,
    private val saveDriverRecordUtils: ISaveDriverRecordUtils
) : ITrackBleNotificationsUseCase {

    /**
     * Keeps listeners from being registered or unregistered twice within one start/stop cycle.
     */
    private var isStartRecord: Boolean = false

    /**
     * Only its event is compared. stopRecord does not clear it, so after a restart a first
     * notification with the same event is not saved.
     */
    private var lastMeterNotificationData: MeterNotificationData? = null

    /**
     * Start of the current connection-state window. It is null until the first state change after
     * startRecord, and stopRecord resets it.
     */
    private var startRecordConnectionTime: Date? = null
    /**
     * Pending connection states not yet saved. Empty means nothing is pending.
     */
    private var connectionStateRecord: String = ""

    private val bleMeterNotificationListener = object : BleMeterNotificationListener {
        override fun onMeterNotification(data: MeterNotificationData) {
            try {
                val messageBuilder = StringBuilder().apply {
                    appendLine("--- ${data.meterType} / ${data.event} ---")

                    // 日期
                    if (data.date > 0) {
                        // data.date is in seconds and is multiplied by 1000 for milliseconds, so 1
                        // becomes 1000 ms. Zero or negative leaves the value blank.
                        append("日期: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(java.util.Date(data.date * 1000))}")
                    } else {
                        append("日期: ")
                    }
                    appendLine()

                    // 車號
                    append("車號: ${data.plate}")
                    appendLine()

                    // 駕駛
                    append("駕駛: ${data.driver}")
                    appendLine()

                    // 上車時間
                    if (data.startTime > 0) {
                        // Same seconds-to-milliseconds rule as the date, shown as time of day
                        // only.
                        append("上車時間: ${SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(java.util.Date(data.startTime * 1000))}")
                    } else {
                        append("上車時間: ")
                    }
                    appendLine()

                    // 下車時間
                    if (data.endTime > 0) {
                        append("下車時間: ${SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(java.util.Date(data.endTime * 1000))}")
                    } else {
                        append("下車時間: ")
                    }
                    appendLine()

                    // 車資
                    append("車資: ${data.fare}")
                    appendLine()

                    // 通行費
                    append("通行費: ${data.toll}")
                    appendLine()

                    // 里程
                    append("里程: ${data.mileage}m")
                    appendLine()

                    // 經過時間
                    append("經過時間: ${data.elapsed}s")
                    appendLine()

                    // 等待時間
                    append("等待時間: ${data.idleTime}s")
                    appendLine()

                    // 上車位置
                    append("上車: ${data.startLatitude}, ${data.startLongitude}")
                    appendLine()

                    // 下車位置
                    append("下車: ${data.endLatitude}, ${data.endLongitude}")
                    appendLine()
                }

                val message = messageBuilder.toString()

                // Events A, A, B save the first A and B only, even if fares or times changed
                // between the two A notifications.
                if (lastMeterNotificationData?.event != data.event) {
                    saveDriverRecordUtils.saveDebugBehavior(message)
                }

                // Updated whether or not the message was saved, so the next comparison uses the
                // latest event.
                lastMeterNotificationData = data
            } catch (_: Exception) {

            }
        }
    }

    private val bleConnectionStateListener = object : BleConnectionStateListener {
        override fun onConnectionStateChanged(state: BleConnectionState) {
            try {
                // java.sql.Date extends java.util.Date, so .time gives epoch milliseconds and
                // SimpleDateFormat accepts it.
                val currentDate = Date(System.currentTimeMillis())
                // The first state after a start or reset opens the window.
                if (startRecordConnectionTime == null) {
                    startRecordConnectionTime = currentDate
                }

                // 3 * 60 * 1000 = 180000 ms. A flush happens only when a state change arrives
                // after the window. That triggering state opens the next record.
                if (currentDate.time - startRecordConnectionTime!!.time > 3 * 60 * 1000) {
                    // The saved text holds only the states before the triggering one. The
                    // triggering state is appended below into the fresh record.
                    saveDriverRecordUtils.saveDebugBehavior("跳錶狀態變化：$connectionStateRecord")
                    startRecordConnectionTime = currentDate
                    connectionStateRecord = ""
                }
                // The first entry has no leading comma. States X then Y give "X(時間：…),Y(時間：…)".
                if (connectionStateRecord.isEmpty()) {
                    connectionStateRecord += state.name + "(時間：${SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN).format(currentDate)})"
                } else {
                    connectionStateRecord += "," + state.name + "(時間：${SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN).format(currentDate)})"
                }
            } catch (_: Exception) {

            }
        }
    }

    private val bleAdapterStateListener = object : BleAdapterStateListener {
        override fun onAdapterStateChanged(state: BleAdapterState) {
            // Adapter changes are not buffered. Each one is saved immediately.
            saveDriverRecordUtils.saveDebugBehavior("手機藍芽開關狀態變化：${state.name}")
        }
    }

    override fun startRecord() {
        if (isStartRecord) return

        // All three listeners are fixed objects, so the same instances can be passed to the
        // matching unCollect calls in stopRecord.
        bluetoothModel.collectBluetoothMeterNotification(bleMeterNotificationListener)
        bluetoothModel.collectBluetoothConnectionState(bleConnectionStateListener)
        bluetoothModel.collectBluetoothAdapterState(bleAdapterStateListener)

        isStartRecord = true
    }

    override fun stopRecord() {
        if (!isStartRecord) return

        bluetoothModel.unCollectBluetoothMeterNotification(bleMeterNotificationListener)
        bluetoothModel.unCollectBluetoothConnectionState(bleConnectionStateListener)
        bluetoothModel.unCollectBluetoothAdapterState(bleAdapterStateListener)

        // Saves states from the unfinished window before the reset so they are kept. An empty
        // buffer is skipped to avoid saving a blank record.
        if (connectionStateRecord.isNotEmpty()) {
            saveDriverRecordUtils.saveDebugBehavior("跳錶狀態變化：$connectionStateRecord")
        }
        // Clearing both lets the next startRecord begin a fresh window with its first state
        // change.
        startRecordConnectionTime = null
        connectionStateRecord = ""

        isStartRecord = false
    }
}

/*
 * Parses raw frames from this meter model into MeterNotificationData with three calls: validate
 * checks the envelope, parseEvent maps byte 1 to an event, and parseNotification reads either the
 * start summary or the trip detail. The methods keep no state between frames, so one instance can
 * parse any number of frames. Detail coordinates arrive as big-endian floats in degree-minute form
 * and are turned into decimal degrees before being stored.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth.converter

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterEvent
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 玉山計程車錶轉換器實作
 *
 * 目前與 [ZhaoCaiConverter] 採用相同編碼格式。
 */
class YuShanConverter : IMeterConverter {
    override val meterType = "玉山"

    /**
     * Accepts any frame of 8 or more bytes that starts with 0x02 and ends with 0x03 then 0x10. The
     * input array itself is returned, and the bytes between are not checked.
     */
    override fun validate(data: ByteArray): ByteArray? {
        if (data.size < 8) return null
        if (data[0] != 0x02.toByte()) return null
        if (data[data.size - 2] != 0x03.toByte()) return null
        if (data[data.size - 1] != 0x10.toByte()) return null
        return data
    }

    /**
     * 0xC1 maps to Empty, 0xC2 to Start and 0xB4 to Print. Any other code returns null, and no
     * notification is produced.
     */
    override fun parseEvent(data: ByteArray): MeterEvent? {
        return when (data[1]) {
            0xC1.toByte() -> MeterEvent.Empty
            0xC2.toByte() -> MeterEvent.Start
            0xB4.toByte() -> MeterEvent.Print
            else -> null
        }
    }

    override fun parseNotification(event: MeterEvent, data: ByteArray): MeterNotificationData {
        return when (event) {
            // Empty and Print share the detail layout. Any other event yields a result with only
            // meterType and event set.
            MeterEvent.Empty, MeterEvent.Print -> parseDetail(event, data)
            MeterEvent.Start -> parseSummary(data)
            else -> MeterNotificationData(meterType = meterType, event = event)
        }
    }

    // 說明: 解析空車/打印事件的行程歷史紀錄
    private fun parseDetail(event: MeterEvent, data: ByteArray): MeterNotificationData {
        // Fields run back to back from offset 6 to offset 53. A frame shorter than 54 bytes throws
        // during these reads, and the registry turns that into null.
        val packageId = getUInt32(data, 6)
        val qrCode = getString(data, 10, 7)
        val digit = getString(data, 17, 1)
        val startTime = getUInt32(data, 18)
        val endTime = getUInt32(data, 22)
        val printTime = getUInt32(data, 26)
        val tripCount = getUInt16(data, 30)
        val time = getUInt16(data, 32)
        val miles = getUInt16(data, 34)
        val speed = getUInt16(data, 36)

        val startLat = toDegreesFromDM(getFloat(data, 38))
        val startLng = toDegreesFromDM(getFloat(data, 42))
        val endLat = toDegreesFromDM(getFloat(data, 46))
        val endLng = toDegreesFromDM(getFloat(data, 50))

        return MeterNotificationData(
            meterType = meterType,
            event = event,
            packageId = packageId,
            qrCode = qrCode,
            digit = digit,
            startTime = startTime,
            endTime = endTime,
            printTime = printTime,
            tripCount = tripCount,
            time = time,
            mileage = miles.toLong(),
            speed = speed,
            startLatitude = startLat,
            startLongitude = startLng,
            endLatitude = endLat,
            endLongitude = endLng
        )
    }

    // 說明: 解析開始事件的摘要資料
    private fun parseSummary(data: ByteArray): MeterNotificationData {
        val meterInfo = getUInt32(data, 6)
        val qrCode = getString(data, 10, 7)
        // This character is read three bytes before the end, just ahead of the 0x03 0x10 tail, so
        // its position follows the frame length. A frame under 17 bytes throws earlier, at the id
        // or qrCode read.
        val unknown = getString(data, data.size - 3, 1)

        return MeterNotificationData(
            meterType = meterType,
            event = MeterEvent.Start,
            packageId = meterInfo,
            qrCode = qrCode,
            digit = unknown
        )
    }

    private fun getUInt32(data: ByteArray, offset: Int): Long {
        return ((0xFFL and data[offset].toLong()) shl 24) or
                ((0xFFL and data[offset + 1].toLong()) shl 16) or
                ((0xFFL and data[offset + 2].toLong()) shl 8) or
                (0xFFL and data[offset + 3].toLong())
    }

    private fun getUInt16(data: ByteArray, offset: Int): Int {
        return ((0xFF and data[offset].toInt()) shl 8) or
                (0xFF and data[offset + 1].toInt())
    }

    private fun getString(data: ByteArray, offset: Int, length: Int): String {
        return String(data, offset, length, Charsets.US_ASCII).trim('\u0000')
    }

    private fun getFloat(data: ByteArray, offset: Int): Float {
        return ByteBuffer.wrap(data, offset, 4).order(ByteOrder.BIG_ENDIAN).float
    }

    // 度分格式 (DDMM.MMMM) 轉為十進位度數
    private fun toDegreesFromDM(value: Float): Double {
        // Example: 2502.5 gives deg 25.025 and degInt 25, then minutes (2502.5 - 2500) / 60 =
        // 0.04167, for a result of 25.04167. For -2502.5, toInt truncates toward zero to -25, so
        // the minutes part is also negative and the result is -25.04167.
        val deg = value.toDouble() / 100
        val degInt = deg.toInt()
        val min = (value.toDouble() - (degInt * 100)) / 60
        return degInt + min
    }
}

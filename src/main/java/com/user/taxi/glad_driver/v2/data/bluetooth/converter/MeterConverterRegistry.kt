/*
 * Maps a numeric meter type to its converter and runs validate, parseEvent and parseNotification
 * in that order. It returns null for an unknown type, a rejected frame, an unknown event code or
 * any exception thrown while parsing.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth.converter

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData
import timber.log.Timber

/** 說明: 負責管理和調度不同型號的轉換器 */
class MeterConverterRegistry {

    fun parse(rawData: ByteArray, meterType: Int): MeterNotificationData? {
        val converter: IMeterConverter? =
            when (meterType) {
                // 說明: 註冊支援的型號
                1 -> ZhaoCaiConverter()
                2 -> ApolloConverter()
                3 -> YuShanConverter()
                else -> null
            }

        // A new converter is built on every call. The returns inside let exit parse directly.
        return converter?.let {
            try {
                val data = it.validate(rawData) ?: return null
                val event = it.parseEvent(data) ?: return null
                return it.parseNotification(event, data)
            } catch (e: Exception) {
                Timber.w(e, "${it.meterType} 解析失敗")
                null
            }
        }
    }
}

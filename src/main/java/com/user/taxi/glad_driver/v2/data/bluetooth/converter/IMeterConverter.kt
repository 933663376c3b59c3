package com.user.taxi.glad_driver.v2.data.bluetooth.converter

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterEvent
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData

/** 說明: 定義藍牙計程車錶型號的通用解析介面 */
interface IMeterConverter {
    /** 型號識別字 */
    val meterType: String

    /**
     * 解析並驗證資料有效性
     * @return 驗證後的資料包，若無效則回傳 null
     */
    fun validate(data: ByteArray): ByteArray?

    /**
     * 解析事件代碼
     */
    fun parseEvent(data: ByteArray): MeterEvent?

    /**
     * 解析完整封包資料
     */
    fun parseNotification(event: MeterEvent, data: ByteArray): MeterNotificationData
}

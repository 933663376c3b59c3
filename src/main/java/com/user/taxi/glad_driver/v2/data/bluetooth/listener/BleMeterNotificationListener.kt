/*
 * Callback contract through which meter notification data, wrapped as MeterNotificationData, is
 * pushed to an observer.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth.listener

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData

/**
 * 下抛计价器通知数据的监听器。
 */
interface BleMeterNotificationListener {
    fun onMeterNotification(data: MeterNotificationData)
}

/*
 * Keeps only the most recent meter notification as an injected singleton. Each write replaces the
 * previous value under a lock, and reads use the volatile field without locking. A read returns
 * null until the first value is stored.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BlueMeterNotificationStorage @Inject constructor() {
    @Volatile
    private var meterNotification: MeterNotificationData? = null

    @Synchronized
    fun setMeterNotification(meterNotification: MeterNotificationData) {
        this.meterNotification = meterNotification
    }

    fun getMeterNotification(): MeterNotificationData? {
        return this.meterNotification
    }
}

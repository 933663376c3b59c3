package com.user.taxi.glad_driver.v2.data.bluetooth.bean

/**
 * Only meterType and event are required; other fields default to zero or empty strings, so those
 * values may mean not reported.
 */
data class MeterNotificationData(
        /** 미터기 종류 */
        val meterType: String,

        val event: MeterEvent,

        val date: Long = 0,
        /** ex: `00가 1234` */
        val plate: String = "",
        val driver: String = "",

        /** 주행 시작 타이머 */
        val startTime: Long = 0,
        /** 주행 종료 타이머 */
        val endTime: Long = 0,
        /** 이동 거리 */
        val mileage: Long = 0,
        /** 주행 시간 */
        val elapsed: Int = 0,
        /** 정차 시간 */
        val idleTime: Int = 0,

        /** 요금 */
        val fare: Int = 0,
        /** 톨비 */
        val toll: Int = 0,

        val startLongitude: Double = 0.0,
        val startLatitude: Double = 0.0,
        val endLongitude: Double = 0.0,
        val endLatitude: Double = 0.0,

        /** What the meter converters read off a notification frame */
        val packageId: Long = 0,
        val qrCode: String = "",
        val digit: String = "",
        val printTime: Long = 0,
        val tripCount: Int = 0,
        val time: Int = 0,
        val speed: Int = 0
)

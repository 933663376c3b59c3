/*
 * Keeps the current ride's pickup time and formats it either as a UTC-style timestamp or as a
 * local display string; both getters return an empty string until SetPickUpTime has been called.
 */
package com.user.taxi.glad_driver.ViewModel

import com.user.taxi.glad_driver.Tool.DateOperateUtils
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CurrentTakePassengerViewModel(val dateUtil: DateOperateUtils) {
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.TAIWAN)
    private var pickUpTime: Date? = null
    var meterNotificationData: MeterNotificationData? = null

    fun SetPickUpTime(pickUpTime: Date) {
        this.pickUpTime = pickUpTime
    }

    //轉換為UTC時間(減8小時)
    fun GetPickUpTime(): String {
        if (pickUpTime == null) {
            return ""
        }
        val calendar = Calendar.getInstance()
        calendar.time = pickUpTime!!
        // The pattern writes Z as literal text and does no zone conversion, so eight hours are
        // subtracted by hand: 18:30 becomes 10:30.
        calendar.add(Calendar.HOUR_OF_DAY, -8)
        return dateUtil.dateToString(calendar.time, simpleDateFormat)
    }

    fun getDisplayPickUpTime(): String {
        if (pickUpTime == null) {
            return ""
        }
        return dateUtil.dateToString(pickUpTime!!, SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN))
    }
}

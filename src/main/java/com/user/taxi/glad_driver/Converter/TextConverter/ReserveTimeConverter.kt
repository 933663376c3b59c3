/*
 * Formats a reservation time string into display texts for records, notifications, cancellations
 * and grab successes. Each public method parses the string once through the private helper, takes
 * the year, month, date, week and time parts from the shared DateOperateUtils, and joins them in
 * its own pattern. Every failure is caught, so callers get an empty string rather than an
 * exception.
 */
package com.user.taxi.glad_driver.Converter.TextConverter

import com.user.taxi.glad_driver.Tool.DateOperateUtils

import java.util.Date

object ReserveTimeConverter {
    /**
     * One DateOperateUtils for this object, a separate instance from the singleton that
     * ApplicationModule provides.
     */
    val dateOperateUtils = DateOperateUtils()
    /**
     * An empty result means parsing or a part lookup failed; a null date from the helper is passed
     * on to the getters, whose handling decides the outcome.
     */
    fun convertReserveTimeToRecord(reservationTime: String?): String {
        var recordText = ""
        try {
            val convertedDate = convertReserveTimeToDate(reservationTime)
            val year: String = dateOperateUtils.getYear(convertedDate)
            val month: String = dateOperateUtils.getMonth(convertedDate)
            val date: String = dateOperateUtils.getDate(convertedDate)
            val time: String = dateOperateUtils.getTime(convertedDate)
            recordText = "$year-$month-$date $time"
        } catch (_: Exception) {
        }
        return recordText
    }

    /**
     * Drops the year and adds the weekday in spaced parentheses, unlike
     * convertReserveTimeToGrabSuccess, which keeps the year and puts no spaces inside the
     * parentheses.
     */
    fun convertReserveTimeToNotify(reservationTime: String?): String {
        var recordText = ""
        try {
            val convertedDate = convertReserveTimeToDate(reservationTime)
            val month: String = dateOperateUtils.getMonth(convertedDate)
            val date: String = dateOperateUtils.getDate(convertedDate)
            val week: String = dateOperateUtils.getWeek(convertedDate)
            val time: String = dateOperateUtils.getTime(convertedDate)
            recordText = "$month-$date $time ( $week )"
        } catch (_: Exception) {
        }
        return recordText
    }

    /**
     * Gives the same text as convertReserveTimeToRecord for any input.
     */
    fun convertReserveTimeToCancelNotify(reservationTime: String?): String {
        var recordText = ""
        try {
            val convertedDate = convertReserveTimeToDate(reservationTime)
            val year: String = dateOperateUtils.getYear(convertedDate)
            val month: String = dateOperateUtils.getMonth(convertedDate)
            val date: String = dateOperateUtils.getDate(convertedDate)
            val time: String = dateOperateUtils.getTime(convertedDate)
            recordText = "$year-$month-$date $time"
        } catch (_: Exception) {
        }
        return recordText
    }

    fun convertReserveTimeToGrabSuccess(reservationTime: String?): String {
        var recordText = ""
        try {
            val convertedDate = convertReserveTimeToDate(reservationTime)
            val year: String = dateOperateUtils.getYear(convertedDate)
            val month: String = dateOperateUtils.getMonth(convertedDate)
            val date: String = dateOperateUtils.getDate(convertedDate)
            val week: String = dateOperateUtils.getWeek(convertedDate)
            val time: String = dateOperateUtils.getTime(convertedDate)
            recordText = "$year-$month-$date $time ($week)"
        } catch (_: Exception) {
        }
        return recordText
    }

    /**
     * Returns null instead of throwing when parsing fails, so the failure surfaces only if the
     * getters reject a null date.
     */
    private fun convertReserveTimeToDate(reserveTime: String?): Date? {
        var date: Date? = null
        try {
            date = dateOperateUtils.parseStringToDate(reserveTime)
        } catch (_: Exception) {
        }
        return date
    }
}

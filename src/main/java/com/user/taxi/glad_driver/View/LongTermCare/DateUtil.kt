package com.user.taxi.glad_driver.View.LongTermCare

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 時間 與 文字 互轉的工具
 *
 * Every pattern is applied with Locale.TAIWAN, so digits are always ASCII and "EEE" gives the
 * Chinese short weekday (e.g. "週三"). A new formatter is built on every call, so one instance can
 * be shared between threads. Without a zone field in the pattern, the device's default time zone
 * is used.
 */
class DateUtil {
    private val locale: Locale = Locale.TAIWAN

    /**
     * Parses text with the given pattern. For example "2024-05-01T10:00:00.000 UTC" with
     * "yyyy-MM-dd'T'HH:mm:ss.SSS Z" gives that instant in UTC.
     * @throws ParseException when the text does not fit the pattern
     */
    @Throws(ParseException::class)
    fun StringToDate(text: String, format: String): Date {
        return SimpleDateFormat(format, locale).parse(text)
            ?: throw ParseException("Unparseable date: \"$text\"", 0)
    }

    /**
     * Formats the date with the given pattern, e.g. "yyyy-MM-dd" gives "2024-05-01".
     */
    fun dateToString(date: Date, format: String): String {
        return SimpleDateFormat(format, locale).format(date)
    }

    /**
     * The Long is read as epoch milliseconds, as returned by System.currentTimeMillis().
     */
    fun LongToString(time: Long, format: String): String {
        return dateToString(Date(time), format)
    }

    /**
     * Rewrites date text from one pattern to another, e.g. "2024-05-01 10:00:00" read with
     * "yyyy-MM-dd HH:mm:ss" and written with "MM-dd HH:mm:ss" gives "05-01 10:00:00".
     * Text that does not fit fromFormat is returned unchanged, and null gives "".
     */
    fun convertDateTextFormat(text: String?, fromFormat: String, toFormat: String): String {
        if (text == null)
            return ""
        return try {
            dateToString(StringToDate(text, fromFormat), toFormat)
        } catch (e: ParseException) {
            text
        }
    }
}

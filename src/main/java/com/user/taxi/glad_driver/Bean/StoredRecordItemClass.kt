package com.user.taxi.glad_driver.Bean

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * One stored-value record (top-up or refund), as listed by GET /app/api/store_value/record.
 * storedValueType 1 is a top-up; amounts are whole dollars.
 */
data class StoredRecordItemClass(
    val date: String,
    val storedValueType: Int,
    val storedValueAmount: Int,
    val storedValueBalance: Int,
) {
    /**
     * date as shown in the list, "yyyy/MM/dd HH:mm" in the phone's time zone. An ISO time ending
     * in Z is read as UTC, "yyyy-MM-dd HH:mm:ss" as local time; any other text is shown unchanged.
     */
    val dateText: String
        get() = toDisplayText(date)
}

private const val DISPLAY_FORMAT = "yyyy/MM/dd HH:mm"

/** A record date as the stored-value and deduction lists show it; see [StoredRecordItemClass.dateText]. */
internal fun toDisplayText(date: String): String {
    val utcFormats = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'")
    for (pattern in utcFormats) {
        val format = SimpleDateFormat(pattern, Locale.TAIWAN)
        format.isLenient = false
        format.timeZone = TimeZone.getTimeZone("UTC")
        try {
            return SimpleDateFormat(DISPLAY_FORMAT, Locale.TAIWAN).format(format.parse(date)!!)
        } catch (e: ParseException) {
        }
    }
    val localFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN)
    localFormat.isLenient = false
    return try {
        SimpleDateFormat(DISPLAY_FORMAT, Locale.TAIWAN).format(localFormat.parse(date)!!)
    } catch (e: ParseException) {
        date
    }
}

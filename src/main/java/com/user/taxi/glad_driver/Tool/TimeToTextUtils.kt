/*
 * Formats a count of seconds as colon-separated or Chinese-labelled duration text. Each public
 * method splits the total into days, hours, minutes and seconds with division and remainder. It
 * pads every part through convertNumberToText, then picks how many parts to show from the size of
 * the total.
 */
package com.user.taxi.glad_driver.Tool

/**
 * 時間 轉 文字 工具物件
 *
 */
object TimeToTextUtils {

    /**
     * 轉換時間成文字
     * - 採用 大於等於一天 就顯示天的格式
     * @param second Long
     * @return String
     */
    fun convertTimeToTextDefaultHour(second: Long): String {
        val oneDay = 24 * 60 * 60
        val oneHour = 60 * 60
        val oneMinus = 60
        // For example, 90061 seconds gives day 1 with remainder 3661, then hour 01 with remainder
        // 61, then minute 01 and second 01, so the result is 01:01:01:01.
        val day = convertNumberToText(second / oneDay)
        val hourNumber = second % oneDay

        val hour = convertNumberToText(hourNumber / oneHour)
        val minusNumber = hourNumber % oneHour

        val minus = convertNumberToText(minusNumber / oneMinus)
        val secondNumber = minusNumber % oneMinus

        val resultSecond = convertNumberToText(secondNumber)

        // Below one day the hour part is still shown, so 59 seconds becomes 00:00:59.
        return if (second < oneDay) {
            "$hour:$minus:$resultSecond"
        } else {
            "$day:$hour:$minus:$resultSecond"
        }
    }

    /**
     * 轉換時間成文字
     * - 一天內 顯示時分秒，一小時內 顯示分秒， 一天以上 顯示天時分秒
     * @param second Long
     * @return String
     */
    fun convertTimeToTextDefaultMinute(second: Long): String {
        val oneDay = 24 * 60 * 60
        val oneHour = 60 * 60
        val oneMinus = 60
        val day = convertNumberToText(second / oneDay)
        val hourNumber = second % oneDay

        val hour = convertNumberToText(hourNumber / oneHour)
        val minusNumber = hourNumber % oneHour

        val minus = convertNumberToText(minusNumber / oneMinus)
        val secondNumber = minusNumber % oneMinus

        val resultSecond = convertNumberToText(secondNumber)

        return if (second < oneDay) {
            // Below one hour only minutes and seconds remain: 125 seconds gives 02:05.
            if (second < oneHour)
                return "$minus:$resultSecond"
            "$hour:$minus:$resultSecond"
        } else {
            "$day:$hour:$minus:$resultSecond"
        }
    }

    /**
     * 轉換時間成文字 (答案為中文)
     * - 一天內 顯示時分秒，一小時內 顯示分秒， 一天以上 顯示天時分秒
     * @param second Long
     * @return String
     */
    fun convertTimeToChineseTextDefaultMinute(second: Long): String {
        val oneDay = 24 * 60 * 60
        val oneHour = 60 * 60
        val oneMinus = 60
        val day = convertNumberToText(second / oneDay)
        val hourNumber = second % oneDay

        val hour = convertNumberToText(hourNumber / oneHour)
        val minusNumber = hourNumber % oneHour

        val minus = convertNumberToText(minusNumber / oneMinus)
        val secondNumber = minusNumber % oneMinus

        val resultSecond = convertNumberToText(secondNumber)

        // Same split as convertTimeToTextDefaultMinute, but with 天, 時, 分 and 秒 labels; 3725
        // seconds gives 01 時 02 分 05 秒.
        return if (second < oneDay) {
            if (second < oneHour)
                return "$minus 分 $resultSecond 秒"
            "$hour 時 $minus 分 $resultSecond 秒"
        } else {
            "$day 天 $hour 時 $minus 分 $resultSecond 秒"
        }
    }

    /**
     * 轉換數字 成 文字
     * 若 數字小於 10，文字加前綴0
     *
     *
     * @param number Long
     * @return String
     */
    private fun convertNumberToText(number:Long): String {
        // Adds only a single leading zero under 10, so 7 becomes 07 and 120 stays 120. A day count
        // of 100 or more is printed in full.
        return if (number < 10) {
            "0$number"
        } else {
            "$number"
        }
    }
}

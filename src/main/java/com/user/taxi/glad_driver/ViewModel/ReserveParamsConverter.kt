/*
 * Turns a reservation's call-method code into a Line-order flag or a short label; null gives false
 * or an empty string.
 */
package com.user.taxi.glad_driver.ViewModel

object ReserveParamsConverter {
    //callMethod 3 是 Line 的訂單
    fun checkIsLineOrder(callMethod: Int?): Boolean {
        try {
            if (callMethod == 3) {
                return true
            }
            return false
        } catch (ex: Exception) {
            return false
        }
    }

    fun convertReserveCallMethodToText(callMethod: Int?) : String {
        if (callMethod == null) {
            return ""
        }
        // Codes other than 2 and 3, such as 1, fall through to the airport label.
        return when (callMethod) {
            2 -> "客服"
            3 -> "Line"
            else -> "機場"
        }
    }
}

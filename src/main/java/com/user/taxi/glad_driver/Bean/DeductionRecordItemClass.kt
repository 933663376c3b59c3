package com.user.taxi.glad_driver.Bean

/**
 * One bonus-deduction record, as listed by GET /app/api/store_value/deduct. Amounts are whole
 * dollars.
 */
data class DeductionRecordItemClass(
    val date: String,
    val orderType: Int,
    val orderId: Int,
    val actualPrice: Int,
    val storedValueDeductAmount: Int,
    val storedValueDeductBalance: Int,
) {
    /**
     * date as shown in the list, "yyyy/MM/dd HH:mm" in the phone's time zone. An ISO time ending
     * in Z is read as UTC, "yyyy-MM-dd HH:mm:ss" as local time; any other text is shown unchanged.
     */
    val dateText: String
        get() = toDisplayText(date)
}

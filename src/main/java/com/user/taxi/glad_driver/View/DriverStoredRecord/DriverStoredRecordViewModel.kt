package com.user.taxi.glad_driver.View.DriverStoredRecord

/**
 * 儲值/扣款紀錄頁的畫面狀態
 *
 * Whether record requests show the loading dialog. Both flags start false, so the requests sent
 * while the page opens load quietly; once the driver picks a month on a tab, that tab's requests
 * (the refresh and every further page) show the dialog. The flags are never lowered again.
 */
class DriverStoredRecordViewModel {
    var isOpenStoredRecordLoading: Boolean = false
    var isOpenDeductRecordLoading: Boolean = false

    /** 儲值紀錄請求開始顯示讀取中 */
    fun OpenRequestStoredRecordLoding() {
        isOpenStoredRecordLoading = true
    }

    /** 扣款紀錄請求開始顯示讀取中 */
    fun OpenRequestDeductRecordLoding() {
        isOpenDeductRecordLoading = true
    }
}

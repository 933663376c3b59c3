/*
 * Builds readable log text for the order numbers held by the not-confirmed and need-remove-shift
 * stores. Each public converter checks that its store was passed, then hands the stored list and a
 * label to convertOrderRecord, which formats the count and contents. A null store, a null list or
 * an exception all become a failure message rather than an error.
 */
package com.user.taxi.glad_driver.Tool

import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase

/**
 * 本地資料儲存記錄 轉換 工具
 *
 */
object LocalDataStorageRecordConverter {

    /**
     * 轉換 儲存的 待確認立即單編號記錄
     * @param localDataBase SaveNotConfirmOrderUseCase?
     * @return String
     */
    fun convertTotalNotConfirmGeneralOrderRecord(localDataBase: SaveNotConfirmOrderUseCase?): String {
        return if (localDataBase != null) {
            convertOrderRecord(
                localDataBase.getTotalNotConfirmGeneralOrder(),
                "待確認立即單編號紀錄"
            )
        } else
            "獲取待確認立即單編號紀錄 失敗，找不到App 儲存資料的物件"
    }

    /**
     * 轉換 儲存的 待確認排班單編號記錄
     * @param localDataBase SaveNotConfirmOrderUseCase?
     * @return String
     */
    fun convertTotalNotConfirmLineUpOrderRecord(localDataBase: SaveNotConfirmOrderUseCase?): String {
        return if (localDataBase != null) {
            convertOrderRecord(
                localDataBase.getTotalNotConfirmLineUpOrder(),
                "待確認排班單編號紀錄"
            )
        } else
            "獲取待確認排班單編號紀錄 失敗，找不到App 儲存資料的物件"
    }

    /**
     * 轉換 儲存的 待除班後派單編號記錄
     * @param localDataBase SaveNeedRemoveShiftOrderUseCase?
     * @return String
     */
    fun convertTotalNeedRemoveShiftOrderRecord(localDataBase: SaveNeedRemoveShiftOrderUseCase?): String {
        return if (localDataBase != null) {
            convertOrderRecord(
                localDataBase.getTotalOrder(),
                "待除班後派單編號紀錄"
            )
        } else
            "獲取待除班後派單編號紀錄 失敗，找不到App 儲存資料的物件"
    }

    /**
     * Output is capped at 20 order numbers: with 25 stored it reports 數量25 and shows only
     * subList(0, 20), which is entries 0 through 19. With 20 or fewer, the whole list is printed.
     */
    private fun convertOrderRecord(orderList: List<String>?, orderType: String): String {
        // Any exception while reading or formatting the list is caught, and its message is
        // appended to the failure text.
        return try {
            if (orderList != null) {
                val totalNum = orderList.size
                if (totalNum > 20) {
                    "未清除的$orderType (數量${totalNum}，數量大於20筆，只顯示前20筆訂單):" + orderList.subList(
                        0,
                        20
                    )
                } else
                    "未清除的$orderType (數量${totalNum}):$orderList"
            } else
                "獲取$orderType 失敗"
        } catch (ex:Exception){
            "獲取$orderType 失敗"+ex.message
        }
    }
}

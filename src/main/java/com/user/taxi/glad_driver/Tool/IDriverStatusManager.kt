package com.user.taxi.glad_driver.Tool

/**
 * 司機狀態 管理器
 *
 */
interface IDriverStatusManager {
    /**
     * 儲存狀態設為 停權
     */
    fun putStatusToSuspended()

    /**
     * 儲存狀態 恢復至最新
     */
    fun restoreSuspendedStatusToNormal()

    /**
     * 儲存司機狀態
     * @param status Int
     */
    fun putDriverStatus(status: Int)

    /**
     * 取得司機狀態 (停權 除外)
     * @return Int
     */
    fun getDriverStatus(): Int

    /**
     * 取得司機狀態 (包含 停權 狀態)
     * @return Int
     */
    fun getDriverStatusIncludeSuspendStatus(): Int
}

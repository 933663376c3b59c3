package com.user.taxi.glad_driver.Tool

/**
 * Token 是否過期 處理
 *
 */
interface ITokenExpiredHandler {
    /**
     * 設定Token為已過期
     */
    fun setTokenExpired()

    /**
     * 設定Token為已更新
     */
    fun setTokenIsUpdated()

    /**
     * 取得Token是否過期
     * @return Boolean
     */
    fun getTokenIsExpired(): Boolean

    /**
     * 取得Token已更新
     * @return Boolean
     */
    fun getTokenIsNotExpired(): Boolean
}

package com.user.taxi.glad_driver.Tool

import android.content.Context

/**
 * Response 回傳 結果處理器
 *
 */
interface IResponseResultHandler {
    /**
     * Response 回傳 Token過期 之 鎖定
     */
    fun performTokenExpiredLock()

    /**
     * Response 回傳 Token過期 之 動作處理
     */
    fun performTokenExpiredAction(context: Context)

    /**
     * Response 回傳 登入超時 之 動作處理
     * @param context Context
     */
    fun performLoginOutTimeAction(context: Context)
}

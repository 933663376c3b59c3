/*
 * Wraps the token-expired flag kept in SaveDriverInfoInApp. Both setters write that single
 * boolean, and both getters read it, with getTokenIsNotExpired returning its negation, so the two
 * getters give opposite answers for the same stored value.
 */
package com.user.taxi.glad_driver.Tool

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp

/**
 * Token 是否過期 處理
 *
 */
class TokenExpiredHandler(val saveDriverInfoInApp: SaveDriverInfoInApp) : ITokenExpiredHandler {

    /**
     * 設定Token為已過期
     */
    override fun setTokenExpired(){
        saveDriverInfoInApp.putTokenIsExpired(true)
    }

    /**
     * 設定Token為已更新
     */
    override fun setTokenIsUpdated(){
        saveDriverInfoInApp.putTokenIsExpired(false)
    }

    /**
     * 取得Token是否過期
     * @return Boolean
     */
    override fun getTokenIsExpired():Boolean{
        return saveDriverInfoInApp.getTokenIsExpired()
    }

    /**
     * 取得Token已更新
     * @return Boolean
     */
    override fun getTokenIsNotExpired():Boolean{
        return !saveDriverInfoInApp.getTokenIsExpired()
    }
}

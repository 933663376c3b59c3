package com.user.taxi.glad_driver.Tool

/**
 * 轉換 App廣播Action 獨一無二 的 工具
 * @constructor
 */
object AppUniqueBroadcastActionConverter {

    /**
     * 轉換Action
     *  - 會自動加上 APP_ID 以及 是否DEBUG
     * @param action String
     * @return String
     */
    fun convert(action: String): String {
        // Example: "X" becomes "X,APPLICATION_ID = com.user.taxi.glad_driver,DEBUG = false"; the
        // suffix never changes.
        return action + ",APPLICATION_ID = com.user.taxi.glad_driver" + ",DEBUG = false"
    }
}

/*
 * Declares the four hooks that start or stop the meter notification feature on login, logout and
 * setting changes.
 */
package com.user.taxi.glad_driver.Application.AppFunctionsManager

interface IMeterNotificationFunctionManager {
    /** 登入後執行 */
    fun openFunctionWhenLogin()

    /** 登出後執行 */
    fun stopWhenLogout()

    /** 跳錶功能開啟時執行 */
    fun openWhenFunctionTurnOnSetting()

    /** 跳錶功能關閉時執行 */
    fun stopWhenTurnOffSetting()
}

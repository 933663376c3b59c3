/*
 * Starts and stops the Bluetooth meter pipeline around login, logout and the settings toggle,
 * using the closeMeterNotification flag in default shared preferences. Starting calls
 * bluetoothModel.init and then trackBleNotificationsUseCase.startRecord. Stopping removes the
 * stored selectedMeterType, disconnects and clears the device, stops recording, then releases the
 * model. The login and logout paths act only when the flag is stored as false; the setting paths
 * run unconditionally.
 */
package com.user.taxi.glad_driver.Application.AppFunctionsManager

import android.app.Application
import android.preference.PreferenceManager

import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel
import com.user.taxi.glad_driver.v2.domain.usecase.bluetooth.ITrackBleNotificationsUseCase

class MeterNotificationFunctionManager(
    private val saveDriverRecordUtils: SaveDriverRecordUtils,
    private val bluetoothModel: IBluetoothModel,
    private val trackBleNotificationsUseCase: ITrackBleNotificationsUseCase,
    context: Application
) : IMeterNotificationFunctionManager {
    private val settings = PreferenceManager.getDefaultSharedPreferences(context)
    override fun openFunctionWhenLogin() {
        // 登入且有開啟跳錶功能，執行初始化
        if (!settings.getBoolean("closeMeterNotification", true)) {
            saveDriverRecordUtils.saveDebugBehavior("有開啟跳錶功能，登入後執行初始化")
            bluetoothModel.init()
            trackBleNotificationsUseCase.startRecord()
        }
    }

    override fun stopWhenLogout() {
        // 登出且有開啟跳錶功能，執行停止
        if (!settings.getBoolean("closeMeterNotification", true)) {
            saveDriverRecordUtils.saveDebugBehavior("有開啟跳錶功能，登出後執行停止")
            // 關閉跳錶功能並清除選擇的錶
            settings.edit().putBoolean("closeMeterNotification", true).apply()
            settings.edit().remove("selectedMeterType").apply()
            bluetoothModel.cleanDeviceAndDisconnect()
            trackBleNotificationsUseCase.stopRecord()
            bluetoothModel.release()
        }
    }

    override fun openWhenFunctionTurnOnSetting() {
        saveDriverRecordUtils.saveDebugBehavior("跳錶功能打開進行初始化")
        bluetoothModel.init()
        trackBleNotificationsUseCase.startRecord()
    }

    override fun stopWhenTurnOffSetting() {
        saveDriverRecordUtils.saveDebugBehavior("跳錶功能關閉，執行停止")
        settings.edit().remove("selectedMeterType").apply()
        bluetoothModel.cleanDeviceAndDisconnect()
        trackBleNotificationsUseCase.stopRecord()
        bluetoothModel.release()
    }
}

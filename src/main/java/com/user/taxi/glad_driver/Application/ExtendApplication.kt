/*
 * Application class that Hilt injects, then wires up app-wide objects in onCreate. It builds the
 * meter notification manager from injected beans and prepares two notification helpers, one for
 * the order socket service and one for the background location service. It then hands the shared
 * saveDriverInfoInApp to the API and websocket error recorders and publishes a
 * ServiceMessageDataManager through AppInstantManager. The @Inject fields are filled during
 * super.onCreate(), so every init step must run after it.
 */
package com.user.taxi.glad_driver.Application

import android.app.Application
import android.os.Build

import com.user.taxi.glad_driver.Alarm.ReserveAlarm
import com.user.taxi.glad_driver.ApiModel.ServiceMessageModel
import com.user.taxi.glad_driver.ApiModel.Utils.ApiErrorMessageRecorder
import com.user.taxi.glad_driver.ApiModel.Utils.ApiTimeoutMessageRecorder
import com.user.taxi.glad_driver.ApiModel.Utils.WebsocketErrorMessageRecorder
import com.user.taxi.glad_driver.Application.AppFunctionsManager.IMeterNotificationFunctionManager
import com.user.taxi.glad_driver.Application.AppFunctionsManager.MeterNotificationFunctionManager
import com.user.taxi.glad_driver.Application.AppStaticInstant.AppInstantManager
import com.user.taxi.glad_driver.Application.AppStaticInstant.ServiceMessageDataManager
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.ExceptionHandler.AppCrashHandler
import com.user.taxi.glad_driver.Tool.NotificationUtils
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel
import com.user.taxi.glad_driver.v2.domain.usecase.bluetooth.ITrackBleNotificationsUseCase

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

/**
 * -------------------------------------------
 * 送接單服務、定位服務 通知顯示的Notification
 * 在全域類別實體化
 * -------------------------------------------
 */
@HiltAndroidApp(Application::class)
class ExtendApplication : Hilt_ExtendApplication() {

    // 送接單服務 Notification
    lateinit var socketServiceNotificationUtils: NotificationUtils

    // 定位服務 Notification
    lateinit var mapServiceNotificationUtils: NotificationUtils

    /**
     * This field is not injected but built in onCreate from injected beans. Reading it before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var meterNotificationFunctionManager: IMeterNotificationFunctionManager

    // Use dagger hilt to initialize beans
    @Inject lateinit var reserveAlarm: ReserveAlarm
    @Inject lateinit var removeShiftFailureHandler: RemoveShiftFailureHandler
    @Inject lateinit var saveDriverInfoInApp: SaveDriverInfoInApp
    @Inject lateinit var tokenExpiredHandler: TokenExpiredHandler
    @Inject lateinit var crashHandler: AppCrashHandler
    @Inject lateinit var bluetoothModel: IBluetoothModel
    @Inject lateinit var trackBleNotificationsUseCase: ITrackBleNotificationsUseCase
    @Inject lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

    override fun onCreate() {
        // Hilt fills the @Inject fields inside super.onCreate(), so this call must come before any
        // init step that reads them.
        super.onCreate()

        initMeterNotificationFunctionManager()

        initSocketServiceNotificationUtils()
        initMapServiceNotificationUtils()

        initGlobalInstance()
    }


    private fun initMeterNotificationFunctionManager() {
        // The application itself is passed as the context, so the manager is not tied to any
        // activity's lifetime.
        meterNotificationFunctionManager = MeterNotificationFunctionManager(
            saveDriverRecordUtils = saveDriverRecordUtils,
            bluetoothModel = bluetoothModel,
            trackBleNotificationsUseCase = trackBleNotificationsUseCase,
            context = this
        )
    }


    private fun initSocketServiceNotificationUtils() {
        // 設置 NotificationUtils
        socketServiceNotificationUtils = NotificationUtils(this)
        // Both helpers are initialised with the same arguments and differ only in the channel they
        // create.
        socketServiceNotificationUtils.initialService(1, 0)
        // Notification channels exist only from Android 8.0 (API 26), so on older versions no
        // channel is created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the qualified name of the socket service class, and the second
            // argument is the channel's visible name.
            socketServiceNotificationUtils.createChannels("com.user.taxi.glad_driver.Service.Service", "司機專用")
        }
    }

    private fun initMapServiceNotificationUtils() {
        // 設置 NotificationUtils
        mapServiceNotificationUtils = NotificationUtils(this)
        mapServiceNotificationUtils.initialService(1, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This mirrors the socket helper, with its own channel keyed by the map service class
            // name for background location.
            mapServiceNotificationUtils.createChannels("com.user.taxi.glad_driver.Service.MapService", "背景定位")

        }
    }

    /**
     * Returns the injected handler, which is set only once onCreate has run.
     */
    fun getRemoveShiftFailureHandlerInstance() = removeShiftFailureHandler


    // 初始化一些其他 few beans
    private fun initGlobalInstance() {

        // 初始化錯誤記錄器的SP
        ApiErrorMessageRecorder.initApiErrorMessageRecorder(saveDriverInfoInApp)

        // Each recorder is handed the same saveDriverInfoInApp instance, so they share one store.
        ApiTimeoutMessageRecorder.initApiTimeoutMessageRecorder(saveDriverInfoInApp)

        WebsocketErrorMessageRecorder.initWebsocketErrorMessageRecorder(saveDriverInfoInApp)

        // 實例化Service message Model
        ServiceMessageModel(tokenExpiredHandler).also {
            // The model, built with the token-expiry handler, is wrapped with the shared store. It
            // is registered in AppInstantManager so that code without injection can reach it.
            val converterInstance = ServiceMessageDataManager(it, saveDriverInfoInApp)
            AppInstantManager.setServiceMessageDataManager(converterInstance)
        }

    }


}

/*
 * Hilt module installed in the singleton component that supplies one shared instance of each of
 * several app utilities for the whole process. SaveDriverRecordUtils is built first from the
 * application context and the injected TokenExpiredHandler. That same scoped instance is then
 * passed into WebsocketNotifyReceiveRecorder and AppFunctionAbilityChecker, so both work against
 * one recorder object. TokenExpiredHandler, SaveDriverInfoInApp and
 * SaveDesignatedReservationAlarmDataInApp arrive as parameters, so Hilt must be able to build them
 * for this module to compile.
 */
package com.user.taxi.glad_driver.DependencyInjection

import android.content.Context

import com.user.taxi.glad_driver.Application.AppFunctionAbility.AppFunctionAbilityChecker
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Service.Notify.WebsocketNotifyReceiveRecorder
import com.user.taxi.glad_driver.Tool.LocalDatabase.SaveDesignatedReservationAlarmDataInApp
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.RingtoneManager.AppRingtoneManager
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class UtilsModule {

    @Singleton
    @Provides
    fun provideSaveDriverRecordUtil(
            @ApplicationContext context: Context,
            tokenExpiredHandler: TokenExpiredHandler
    ): SaveDriverRecordUtils {
        // Receives the application context through the @ApplicationContext qualifier, so this
        // long-lived singleton holds no Activity reference.
        return SaveDriverRecordUtils(context, tokenExpiredHandler)
    }

    @Singleton
    @Provides
    fun provideDateUtil(
    ): DateUtil {
        return DateUtil()
    }

    @Singleton
    @Provides
    fun provideResponseResultHandler(
        tokenExpiredHandler: TokenExpiredHandler
    ): ResponseResultHandler {
        return ResponseResultHandler(tokenExpiredHandler)
    }

    /**
     * Shares the same local stores with any other class that injects them, because each store is
     * resolved from the singleton graph.
     */
    @Singleton
    @Provides
    fun provideDesignatedReservationAlarmHandler(
        saveDesignatedReservationDataInApp: SaveDesignatedReservationAlarmDataInApp,
        saveDriverInfoInApp : SaveDriverInfoInApp
    ): DesignatedReservationAlarmHandler {
        return DesignatedReservationAlarmHandler(saveDesignatedReservationDataInApp, saveDriverInfoInApp)
    }

    @Singleton
    @Provides
    fun provideRingtoneManager(
            @ApplicationContext context: Context,
    ): AppRingtoneManager {
        return AppRingtoneManager(context)
    }

    /**
     * Depends on provideSaveDriverRecordUtil, so Hilt builds the recorder utility before this
     * object.
     */
    @Singleton
    @Provides
    fun provideWebsocketNotifyReceiveRecorder(
            saveDriverRecordUtils: SaveDriverRecordUtils,
    ): WebsocketNotifyReceiveRecorder {
        return WebsocketNotifyReceiveRecorder(saveDriverRecordUtils)
    }

    @Singleton
    @Provides
    fun provideAppFunctionAbilityChecker(
        saveDriverRecordUtils: SaveDriverRecordUtils,
        saveDriverInfoInApp: SaveDriverInfoInApp,
        @ApplicationContext context: Context,
        ): AppFunctionAbilityChecker {
        // Argument order must match the AppFunctionAbilityChecker constructor: record utils,
        // driver info store, then context.
        return AppFunctionAbilityChecker(saveDriverRecordUtils, saveDriverInfoInApp, context)
    }

}

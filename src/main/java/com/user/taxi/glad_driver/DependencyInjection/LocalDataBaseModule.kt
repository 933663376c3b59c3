/*
 * Hilt module that creates the Respository.Local stores and the driver status and tag managers,
 * each from the application context alone and each once per application. Other modules take these
 * singletons as dependencies: ApplicationModule builds ReserveAlarm and the shift-removal handler
 * from SaveDriverInfoInApp, SavePassengerInfoInApp, DriverStatusManager and SaveRecordInApp, and
 * ModelModule wraps SaveNotConfirmOrderInApp and SaveNeedRemoveShiftOrder in use cases.
 */
package com.user.taxi.glad_driver.DependencyInjection

import android.content.Context

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Local.SaveAppNotificationSettings
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp
import com.user.taxi.glad_driver.Respository.Local.SaveNeedRemoveShiftOrder
import com.user.taxi.glad_driver.Respository.Local.SaveNotConfirmOrderInApp
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp
import com.user.taxi.glad_driver.Respository.Local.SaveRecordInApp
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp
import com.user.taxi.glad_driver.Tool.DriverStatusManager
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager
import com.user.taxi.glad_driver.Tool.LocalDatabase.SaveDesignatedReservationAlarmDataInApp

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class LocalDataBaseModule {
    /**
     * Using the application context keeps these long-lived singletons from being tied to a single
     * activity.
     */
    @Provides
    @Singleton
    fun provideSaveDriverInfoInApp(@ApplicationContext context: Context) : SaveDriverInfoInApp{
        return SaveDriverInfoInApp(context)
    }

    /**
     * The interface binding returns the same instance, so ISaveDriverInfoInApp and
     * SaveDriverInfoInApp consumers share one object.
     */
    @Provides
    @Singleton
    fun provideAbstractedSaveDriverInfoInApp(iml: SaveDriverInfoInApp) : ISaveDriverInfoInApp{
        return iml
    }

    @Provides
    @Singleton
    fun provideSavePassengerInfoInApp(@ApplicationContext context: Context) : SavePassengerInfoInApp{
        return SavePassengerInfoInApp(context)
    }

    @Provides
    @Singleton
    fun provideSaveFunctionInApp(@ApplicationContext context: Context) : SaveFunctionsInApp{
        return SaveFunctionsInApp(context)
    }

    /**
     * DriverStatusManager is also consumed by the ScheduleModel built in ApplicationModule.
     */
    @Provides
    @Singleton
    fun provideDriverStatusManager(@ApplicationContext context: Context) : DriverStatusManager{
        return DriverStatusManager(context)
    }

    @Provides
    @Singleton
    fun provideDriverTakingPassengerTagManager(@ApplicationContext context: Context) : DriverTakingPassengerTagManager {
        return DriverTakingPassengerTagManager(context)
    }

    @Provides
    @Singleton
    fun provideSaveSuspendInApp(@ApplicationContext context: Context) : SaveSuspendInfoInApp{
        return SaveSuspendInfoInApp(context)
    }

    @Provides
    @Singleton
    fun provideSaveAppNotificationSettings(@ApplicationContext context: Context) : SaveAppNotificationSettings{
        return SaveAppNotificationSettings(context)
    }

    /**
     * ModelModule casts this instance to ISaveNotConfirmOrderInApp for SaveNotConfirmOrderUseCase,
     * so the use case and direct users see the same object.
     */
    @Provides
    @Singleton
    fun provideSaveNotConfirmOrderInApp(@ApplicationContext context: Context) : SaveNotConfirmOrderInApp{
        return SaveNotConfirmOrderInApp(context)
    }

    /**
     * Likewise shared with SaveNeedRemoveShiftOrderUseCase through ModelModule.
     */
    @Provides
    @Singleton
    fun provideSaveNeedRemoveShiftOrder(@ApplicationContext context: Context) : SaveNeedRemoveShiftOrder{
        return SaveNeedRemoveShiftOrder(context)
    }

    /**
     * The provider name differs from the returned type, SaveDesignatedReservationAlarmDataInApp
     * from the Tool.LocalDatabase package; Hilt matches on the return type, not the name.
     */
    @Provides
    @Singleton
    fun provideSaveReservationDataInAppInApp(@ApplicationContext context: Context) : SaveDesignatedReservationAlarmDataInApp{
        return SaveDesignatedReservationAlarmDataInApp(context)
    }

    @Provides
    @Singleton
    fun provideSaveRecordInApp(@ApplicationContext context: Context) : SaveRecordInApp{
        return SaveRecordInApp(context)
    }

}

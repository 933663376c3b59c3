/*
 * Hilt module providing app-wide singletons for crash handling, reservation alarms and
 * notifications, date utilities, token expiry handling and shift-removal failure handling.
 * Dependencies such as SaveDriverInfoInApp, SaveDriverRecordUtils and SaveRecordInApp come from
 * other modules or injectable constructors, and Hilt builds each provided object once per
 * application. ITokenExpiredHandler resolves to the same TokenExpiredHandler instance, so code
 * using either type gets one handler.
 */
package com.user.taxi.glad_driver.DependencyInjection

import android.content.Context

import com.user.taxi.glad_driver.Alarm.ReserveAlarm
import com.user.taxi.glad_driver.ApiModel.ScheduleModel.ScheduleModel
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp
import com.user.taxi.glad_driver.Respository.Local.SaveRecordInApp
import com.user.taxi.glad_driver.Tool.DateOperateUtils
import com.user.taxi.glad_driver.Tool.DriverStatusManager
import com.user.taxi.glad_driver.Tool.ExceptionHandler.AppCrashHandler
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {
    /**
     * DateUtil here is the one from the LongTermCare package, distinct from the DateOperateUtils
     * provided below.
     */
    @Provides
    @Singleton
    fun ProvideCrashHandler(@ApplicationContext context: Context, saveDriverRecordUtils: SaveDriverRecordUtils, dateUtil: DateUtil) : AppCrashHandler{
        return AppCrashHandler(context, saveDriverRecordUtils , dateUtil)
    }

    /**
     * Arguments go to the constructor in a different order than declared here: the token handler
     * comes second in the call.
     */
    @Provides
    @Singleton
    fun ProvideReservationGrabbedNotifyManager(@ApplicationContext context: Context,
                                               saveDriverInfoInApp: SaveDriverInfoInApp , saveDriverRecordUtils: SaveDriverRecordUtils,
                                               tokenExpiredHandler: TokenExpiredHandler, responseResultHandler: ResponseResultHandler) : ReservationGrabbedNotifyManager{
        return ReservationGrabbedNotifyManager(context,tokenExpiredHandler, saveDriverInfoInApp, saveDriverRecordUtils, responseResultHandler)
    }

    /**
     * Single DateOperateUtils shared by every injected consumer, such as ReserveAlarm; objects
     * that construct their own, like ReserveTimeConverter, do not use it.
     */
    @Provides
    @Singleton
    fun ProvideDateOperationUtil() : DateOperateUtils{
        return DateOperateUtils()
    }

    @Provides
    @Singleton
    fun ProvideTokenExpiredHandler(dateOperateUtils: DateOperateUtils,
                                   saveDriverInfoInApp: SaveDriverInfoInApp): TokenExpiredHandler{
        return TokenExpiredHandler(saveDriverInfoInApp)
    }

    /**
     * Binds the interface to the concrete singleton instead of building a second object, so both
     * types resolve to one instance.
     */
    @Provides
    @Singleton
    fun ProvideAbstractedTokenExpiredHandler(impl: TokenExpiredHandler): ITokenExpiredHandler{
        return impl
    }

    /**
     * ReserveAlarm gets the shared DateOperateUtils and TokenExpiredHandler singletons along with
     * the driver info store and the response handler.
     */
    @Provides
    @Singleton
    fun ProvideReserveAlarm(@ApplicationContext context: Context,
                            saveDriverInfoInApp: SaveDriverInfoInApp, dateOperateUtils: DateOperateUtils, tokenExpiredHandler: TokenExpiredHandler,
                            responseResultHandler: ResponseResultHandler): ReserveAlarm{
        return ReserveAlarm(context, saveDriverInfoInApp, dateOperateUtils, tokenExpiredHandler, responseResultHandler)
    }

    @Provides
    @Singleton
    fun ProvideRemoveShiftFailureHandler(saveRecordInApp: SaveRecordInApp,
        saveDriverInfoInApp: SaveDriverInfoInApp, savePassengerInfoInApp: SavePassengerInfoInApp,
        driverStatusManager: DriverStatusManager,
        saveDriverRecordUtils: SaveDriverRecordUtils,
        tokenExpiredHandler: TokenExpiredHandler) : RemoveShiftFailureHandler{
            // ScheduleModel is built here, not injected, so this handler owns its own model
            // instance. ScheduleModel is Java, so its arguments go in its constructor's order.
            val model =  ScheduleModel(
                saveDriverInfoInApp,
                savePassengerInfoInApp,
                driverStatusManager,
                saveDriverRecordUtils,
                tokenExpiredHandler)

        // The handler pairs its private ScheduleModel with the shared SaveRecordInApp singleton.
        return RemoveShiftFailureHandler(model, saveRecordInApp)
    }

}

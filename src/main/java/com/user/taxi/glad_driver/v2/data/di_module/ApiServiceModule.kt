/*
 * Hilt module that binds the reservation, reservation payment and order-transportation upload API
 * service interfaces to their concrete classes in the app-wide singleton component. Each provider
 * takes its collaborators from the graph. Every service receives the shared ITokenExpiredHandler,
 * and the reservation service also gets ISaveDriverInfoInApp. No provider carries a scope
 * annotation, so Hilt builds a fresh service object for each injection instead of reusing one.
 */
package com.user.taxi.glad_driver.v2.data.di_module

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation.IUploadOrderTransportationDataApiService
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation.UploadOrderTransportationDataApiService
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationApiService
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationPaymentApiService
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationPaymentApiService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ApiServiceModule {

    @Provides
    fun provideReservationPaymentApiService(
        tokenExpiredHandler: ITokenExpiredHandler
    ): IReservationPaymentApiService {
        return ReservationPaymentApiService(tokenExpiredHandler)
    }

    /**
     * Only this service takes the driver-info store, and the arguments are passed positionally in
     * the order of the ReservationApiService constructor.
     */
    @Provides
    fun provideReservationApiService(
        saveDriverInfoInApp: ISaveDriverInfoInApp,
        tokenExpiredHandler: ITokenExpiredHandler
    ): IReservationApiService {
        return ReservationApiService(saveDriverInfoInApp, tokenExpiredHandler)
    }

    @Provides
    fun provideUploadOrderTransportationDataApiService(
        tokenExpiredHandler: ITokenExpiredHandler
    ): IUploadOrderTransportationDataApiService {
        return UploadOrderTransportationDataApiService(tokenExpiredHandler)
    }
}

/*
 * Hilt module that binds the reservation payment, reservation state update and
 * order-transportation upload repository interfaces to concrete classes. Each provider takes the
 * matching API service interface supplied by ApiServiceModule, plus the shared
 * ISaveDriverInfoInApp, from the graph. These repositories form the data layer that
 * UseCaseModule's use cases depend on. The providers are unscoped, so each injection gets a new
 * repository that wraps newly provided API services.
 */
package com.user.taxi.glad_driver.v2.data.di_module

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation.IUploadOrderTransportationDataApiService
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationApiService
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationPaymentApiService
import com.user.taxi.glad_driver.v2.data.repository.IReservationPaymentRepository
import com.user.taxi.glad_driver.v2.data.repository.IReservationUpdateStateRepository
import com.user.taxi.glad_driver.v2.data.repository.IUploadOrderTransportationDataRepository
import com.user.taxi.glad_driver.v2.data.repository.ReservationPaymentRepository
import com.user.taxi.glad_driver.v2.data.repository.ReservationUpdateStateRepository
import com.user.taxi.glad_driver.v2.data.repository.UploadOrderTransportationDataRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    @Provides
    fun provideReservationPaymentRepository(
        saveDriverInfoInApp: ISaveDriverInfoInApp,
        apiService: IReservationPaymentApiService
    ): IReservationPaymentRepository {
        // Passed positionally: the driver-info store first, then the payment API service.
        return ReservationPaymentRepository(
            saveDriverInfoInApp,
            apiService
        )
    }

    @Provides
    fun provideReservationUpdateStateRepository(
        reservationApiService: IReservationApiService,
        saveDriverInfoInApp: ISaveDriverInfoInApp
    ): IReservationUpdateStateRepository {
        // The argument order differs from the other two providers: the API service comes first and
        // the driver-info store second, matching ReservationUpdateStateRepository's positional
        // constructor.
        return ReservationUpdateStateRepository(
            reservationApiService,
            saveDriverInfoInApp
        )
    }

    @Provides
    fun provideUploadOrderTransportationDataRepository(
        saveDriverInfoInApp: ISaveDriverInfoInApp,
        apiService: IUploadOrderTransportationDataApiService
    ): IUploadOrderTransportationDataRepository {
        return UploadOrderTransportationDataRepository(
            saveDriverInfoInApp,
            apiService
        )
    }
}

/*
 * Hilt module that builds the domain use cases on top of the repositories and the Bluetooth model.
 * The three reservation and upload use cases each wrap one repository interface from
 * RepositoryModule. The Bluetooth use cases share the singleton IBluetoothModel from
 * BluetoothModule. Only the notification tracking use case is scoped @Singleton, so all of its
 * consumers share one instance, while the other use cases are rebuilt on each injection.
 */
package com.user.taxi.glad_driver.v2.domain.di_module

import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.v2.data.bluetooth.BleSessionStateStore
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel
import com.user.taxi.glad_driver.v2.data.repository.IReservationPaymentRepository
import com.user.taxi.glad_driver.v2.data.repository.IReservationUpdateStateRepository
import com.user.taxi.glad_driver.v2.data.repository.IUploadOrderTransportationDataRepository
import com.user.taxi.glad_driver.v2.domain.usecase.BleAutoConnectUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.IReservationPaymentUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.IUpdateAirportReservationRideStateUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.IUploadOrderTransportationDataUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.ReservationPaymentUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.UpdateAirportReservationRideStateUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.UploadOrderTransportationDataUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.bluetooth.ITrackBleNotificationsUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.bluetooth.TrackBleNotificationsUseCase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class UseCaseModule {

    @Provides
    fun provideReservationPaymentUseCase(
        repository: IReservationPaymentRepository
    ): IReservationPaymentUseCase {
        return ReservationPaymentUseCase(repository)
    }

    @Provides
    fun provideUpdateAirportReservationRideStateUseCase(
        repository: IReservationUpdateStateRepository
    ): IUpdateAirportReservationRideStateUseCase {
        return UpdateAirportReservationRideStateUseCase(repository)
    }

    @Provides
    fun provideUploadOrderTransportationDataUseCase(
        repository: IUploadOrderTransportationDataRepository
    ): IUploadOrderTransportationDataUseCase {
        return UploadOrderTransportationDataUseCase(repository)
    }

    /**
     * Hilt matches this provider by its IBleAutoConnectUseCase return type, not by the function
     * name. It is unscoped, so each injection gets its own use case object over the shared model
     * and session store.
     */
    @Provides
    fun provideBleReconnectUseCase(
        bluetoothModel: IBluetoothModel,
        bleSessionStateStore: BleSessionStateStore
    ): IBleAutoConnectUseCase {
        return BleAutoConnectUseCase(bluetoothModel, bleSessionStateStore)
    }

    @Provides
    @Singleton
    fun provideTrackBleNotificationsUseCase(
        bluetoothModel: IBluetoothModel,
        saveDriverRecordUtils: SaveDriverRecordUtils
    ): ITrackBleNotificationsUseCase {
        return TrackBleNotificationsUseCase(bluetoothModel, saveDriverRecordUtils)
    }
}

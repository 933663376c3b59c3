/*
 * Hilt module that assembles the Bluetooth meter stack as app-wide singletons: a converter
 * registry, BLE preferences built on the application context, and the IBluetoothModel built from
 * them. BluetoothModel also receives a session state store and a notification storage from the
 * graph. The @Singleton scope on each provider means every consumer of IBluetoothModel gets the
 * same instance and shares its state.
 */
package com.user.taxi.glad_driver.v2.data.di_module

import android.content.Context

import com.user.taxi.glad_driver.v2.data.bluetooth.BlePreferences
import com.user.taxi.glad_driver.v2.data.bluetooth.BleSessionStateStore
import com.user.taxi.glad_driver.v2.data.bluetooth.BlueMeterNotificationStorage
import com.user.taxi.glad_driver.v2.data.bluetooth.BluetoothModel
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel
import com.user.taxi.glad_driver.v2.data.bluetooth.converter.MeterConverterRegistry

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class BluetoothModule {

    @Provides
    @Singleton
    fun provideConverterRegistry(): MeterConverterRegistry {
        return MeterConverterRegistry()
    }

    @Provides
    @Singleton
    fun provideBlePreferences(
        @ApplicationContext context: Context
    ): BlePreferences {
        return BlePreferences(context)
    }

    @Provides
    @Singleton
    fun provideBleRepository(
        @ApplicationContext context: Context,
        converterRegistry: MeterConverterRegistry,
        blePreferences: BlePreferences,
        bleSessionStateStore: BleSessionStateStore,
        meterNotificationStorage: BlueMeterNotificationStorage,
    ): IBluetoothModel {
        // Named arguments tie each dependency to its parameter, so a change in the order of the
        // constructor's parameters cannot swap them silently.
        return BluetoothModel(
            context = context,
            converterRegistry = converterRegistry,
            blePreferences = blePreferences,
            bleSessionStateStore = bleSessionStateStore,
            meterNotificationStorage = meterNotificationStorage
        )
    }
}

/*
 * Assembles the Bluetooth model from five dependencies: an Android Context, a meter converter
 * registry, BLE preferences, a session state store and a meter notification store. The factory
 * stores the BluetoothModule plus one provider per dependency. On get, each provider is resolved
 * and the five objects go, in that order, to the module's provideBleRepository. Several of these
 * dependencies have their own factories, such as the converter registry, preferences and store
 * factories, and the providers passed here connect them. A null model from the module is rejected.
 */
package com.user.taxi.glad_driver.v2.data.di_module;

import android.content.Context;

import com.user.taxi.glad_driver.v2.data.bluetooth.BlePreferences;
import com.user.taxi.glad_driver.v2.data.bluetooth.BleSessionStateStore;
import com.user.taxi.glad_driver.v2.data.bluetooth.BlueMeterNotificationStorage;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.data.bluetooth.converter.MeterConverterRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The constructor parameter order must match the order get and create use, because the five
 * providers are passed positionally.
 */
public final class BluetoothModule_ProvideBleRepositoryFactory implements Factory<IBluetoothModel> {
  private final BluetoothModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MeterConverterRegistry> converterRegistryProvider;

  private final Provider<BlePreferences> blePreferencesProvider;

  private final Provider<BleSessionStateStore> bleSessionStateStoreProvider;

  private final Provider<BlueMeterNotificationStorage> meterNotificationStorageProvider;

  public BluetoothModule_ProvideBleRepositoryFactory(BluetoothModule module,
      Provider<Context> contextProvider,
      Provider<MeterConverterRegistry> converterRegistryProvider,
      Provider<BlePreferences> blePreferencesProvider,
      Provider<BleSessionStateStore> bleSessionStateStoreProvider,
      Provider<BlueMeterNotificationStorage> meterNotificationStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.converterRegistryProvider = converterRegistryProvider;
    this.blePreferencesProvider = blePreferencesProvider;
    this.bleSessionStateStoreProvider = bleSessionStateStoreProvider;
    this.meterNotificationStorageProvider = meterNotificationStorageProvider;
  }

  @Override
  public IBluetoothModel get() {
    // Providers are resolved left to right on every call. An exception from any provider stops
    // construction before the module method runs, and nothing is cached between calls.
    return provideBleRepository(module, contextProvider.get(), converterRegistryProvider.get(), blePreferencesProvider.get(), bleSessionStateStoreProvider.get(), meterNotificationStorageProvider.get());
  }

  /**
   * Same arguments and order as the constructor; create only wraps it.
   */
  public static BluetoothModule_ProvideBleRepositoryFactory create(BluetoothModule module,
      Provider<Context> contextProvider,
      Provider<MeterConverterRegistry> converterRegistryProvider,
      Provider<BlePreferences> blePreferencesProvider,
      Provider<BleSessionStateStore> bleSessionStateStoreProvider,
      Provider<BlueMeterNotificationStorage> meterNotificationStorageProvider) {
    return new BluetoothModule_ProvideBleRepositoryFactory(module, contextProvider, converterRegistryProvider, blePreferencesProvider, bleSessionStateStoreProvider, meterNotificationStorageProvider);
  }

  /**
   * Static route for callers that already hold all five dependencies. It skips the providers and
   * calls the module directly.
   */
  public static IBluetoothModel provideBleRepository(BluetoothModule instance, Context context,
      MeterConverterRegistry converterRegistry, BlePreferences blePreferences,
      BleSessionStateStore bleSessionStateStore,
      BlueMeterNotificationStorage meterNotificationStorage) {
    // A null repository from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBleRepository(context, converterRegistry, blePreferences, bleSessionStateStore, meterNotificationStorage));
  }
}

/*
 * Supplies the BLE notification tracking use case to Dagger, built from the Bluetooth model and
 * the driver record utility; get() resolves both providers, then defers to the static provide
 * method, which calls the module and refuses a null result.
 */
package com.user.taxi.glad_driver.v2.domain.di_module;

import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.domain.usecase.bluetooth.ITrackBleNotificationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideTrackBleNotificationsUseCaseFactory implements Factory<ITrackBleNotificationsUseCase> {
  private final UseCaseModule module;

  private final Provider<IBluetoothModel> bluetoothModelProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  public UseCaseModule_ProvideTrackBleNotificationsUseCaseFactory(UseCaseModule module,
      Provider<IBluetoothModel> bluetoothModelProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    this.module = module;
    this.bluetoothModelProvider = bluetoothModelProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
  }

  @Override
  public ITrackBleNotificationsUseCase get() {
    // Each get() call resolves both dependencies again from their providers; this factory keeps no
    // instance of its own between calls.
    return provideTrackBleNotificationsUseCase(module, bluetoothModelProvider.get(), saveDriverRecordUtilsProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get() is called.
   */
  public static UseCaseModule_ProvideTrackBleNotificationsUseCaseFactory create(UseCaseModule module,
      Provider<IBluetoothModel> bluetoothModelProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    return new UseCaseModule_ProvideTrackBleNotificationsUseCaseFactory(module, bluetoothModelProvider, saveDriverRecordUtilsProvider);
  }

  public static ITrackBleNotificationsUseCase provideTrackBleNotificationsUseCase(UseCaseModule instance,
      IBluetoothModel bluetoothModel, SaveDriverRecordUtils saveDriverRecordUtils) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackBleNotificationsUseCase(bluetoothModel, saveDriverRecordUtils));
  }
}

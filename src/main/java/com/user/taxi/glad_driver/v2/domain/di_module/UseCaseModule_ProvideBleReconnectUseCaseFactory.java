/*
 * Supplies the Bluetooth auto-connect use case to Dagger's object graph: get() pulls the Bluetooth
 * model and the BLE session state store from their providers and passes them with the module to
 * the static provide method, which calls the module's own provider method and rejects a null
 * result.
 */
package com.user.taxi.glad_driver.v2.domain.di_module;

import com.user.taxi.glad_driver.v2.data.bluetooth.BleSessionStateStore;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideBleReconnectUseCaseFactory implements Factory<IBleAutoConnectUseCase> {
  private final UseCaseModule module;

  private final Provider<IBluetoothModel> bluetoothModelProvider;

  private final Provider<BleSessionStateStore> bleSessionStateStoreProvider;

  public UseCaseModule_ProvideBleReconnectUseCaseFactory(UseCaseModule module,
      Provider<IBluetoothModel> bluetoothModelProvider,
      Provider<BleSessionStateStore> bleSessionStateStoreProvider) {
    this.module = module;
    this.bluetoothModelProvider = bluetoothModelProvider;
    this.bleSessionStateStoreProvider = bleSessionStateStoreProvider;
  }

  @Override
  public IBleAutoConnectUseCase get() {
    // Dependencies are fetched from their providers on each get() call, so whether the same model
    // or store instance comes back depends on how those providers are bound.
    return provideBleReconnectUseCase(module, bluetoothModelProvider.get(), bleSessionStateStoreProvider.get());
  }

  public static UseCaseModule_ProvideBleReconnectUseCaseFactory create(UseCaseModule module,
      Provider<IBluetoothModel> bluetoothModelProvider,
      Provider<BleSessionStateStore> bleSessionStateStoreProvider) {
    return new UseCaseModule_ProvideBleReconnectUseCaseFactory(module, bluetoothModelProvider, bleSessionStateStoreProvider);
  }

  public static IBleAutoConnectUseCase provideBleReconnectUseCase(UseCaseModule instance,
      IBluetoothModel bluetoothModel, BleSessionStateStore bleSessionStateStore) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing use case fails here at wiring time.
    return Preconditions.checkNotNullFromProvides(instance.provideBleReconnectUseCase(bluetoothModel, bleSessionStateStore));
  }
}

/*
 * Builds BlePreferences from an Android Context. The BluetoothModule and a Context provider are
 * stored at construction. Each get resolves the Context and hands it to the module's
 * provideBlePreferences, refusing a null result.
 */
package com.user.taxi.glad_driver.v2.data.di_module;

import android.content.Context;

import com.user.taxi.glad_driver.v2.data.bluetooth.BlePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothModule_ProvideBlePreferencesFactory implements Factory<BlePreferences> {
  private final BluetoothModule module;

  private final Provider<Context> contextProvider;

  public BluetoothModule_ProvideBlePreferencesFactory(BluetoothModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BlePreferences get() {
    // The Context is fetched fresh on every call; which Context arrives is decided by the
    // provider.
    return provideBlePreferences(module, contextProvider.get());
  }

  public static BluetoothModule_ProvideBlePreferencesFactory create(BluetoothModule module,
      Provider<Context> contextProvider) {
    return new BluetoothModule_ProvideBlePreferencesFactory(module, contextProvider);
  }

  public static BlePreferences provideBlePreferences(BluetoothModule instance, Context context) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBlePreferences(context));
  }
}

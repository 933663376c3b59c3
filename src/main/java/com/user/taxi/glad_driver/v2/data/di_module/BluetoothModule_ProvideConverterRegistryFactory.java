/*
 * Supplies the MeterConverterRegistry straight from the BluetoothModule, with no other inputs. get
 * delegates to the module's provideConverterRegistry on every call and rejects a null result.
 */
package com.user.taxi.glad_driver.v2.data.di_module;

import com.user.taxi.glad_driver.v2.data.bluetooth.converter.MeterConverterRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothModule_ProvideConverterRegistryFactory implements Factory<MeterConverterRegistry> {
  private final BluetoothModule module;

  public BluetoothModule_ProvideConverterRegistryFactory(BluetoothModule module) {
    this.module = module;
  }

  @Override
  public MeterConverterRegistry get() {
    // With no providers to resolve, each call depends only on what the module method returns.
    return provideConverterRegistry(module);
  }

  public static BluetoothModule_ProvideConverterRegistryFactory create(BluetoothModule module) {
    return new BluetoothModule_ProvideConverterRegistryFactory(module);
  }

  public static MeterConverterRegistry provideConverterRegistry(BluetoothModule instance) {
    // A null registry from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConverterRegistry());
  }
}

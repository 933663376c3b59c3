/*
 * Supplies BleSessionStateStore objects through Dagger's Factory interface. create always returns
 * one shared factory held in a nested holder class, while each get call constructs a new store.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth;

import dagger.internal.Factory;

public final class BleSessionStateStore_Factory implements Factory<BleSessionStateStore> {
  @Override
  public BleSessionStateStore get() {
    return newInstance();
  }

  public static BleSessionStateStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BleSessionStateStore newInstance() {
    return new BleSessionStateStore();
  }

  /**
   * The holder class is loaded only when create first reads INSTANCE, so the shared factory is
   * built lazily and once.
   */
  private static final class InstanceHolder {
    private static final BleSessionStateStore_Factory INSTANCE = new BleSessionStateStore_Factory();
  }
}

/*
 * Supplies BlueMeterNotificationStorage objects through Dagger's Factory interface. create always
 * hands back the same factory kept in a nested holder class, but get and newInstance each
 * construct a new storage object, so sharing depends on the caller.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth;

import dagger.internal.Factory;

public final class BlueMeterNotificationStorage_Factory implements Factory<BlueMeterNotificationStorage> {
  @Override
  public BlueMeterNotificationStorage get() {
    return newInstance();
  }

  public static BlueMeterNotificationStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BlueMeterNotificationStorage newInstance() {
    return new BlueMeterNotificationStorage();
  }

  private static final class InstanceHolder {
    private static final BlueMeterNotificationStorage_Factory INSTANCE = new BlueMeterNotificationStorage_Factory();
  }
}

/*
 * Exposes the concrete SaveDriverInfoInApp as the ISaveDriverInfoInApp interface. get() takes an
 * implementation from imlProvider and passes it through
 * LocalDataBaseModule.provideAbstractedSaveDriverInfoInApp, and that method's result becomes the
 * interface binding.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataBaseModule_ProvideAbstractedSaveDriverInfoInAppFactory implements Factory<ISaveDriverInfoInApp> {
  private final LocalDataBaseModule module;

  private final Provider<SaveDriverInfoInApp> imlProvider;

  public LocalDataBaseModule_ProvideAbstractedSaveDriverInfoInAppFactory(
      LocalDataBaseModule module, Provider<SaveDriverInfoInApp> imlProvider) {
    this.module = module;
    this.imlProvider = imlProvider;
  }

  @Override
  public ISaveDriverInfoInApp get() {
    // Each call fetches a value from imlProvider. Whether it is the same object each time depends
    // on that provider, not on this factory.
    return provideAbstractedSaveDriverInfoInApp(module, imlProvider.get());
  }

  public static LocalDataBaseModule_ProvideAbstractedSaveDriverInfoInAppFactory create(
      LocalDataBaseModule module, Provider<SaveDriverInfoInApp> imlProvider) {
    return new LocalDataBaseModule_ProvideAbstractedSaveDriverInfoInAppFactory(module, imlProvider);
  }

  public static ISaveDriverInfoInApp provideAbstractedSaveDriverInfoInApp(
      LocalDataBaseModule instance, SaveDriverInfoInApp iml) {
    // If the module returns null, this line fails with a NullPointerException rather than letting
    // null be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAbstractedSaveDriverInfoInApp(iml));
  }
}

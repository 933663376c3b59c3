/*
 * Builds SaveDriverInfoInApp from an Android Context by delegating to
 * LocalDataBaseModule.provideSaveDriverInfoInApp. get() resolves the Context first, and create()
 * is the static way to put the factory together from the module and the Context provider.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataBaseModule_ProvideSaveDriverInfoInAppFactory implements Factory<SaveDriverInfoInApp> {
  private final LocalDataBaseModule module;

  private final Provider<Context> contextProvider;

  public LocalDataBaseModule_ProvideSaveDriverInfoInAppFactory(LocalDataBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveDriverInfoInApp get() {
    // Nothing is cached here: each call resolves a Context and calls the module again.
    return provideSaveDriverInfoInApp(module, contextProvider.get());
  }

  public static LocalDataBaseModule_ProvideSaveDriverInfoInAppFactory create(
      LocalDataBaseModule module, Provider<Context> contextProvider) {
    return new LocalDataBaseModule_ProvideSaveDriverInfoInAppFactory(module, contextProvider);
  }

  public static SaveDriverInfoInApp provideSaveDriverInfoInApp(LocalDataBaseModule instance,
      Context context) {
    // Rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveDriverInfoInApp(context));
  }
}

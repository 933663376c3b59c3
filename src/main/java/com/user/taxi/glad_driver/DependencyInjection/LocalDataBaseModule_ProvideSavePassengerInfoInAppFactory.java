/*
 * Supplies SavePassengerInfoInApp from an Android Context. get() takes the Context from
 * contextProvider and passes it, with the stored LocalDataBaseModule, to the static
 * provideSavePassengerInfoInApp, which calls the module's method of the same name.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataBaseModule_ProvideSavePassengerInfoInAppFactory implements Factory<SavePassengerInfoInApp> {
  private final LocalDataBaseModule module;

  private final Provider<Context> contextProvider;

  public LocalDataBaseModule_ProvideSavePassengerInfoInAppFactory(LocalDataBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SavePassengerInfoInApp get() {
    // No instance is kept, so each call resolves a Context and asks the module again.
    return provideSavePassengerInfoInApp(module, contextProvider.get());
  }

  public static LocalDataBaseModule_ProvideSavePassengerInfoInAppFactory create(
      LocalDataBaseModule module, Provider<Context> contextProvider) {
    return new LocalDataBaseModule_ProvideSavePassengerInfoInAppFactory(module, contextProvider);
  }

  public static SavePassengerInfoInApp provideSavePassengerInfoInApp(LocalDataBaseModule instance,
      Context context) {
    // A null result from the module is turned into a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSavePassengerInfoInApp(context));
  }
}

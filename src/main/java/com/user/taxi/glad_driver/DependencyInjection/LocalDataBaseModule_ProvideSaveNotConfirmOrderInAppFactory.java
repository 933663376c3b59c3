/*
 * Supplies SaveNotConfirmOrderInApp by handing a Context from contextProvider to
 * LocalDataBaseModule.provideSaveNotConfirmOrderInApp. The type it yields is the input that
 * ModelModule_ProvideSaveNotConfirmOrderModelFactory expects from its own provider before building
 * the use case.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Respository.Local.SaveNotConfirmOrderInApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataBaseModule_ProvideSaveNotConfirmOrderInAppFactory implements Factory<SaveNotConfirmOrderInApp> {
  private final LocalDataBaseModule module;

  private final Provider<Context> contextProvider;

  public LocalDataBaseModule_ProvideSaveNotConfirmOrderInAppFactory(LocalDataBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveNotConfirmOrderInApp get() {
    // The Context is resolved on each call and the result is not held, so repeated calls reach the
    // module each time.
    return provideSaveNotConfirmOrderInApp(module, contextProvider.get());
  }

  public static LocalDataBaseModule_ProvideSaveNotConfirmOrderInAppFactory create(
      LocalDataBaseModule module, Provider<Context> contextProvider) {
    return new LocalDataBaseModule_ProvideSaveNotConfirmOrderInAppFactory(module, contextProvider);
  }

  public static SaveNotConfirmOrderInApp provideSaveNotConfirmOrderInApp(
      LocalDataBaseModule instance, Context context) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveNotConfirmOrderInApp(context));
  }
}

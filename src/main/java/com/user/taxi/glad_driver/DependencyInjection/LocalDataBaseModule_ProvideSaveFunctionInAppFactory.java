/*
 * Supplies SaveFunctionsInApp by handing a Context from contextProvider to the module's
 * provideSaveFunctionInApp. get() fetches the Context on each call and goes through the static
 * method, which callers that already hold a Context can also use directly.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataBaseModule_ProvideSaveFunctionInAppFactory implements Factory<SaveFunctionsInApp> {
  private final LocalDataBaseModule module;

  private final Provider<Context> contextProvider;

  public LocalDataBaseModule_ProvideSaveFunctionInAppFactory(LocalDataBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveFunctionsInApp get() {
    // Every get() runs the module method again, because this factory keeps no instance.
    return provideSaveFunctionInApp(module, contextProvider.get());
  }

  public static LocalDataBaseModule_ProvideSaveFunctionInAppFactory create(
      LocalDataBaseModule module, Provider<Context> contextProvider) {
    return new LocalDataBaseModule_ProvideSaveFunctionInAppFactory(module, contextProvider);
  }

  public static SaveFunctionsInApp provideSaveFunctionInApp(LocalDataBaseModule instance,
      Context context) {
    // A null return becomes a NullPointerException here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveFunctionInApp(context));
  }
}

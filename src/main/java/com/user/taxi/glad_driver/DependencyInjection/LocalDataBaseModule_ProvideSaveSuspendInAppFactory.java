/*
 * Supplies SaveSuspendInfoInApp by handing a Context from contextProvider to
 * LocalDataBaseModule.provideSaveSuspendInApp. get() fetches the Context on each call and goes
 * through the static method, which callers that already hold a Context can use directly.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataBaseModule_ProvideSaveSuspendInAppFactory implements Factory<SaveSuspendInfoInApp> {
  private final LocalDataBaseModule module;

  private final Provider<Context> contextProvider;

  public LocalDataBaseModule_ProvideSaveSuspendInAppFactory(LocalDataBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveSuspendInfoInApp get() {
    // This factory keeps no instance, so each get() calls the module method again with the current
    // Context.
    return provideSaveSuspendInApp(module, contextProvider.get());
  }

  public static LocalDataBaseModule_ProvideSaveSuspendInAppFactory create(
      LocalDataBaseModule module, Provider<Context> contextProvider) {
    return new LocalDataBaseModule_ProvideSaveSuspendInAppFactory(module, contextProvider);
  }

  public static SaveSuspendInfoInApp provideSaveSuspendInApp(LocalDataBaseModule instance,
      Context context) {
    // A null return from the module becomes a NullPointerException instead of an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveSuspendInApp(context));
  }
}

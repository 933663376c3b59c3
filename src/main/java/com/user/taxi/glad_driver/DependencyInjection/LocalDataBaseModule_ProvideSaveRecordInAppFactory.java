/*
 * Supplies SaveRecordInApp from an Android Context. get() takes the Context from contextProvider
 * and routes it, with the stored LocalDataBaseModule, through the static provideSaveRecordInApp to
 * the module's method of the same name.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Respository.Local.SaveRecordInApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataBaseModule_ProvideSaveRecordInAppFactory implements Factory<SaveRecordInApp> {
  private final LocalDataBaseModule module;

  private final Provider<Context> contextProvider;

  public LocalDataBaseModule_ProvideSaveRecordInAppFactory(LocalDataBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveRecordInApp get() {
    // Nothing is cached, so every call resolves the Context and reaches the module again.
    return provideSaveRecordInApp(module, contextProvider.get());
  }

  public static LocalDataBaseModule_ProvideSaveRecordInAppFactory create(LocalDataBaseModule module,
      Provider<Context> contextProvider) {
    return new LocalDataBaseModule_ProvideSaveRecordInAppFactory(module, contextProvider);
  }

  public static SaveRecordInApp provideSaveRecordInApp(LocalDataBaseModule instance, Context context) {
    // A null result from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveRecordInApp(context));
  }
}

/*
 * Builds SaveAppNotificationSettings from an Android Context. get() takes the Context from
 * contextProvider and passes it, with the stored LocalDataBaseModule, to the static
 * provideSaveAppNotificationSettings, which calls the module's method of the same name.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Respository.Local.SaveAppNotificationSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataBaseModule_ProvideSaveAppNotificationSettingsFactory implements Factory<SaveAppNotificationSettings> {
  private final LocalDataBaseModule module;

  private final Provider<Context> contextProvider;

  public LocalDataBaseModule_ProvideSaveAppNotificationSettingsFactory(LocalDataBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveAppNotificationSettings get() {
    // The Context is looked up on every call and no settings object is cached here, so each get()
    // asks the module again.
    return provideSaveAppNotificationSettings(module, contextProvider.get());
  }

  public static LocalDataBaseModule_ProvideSaveAppNotificationSettingsFactory create(
      LocalDataBaseModule module, Provider<Context> contextProvider) {
    return new LocalDataBaseModule_ProvideSaveAppNotificationSettingsFactory(module, contextProvider);
  }

  public static SaveAppNotificationSettings provideSaveAppNotificationSettings(
      LocalDataBaseModule instance, Context context) {
    // A null result from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveAppNotificationSettings(context));
  }
}

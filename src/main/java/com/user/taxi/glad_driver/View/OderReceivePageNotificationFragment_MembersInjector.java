/*
 * Implements Dagger's MembersInjector for OderReceivePageNotificationFragment. On injectMembers it
 * asks its Provider for a SaveAppNotificationSettings and writes it straight into the fragment's
 * field, which therefore cannot be private. The static helper performs only the assignment, so it
 * can also be called by itself with any instance.
 */
package com.user.taxi.glad_driver.View;

import com.user.taxi.glad_driver.Respository.Local.SaveAppNotificationSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OderReceivePageNotificationFragment_MembersInjector implements MembersInjector<OderReceivePageNotificationFragment> {
  private final Provider<SaveAppNotificationSettings> saveAppNotificationSettingsProvider;

  public OderReceivePageNotificationFragment_MembersInjector(
      Provider<SaveAppNotificationSettings> saveAppNotificationSettingsProvider) {
    this.saveAppNotificationSettingsProvider = saveAppNotificationSettingsProvider;
  }

  public static MembersInjector<OderReceivePageNotificationFragment> create(
      Provider<SaveAppNotificationSettings> saveAppNotificationSettingsProvider) {
    return new OderReceivePageNotificationFragment_MembersInjector(saveAppNotificationSettingsProvider);
  }

  @Override
  public void injectMembers(OderReceivePageNotificationFragment instance) {
    // get() is called again on every injection; whether the same object comes back depends on the
    // Provider's binding.
    injectSaveAppNotificationSettings(instance, saveAppNotificationSettingsProvider.get());
  }

  public static void injectSaveAppNotificationSettings(
      OderReceivePageNotificationFragment instance,
      SaveAppNotificationSettings saveAppNotificationSettings) {
    instance.saveAppNotificationSettings = saveAppNotificationSettings;
  }
}

/*
 * Implements Dagger's MembersInjector for ReLoginActivity, holding one Provider for each injected
 * field: SaveDriverRecordUtils and SaveAppNotificationSettings. injectMembers takes a value from
 * each Provider and passes it to the matching static helper, which assigns the activity's field
 * directly, so those fields cannot be private. Either helper can also be called alone to set just
 * its one field.
 */
package com.user.taxi.glad_driver.View;

import com.user.taxi.glad_driver.Respository.Local.SaveAppNotificationSettings;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReLoginActivity_MembersInjector implements MembersInjector<ReLoginActivity> {
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveAppNotificationSettings> saveAppNotificationSettingsProvider;

  public ReLoginActivity_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveAppNotificationSettings> saveAppNotificationSettingsProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveAppNotificationSettingsProvider = saveAppNotificationSettingsProvider;
  }

  public static MembersInjector<ReLoginActivity> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveAppNotificationSettings> saveAppNotificationSettingsProvider) {
    return new ReLoginActivity_MembersInjector(saveDriverRecordUtilsProvider, saveAppNotificationSettingsProvider);
  }

  @Override
  public void injectMembers(ReLoginActivity instance) {
    // Fields are filled in a fixed order, record utils first and then notification settings, with
    // one get() on each Provider per injection.
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveAppNotificationSettings(instance, saveAppNotificationSettingsProvider.get());
  }

  public static void injectSaveDriverRecordUtils(ReLoginActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectSaveAppNotificationSettings(ReLoginActivity instance,
      SaveAppNotificationSettings saveAppNotificationSettings) {
    instance.saveAppNotificationSettings = saveAppNotificationSettings;
  }
}

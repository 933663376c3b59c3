/*
 * Sets the two dependency fields of a ReservationNotificationActivity from Dagger Providers. The
 * providers are stored at construction. Each injectMembers call takes one fresh get() from each
 * provider and hands the result to a static inject method. That method assigns the activity's
 * public field directly, and it can also be called alone to set one field.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReservationNotificationActivity_MembersInjector implements MembersInjector<ReservationNotificationActivity> {
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  public ReservationNotificationActivity_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
  }

  public static MembersInjector<ReservationNotificationActivity> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    return new ReservationNotificationActivity_MembersInjector(saveDriverRecordUtilsProvider, saveDriverInfoInAppProvider);
  }

  @Override
  public void injectMembers(ReservationNotificationActivity instance) {
    // If the first provider throws, saveDriverInfoInApp is left unset, and the activity's env
    // would later return null for it.
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
  }

  public static void injectSaveDriverRecordUtils(ReservationNotificationActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectSaveDriverInfoInApp(ReservationNotificationActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    // Plain assignment with no null check; the activity's env getter hands this field to the
    // delegate on demand.
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }
}

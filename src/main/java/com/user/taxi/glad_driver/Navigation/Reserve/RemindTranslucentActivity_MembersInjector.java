/*
 * Sets the two dependency fields of a RemindTranslucentActivity from Dagger Providers. The
 * constructor or create stores the providers. On each call, injectMembers takes a fresh get() from
 * both providers and passes the results to the static inject methods. Those methods assign the
 * activity's public fields directly and can also be called alone.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemindTranslucentActivity_MembersInjector implements MembersInjector<RemindTranslucentActivity> {
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider;

  public RemindTranslucentActivity_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.driverTakingPassengerTagManagerProvider = driverTakingPassengerTagManagerProvider;
  }

  public static MembersInjector<RemindTranslucentActivity> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider) {
    return new RemindTranslucentActivity_MembersInjector(saveDriverRecordUtilsProvider, driverTakingPassengerTagManagerProvider);
  }

  @Override
  public void injectMembers(RemindTranslucentActivity instance) {
    // The record utility is set first; if its provider throws, the tag manager stays unset and
    // setPresenter would receive null.
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectDriverTakingPassengerTagManager(instance, driverTakingPassengerTagManagerProvider.get());
  }

  public static void injectSaveDriverRecordUtils(RemindTranslucentActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    // Plain assignment with no null check; the activity reads this field in onResume and in the
    // dismiss listener.
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectDriverTakingPassengerTagManager(RemindTranslucentActivity instance,
      DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
    instance.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
  }
}

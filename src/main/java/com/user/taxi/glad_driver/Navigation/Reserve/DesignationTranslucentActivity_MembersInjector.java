/*
 * Fills the three dependency fields of a DesignationTranslucentActivity from Dagger Providers. The
 * constructor (or create) only stores the providers; injectMembers then takes one object from each
 * provider and hands it to the matching static inject method, which writes the activity field
 * directly. The static methods can also be called alone to set a single field. Because the fields
 * are assigned directly, they must stay non-private and visible from this package.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DesignationTranslucentActivity_MembersInjector implements MembersInjector<DesignationTranslucentActivity> {
  // Kept, not resolved: get() is called again on every injectMembers call, so whether activities
  // share an object depends on the provider's scope.
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider;

  private final Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider;

  public DesignationTranslucentActivity_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.driverTakingPassengerTagManagerProvider = driverTakingPassengerTagManagerProvider;
    this.designatedReservationAlarmHandlerProvider = designatedReservationAlarmHandlerProvider;
  }

  public static MembersInjector<DesignationTranslucentActivity> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider) {
    return new DesignationTranslucentActivity_MembersInjector(saveDriverRecordUtilsProvider, driverTakingPassengerTagManagerProvider, designatedReservationAlarmHandlerProvider);
  }

  @Override
  public void injectMembers(DesignationTranslucentActivity instance) {
    // Fields are set in this order; if a provider's get() throws, the fields after it are left
    // unassigned.
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectDriverTakingPassengerTagManager(instance, driverTakingPassengerTagManagerProvider.get());
    injectDesignatedReservationAlarmHandler(instance, designatedReservationAlarmHandlerProvider.get());
  }

  public static void injectSaveDriverRecordUtils(DesignationTranslucentActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    // Plain assignment with no null check, so a null from the caller is stored as-is.
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectDriverTakingPassengerTagManager(DesignationTranslucentActivity instance,
      DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
    instance.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
  }

  public static void injectDesignatedReservationAlarmHandler(
      DesignationTranslucentActivity instance,
      DesignatedReservationAlarmHandler designatedReservationAlarmHandler) {
    instance.designatedReservationAlarmHandler = designatedReservationAlarmHandler;
  }
}

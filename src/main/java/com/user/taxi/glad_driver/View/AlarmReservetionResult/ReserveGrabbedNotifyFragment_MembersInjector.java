/*
 * Fills three fields of a ReserveGrabbedNotifyFragment from Dagger providers. The constructor or
 * create() only stores the three providers. injectMembers() then calls get() on each provider and
 * passes the result to a matching static setter, which writes straight into the fragment's field.
 * Each injection call asks every provider afresh, so whether a fragment receives a shared or a new
 * object depends on how that provider is bound. The static setters touch nothing but the given
 * instance, so each one can also be called alone to set a single field.
 */
package com.user.taxi.glad_driver.View.AlarmReservetionResult;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReserveGrabbedNotifyFragment_MembersInjector implements MembersInjector<ReserveGrabbedNotifyFragment> {
  private final Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  public ReserveGrabbedNotifyFragment_MembersInjector(
      Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    this.reservationGrabbedNotifyManagerProvider = reservationGrabbedNotifyManagerProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
  }

  public static MembersInjector<ReserveGrabbedNotifyFragment> create(
      Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    return new ReserveGrabbedNotifyFragment_MembersInjector(reservationGrabbedNotifyManagerProvider, saveDriverInfoInAppProvider, saveDriverRecordUtilsProvider);
  }

  @Override
  public void injectMembers(ReserveGrabbedNotifyFragment instance) {
    // Fields are set in the order manager, driver info, driver record. Each get() runs just before
    // its own setter, so a provider that throws leaves every later field unset.
    injectReservationGrabbedNotifyManager(instance, reservationGrabbedNotifyManagerProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
  }

  public static void injectReservationGrabbedNotifyManager(
      ReserveGrabbedNotifyFragment instance,
      ReservationGrabbedNotifyManager reservationGrabbedNotifyManager) {
    instance.reservationGrabbedNotifyManager = reservationGrabbedNotifyManager;
  }

  public static void injectSaveDriverInfoInApp(ReserveGrabbedNotifyFragment instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectSaveDriverRecordUtils(ReserveGrabbedNotifyFragment instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }
}

/*
 * Fills the six dependency fields of a LoginMultipleTimeAlarmActivity through Dagger's
 * MembersInjector contract. The constructor or the create factory receives six Providers and keeps
 * them unchanged. Each call to injectMembers asks every Provider for a value and passes it to a
 * matching static setter that writes one field on the activity. Injection must run on an activity
 * that already exists and before its code reads these fields.
 */
package com.user.taxi.glad_driver;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginMultipleTimeAlarmActivity_MembersInjector implements MembersInjector<LoginMultipleTimeAlarmActivity> {
  /**
   * Providers are held here and resolved later: get() runs once per injectMembers call, so whether
   * two injections share an object is up to the Provider, not this class.
   */
  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  private final Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider;

  private final Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider;

  /**
   * Stores the providers with no null checks. A null Provider is only noticed when injectMembers
   * calls get() on it and throws NullPointerException.
   */
  public LoginMultipleTimeAlarmActivity_MembersInjector(
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider,
      Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider) {
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
    this.saveSuspendInfoInAppProvider = saveSuspendInfoInAppProvider;
    this.reservationGrabbedNotifyManagerProvider = reservationGrabbedNotifyManagerProvider;
  }

  /**
   * Static factory that forwards its arguments in the same order as the constructor. Every
   * Provider here has a distinct type argument, so a swapped pair fails to compile rather than
   * wiring the wrong field.
   */
  public static MembersInjector<LoginMultipleTimeAlarmActivity> create(
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider,
      Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider) {
    return new LoginMultipleTimeAlarmActivity_MembersInjector(driverStatusManagerProvider, saveDriverInfoInAppProvider, savePassengerInfoInAppProvider, saveFunctionsInAppProvider, saveSuspendInfoInAppProvider, reservationGrabbedNotifyManagerProvider);
  }

  @Override
  public void injectMembers(LoginMultipleTimeAlarmActivity instance) {
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectSaveSuspendInfoInApp(instance, saveSuspendInfoInAppProvider.get());
    injectReservationGrabbedNotifyManager(instance, reservationGrabbedNotifyManagerProvider.get());
  }

  /**
   * Each static setter writes the activity field directly, so that field must be visible from this
   * package. A setter can be called on its own to set one dependency without resolving the rest.
   */
  public static void injectDriverStatusManager(LoginMultipleTimeAlarmActivity instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectSaveDriverInfoInApp(LoginMultipleTimeAlarmActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectSavePassengerInfoInApp(LoginMultipleTimeAlarmActivity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectSaveFunctionsInApp(LoginMultipleTimeAlarmActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  public static void injectSaveSuspendInfoInApp(LoginMultipleTimeAlarmActivity instance,
      SaveSuspendInfoInApp saveSuspendInfoInApp) {
    instance.saveSuspendInfoInApp = saveSuspendInfoInApp;
  }

  public static void injectReservationGrabbedNotifyManager(LoginMultipleTimeAlarmActivity instance,
      ReservationGrabbedNotifyManager reservationGrabbedNotifyManager) {
    instance.reservationGrabbedNotifyManager = reservationGrabbedNotifyManager;
  }
}

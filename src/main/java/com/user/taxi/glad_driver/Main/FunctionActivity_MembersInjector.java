/*
 * Fills the dependency fields of FunctionActivity from nine Dagger Providers. The constructor and
 * create both store one Provider per dependency. When injectMembers is called, it asks each
 * Provider for a value with get() and hands that value to a matching static setter, which writes
 * it straight into the activity's field. Writing the fields directly only compiles because they
 * are not private and FunctionActivity sits in the same package. Callers that already hold ready
 * objects can call the static setters themselves and skip the Providers.
 */
package com.user.taxi.glad_driver.Main;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements MembersInjector, so it only sets fields on an activity that already exists. It never
 * constructs the activity.
 */
public final class FunctionActivity_MembersInjector implements MembersInjector<FunctionActivity> {
  /**
   * Each Provider field is final and is set once in the constructor. Whether get() returns a new
   * object or a shared one depends on how that Provider is bound.
   */
  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider;

  /**
   * The nine parameters must arrive in exactly this order. Their types differ, so passing them in
   * the wrong order fails to compile rather than swapping dependencies.
   */
  public FunctionActivity_MembersInjector(
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider) {
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.reservationGrabbedNotifyManagerProvider = reservationGrabbedNotifyManagerProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.saveSuspendInfoInAppProvider = saveSuspendInfoInAppProvider;
  }

  /**
   * A static factory that does the same as the constructor. It returns the instance typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<FunctionActivity> create(
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider) {
    return new FunctionActivity_MembersInjector(savePassengerInfoInAppProvider, saveDriverInfoInAppProvider, driverStatusManagerProvider, saveFunctionsInAppProvider, saveDriverRecordUtilsProvider, reservationGrabbedNotifyManagerProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider, saveSuspendInfoInAppProvider);
  }

  /**
   * Fields are assigned one after another in the order below. If any get() throws, the fields
   * after it keep their previous values, which is null on a fresh activity. A dependency added to
   * FunctionActivity needs a Provider field, a constructor and create parameter, a line here and a
   * setter.
   */
  @Override
  public void injectMembers(FunctionActivity instance) {
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectReservationGrabbedNotifyManager(instance, reservationGrabbedNotifyManagerProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectSaveSuspendInfoInApp(instance, saveSuspendInfoInAppProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check. Passing null leaves that field null
   * until it is injected again.
   */
  public static void injectSavePassengerInfoInApp(FunctionActivity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectSaveDriverInfoInApp(FunctionActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectDriverStatusManager(FunctionActivity instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectSaveFunctionsInApp(FunctionActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  public static void injectSaveDriverRecordUtils(FunctionActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectReservationGrabbedNotifyManager(FunctionActivity instance,
      ReservationGrabbedNotifyManager reservationGrabbedNotifyManager) {
    instance.reservationGrabbedNotifyManager = reservationGrabbedNotifyManager;
  }

  public static void injectTokenExpiredHandler(FunctionActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(FunctionActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectSaveSuspendInfoInApp(FunctionActivity instance,
      SaveSuspendInfoInApp saveSuspendInfoInApp) {
    instance.saveSuspendInfoInApp = saveSuspendInfoInApp;
  }
}

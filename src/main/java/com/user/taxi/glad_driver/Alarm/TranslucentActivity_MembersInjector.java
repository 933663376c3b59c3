/*
 * Fills the five @Inject fields of TranslucentActivity from Dagger Providers. An instance keeps
 * one Provider per field, supplied through the constructor or the create factory. injectMembers
 * calls get() on each Provider and passes the value to a static helper that assigns the matching
 * field. Because the helpers write the fields directly, those fields must stay accessible from
 * this class. Activity fields without @Inject, such as reservationApiService, are left for
 * onCreate to set.
 */
package com.user.taxi.glad_driver.Alarm;

import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TranslucentActivity_MembersInjector implements MembersInjector<TranslucentActivity> {
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider;

  /**
   * Providers are only stored here, so no dependency is obtained until injectMembers runs.
   */
  public TranslucentActivity_MembersInjector(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider) {
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.designatedReservationAlarmHandlerProvider = designatedReservationAlarmHandlerProvider;
  }

  /**
   * Static factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<TranslucentActivity> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider) {
    return new TranslucentActivity_MembersInjector(saveDriverInfoInAppProvider, saveDriverRecordUtilsProvider, saveFunctionsInAppProvider, tokenExpiredHandlerProvider, designatedReservationAlarmHandlerProvider);
  }

  @Override
  public void injectMembers(TranslucentActivity instance) {
    // get() is called on every injection, so whether two activities share an instance depends on
    // how each binding is scoped, not on this class.
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectDesignatedReservationAlarmHandler(instance, designatedReservationAlarmHandlerProvider.get());
  }

  /**
   * The annotation names the exact field the helper writes. Each helper is public static, so one
   * field can be set without the others.
   */
  @InjectedFieldSignature("com.user.taxi.glad_driver.Alarm.TranslucentActivity.saveDriverInfoInApp")
  public static void injectSaveDriverInfoInApp(TranslucentActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Alarm.TranslucentActivity.saveDriverRecordUtils")
  public static void injectSaveDriverRecordUtils(TranslucentActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Alarm.TranslucentActivity.saveFunctionsInApp")
  public static void injectSaveFunctionsInApp(TranslucentActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Alarm.TranslucentActivity.tokenExpiredHandler")
  public static void injectTokenExpiredHandler(TranslucentActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Alarm.TranslucentActivity.designatedReservationAlarmHandler")
  public static void injectDesignatedReservationAlarmHandler(TranslucentActivity instance,
      DesignatedReservationAlarmHandler designatedReservationAlarmHandler) {
    // onCreate uses designatedReservationAlarmHandler, so this assignment must be done before
    // onCreate's body runs.
    instance.designatedReservationAlarmHandler = designatedReservationAlarmHandler;
  }
}

/*
 * Sets the six injected fields of ReserveCheckOrderInfoActivity from Dagger providers. The
 * constructor, or create, stores one provider per dependency. injectMembers then asks each
 * provider for an instance and passes it to the matching static inject method, which writes the
 * activity field directly. The static methods need no injector instance, so the fields they write
 * must stay non-private and in this package.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so a component can fill an existing activity instance
 * instead of constructing one.
 */
public final class ReserveCheckOrderInfoActivity_MembersInjector implements MembersInjector<ReserveCheckOrderInfoActivity> {
  /**
   * Providers are held rather than instances, so every injectMembers call fetches values again,
   * and whether these are new or shared objects depends on each provider's scope.
   */
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider;

  private final Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until
   * injectMembers runs.
   */
  public ReserveCheckOrderInfoActivity_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.driverTakingPassengerTagManagerProvider = driverTakingPassengerTagManagerProvider;
    this.reservationGrabbedNotifyManagerProvider = reservationGrabbedNotifyManagerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  /**
   * Static factory that passes its six providers unchanged to the constructor, in the same order.
   */
  public static MembersInjector<ReserveCheckOrderInfoActivity> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new ReserveCheckOrderInfoActivity_MembersInjector(saveDriverRecordUtilsProvider, saveDriverInfoInAppProvider, tokenExpiredHandlerProvider, driverTakingPassengerTagManagerProvider, reservationGrabbedNotifyManagerProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(ReserveCheckOrderInfoActivity instance) {
    // The fields are assigned one at a time in this order, so if a provider's get throws, the
    // fields after it stay unset.
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectDriverTakingPassengerTagManager(instance, driverTakingPassengerTagManagerProvider.get());
    injectReservationGrabbedNotifyManager(instance, reservationGrabbedNotifyManagerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null from a provider leaves the activity field
   * null.
   */
  public static void injectSaveDriverRecordUtils(ReserveCheckOrderInfoActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectSaveDriverInfoInApp(ReserveCheckOrderInfoActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectTokenExpiredHandler(ReserveCheckOrderInfoActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectDriverTakingPassengerTagManager(ReserveCheckOrderInfoActivity instance,
      DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
    instance.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
  }

  public static void injectReservationGrabbedNotifyManager(ReserveCheckOrderInfoActivity instance,
      ReservationGrabbedNotifyManager reservationGrabbedNotifyManager) {
    instance.reservationGrabbedNotifyManager = reservationGrabbedNotifyManager;
  }

  public static void injectResponseResultHandler(ReserveCheckOrderInfoActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

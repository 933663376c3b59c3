/*
 * Assigns the five injected dependencies of a ReserveOrderInfoActivity, which reads them in
 * onCreate to build presenters and the view-env objects. One Provider per dependency is kept, set
 * through the constructor or the static create factory. injectMembers pulls a value from each
 * provider and passes it to the matching static inject method, which writes the public activity
 * field. The static inject methods can also set a single field from a value obtained elsewhere.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReserveOrderInfoActivity_MembersInjector implements MembersInjector<ReserveOrderInfoActivity> {
  /**
   * Providers rather than values are held, so each injectMembers call asks for the values again;
   * whether the same instance returns depends on the provider's binding.
   */
  private final Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  public ReserveOrderInfoActivity_MembersInjector(
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.driverTakingPassengerTagManagerProvider = driverTakingPassengerTagManagerProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  /**
   * Equivalent to the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<ReserveOrderInfoActivity> create(
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new ReserveOrderInfoActivity_MembersInjector(driverTakingPassengerTagManagerProvider, saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider, saveDriverInfoInAppProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(ReserveOrderInfoActivity instance) {
    // Assignments run in this fixed order. If one provider's get throws, the fields set before it
    // keep their values and the rest stay as they were. All five must be set before the activity's
    // setPresenter runs, since the API service and the navigator presenter are built from them.
    injectDriverTakingPassengerTagManager(instance, driverTakingPassengerTagManagerProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  /**
   * Writes the field exactly as given, null included; the activity builds its grabbed-reservation
   * navigator presenter from this value.
   */
  public static void injectDriverTakingPassengerTagManager(ReserveOrderInfoActivity instance,
      DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
    instance.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
  }

  public static void injectSaveDriverRecordUtils(ReserveOrderInfoActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectTokenExpiredHandler(ReserveOrderInfoActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectSaveDriverInfoInApp(ReserveOrderInfoActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectResponseResultHandler(ReserveOrderInfoActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

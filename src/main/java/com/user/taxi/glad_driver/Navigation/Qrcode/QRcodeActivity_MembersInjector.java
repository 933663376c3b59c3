/*
 * Fills the six public @Inject fields of QRcodeActivity from six Providers handed in at
 * construction. The static create method only forwards its providers to the constructor.
 * injectMembers calls get() on each provider once, in a fixed order: driver info, token handler,
 * response handler, status manager, passenger info, then functions. It passes each value to the
 * matching static inject method. Each of those methods just assigns one field, so it can also be
 * called alone to set a single dependency. Whether get() returns a new or a shared object depends
 * on how each provider is bound.
 */
package com.user.taxi.glad_driver.Navigation.Qrcode;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRcodeActivity_MembersInjector implements MembersInjector<QRcodeActivity> {
  /**
   * Each provider is final and is kept so injectMembers can call get() every time it runs.
   */
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  public QRcodeActivity_MembersInjector(Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
  }

  public static MembersInjector<QRcodeActivity> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    return new QRcodeActivity_MembersInjector(saveDriverInfoInAppProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider, driverStatusManagerProvider, savePassengerInfoInAppProvider, saveFunctionsInAppProvider);
  }

  @Override
  public void injectMembers(QRcodeActivity instance) {
    // Each call to injectMembers asks every provider again, so injecting the same activity twice
    // replaces all six fields.
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
  }

  /**
   * Writes straight to the public field, with no null check, and overwrites any earlier value.
   */
  public static void injectSaveDriverInfoInApp(QRcodeActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectTokenExpiredHandler(QRcodeActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(QRcodeActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectDriverStatusManager(QRcodeActivity instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectSavePassengerInfoInApp(QRcodeActivity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectSaveFunctionsInApp(QRcodeActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }
}

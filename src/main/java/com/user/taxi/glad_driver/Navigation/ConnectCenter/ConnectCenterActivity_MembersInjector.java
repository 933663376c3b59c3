/*
 * Fills the six injected fields of ConnectCenterActivity from Dagger providers. create builds an
 * injector from the six providers, and injectMembers pulls one value from each provider and writes
 * it into the activity. Each static inject method assigns one field directly, which is why those
 * fields in the activity cannot be private.
 */
package com.user.taxi.glad_driver.Navigation.ConnectCenter;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one Provider per injected field. It keeps the providers rather than their values, so every
 * injection asks each provider again.
 */
public final class ConnectCenterActivity_MembersInjector implements MembersInjector<ConnectCenterActivity> {
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  /**
   * The parameter order must match create; all six providers are stored unchanged and are never
   * reassigned.
   */
  public ConnectCenterActivity_MembersInjector(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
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

  /**
   * Static factory that only forwards the six providers to the constructor in the same order.
   */
  public static MembersInjector<ConnectCenterActivity> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    return new ConnectCenterActivity_MembersInjector(saveDriverInfoInAppProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider, driverStatusManagerProvider, savePassengerInfoInAppProvider, saveFunctionsInAppProvider);
  }

  @Override
  public void injectMembers(ConnectCenterActivity instance) {
    // get() is called once per field on each injection, so whether instances are shared depends on
    // each provider's binding. The fields are set in this fixed order, and each step is a plain
    // assignment that does not depend on the others.
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
  }

  /**
   * Each static setter writes one field without checks, so a null argument leaves that field null.
   */
  public static void injectSaveDriverInfoInApp(ConnectCenterActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectTokenExpiredHandler(ConnectCenterActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(ConnectCenterActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectDriverStatusManager(ConnectCenterActivity instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectSavePassengerInfoInApp(ConnectCenterActivity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectSaveFunctionsInApp(ConnectCenterActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }
}

/*
 * Fills the fields of an already built MapService with seven dependencies, each taken from its own
 * Provider. The constructor and create only store the providers. injectMembers later pulls one
 * value from each provider and passes it to a matching static inject method, which assigns the
 * field directly. Because those methods write the fields by name from another class, each target
 * field in MapService must stay at least package-visible and keep the exact name and type used
 * here. Any static inject method can also be called alone to set or replace one field.
 */
package com.user.taxi.glad_driver.Service;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapService_MembersInjector implements MembersInjector<MapService> {
  /**
   * Each provider field is final and set only in the constructor. Values are drawn from a provider
   * only when injectMembers runs, not when the injector is built.
   */
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  /**
   * Stores the seven providers without calling them, so building the injector creates no
   * dependency yet.
   */
  public MapService_MembersInjector(Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  /**
   * Forwards to the constructor in the same order. All seven parameter types differ, so a call
   * with the providers in the wrong order fails to compile instead of mixing up fields.
   */
  public static MembersInjector<MapService> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new MapService_MembersInjector(saveDriverInfoInAppProvider, driverStatusManagerProvider, saveDriverRecordUtilsProvider, saveFunctionsInAppProvider, savePassengerInfoInAppProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  /**
   * Calls get() on every provider once per call, so injecting the same MapService twice overwrites
   * each field with whatever the providers return the second time. Assignments run in this fixed
   * order, and if a provider throws, the fields after it keep their previous values.
   */
  @Override
  public void injectMembers(MapService instance) {
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  /**
   * A bare field write with no null check, so passing null clears the field.
   */
  public static void injectSaveDriverInfoInApp(MapService instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectDriverStatusManager(MapService instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectSaveDriverRecordUtils(MapService instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectSaveFunctionsInApp(MapService instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  public static void injectSavePassengerInfoInApp(MapService instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectTokenExpiredHandler(MapService instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(MapService instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

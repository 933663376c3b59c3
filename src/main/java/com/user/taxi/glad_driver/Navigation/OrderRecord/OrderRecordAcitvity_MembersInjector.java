/*
 * Fills seven injected fields of OrderRecordAcitvity. Each dependency has its own Provider: driver
 * info, passenger info, driver records, token-expiry handling, driver status, response handling
 * and enabled functions. injectMembers takes a value from each provider and assigns it to the
 * activity's field of the same name. Nothing is read from the providers before injectMembers, and
 * the static inject methods set one field each without an injector instance.
 */
package com.user.taxi.glad_driver.Navigation.OrderRecord;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderRecordAcitvity_MembersInjector implements MembersInjector<OrderRecordAcitvity> {
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  /**
   * Parameter order must match create and its callers. All seven provider types differ, so a
   * swapped argument fails to compile instead of wiring the wrong dependency.
   */
  public OrderRecordAcitvity_MembersInjector(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
  }

  /**
   * Factory returning the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<OrderRecordAcitvity> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    return new OrderRecordAcitvity_MembersInjector(saveDriverInfoInAppProvider, savePassengerInfoInAppProvider, saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider, driverStatusManagerProvider, responseResultHandlerProvider, saveFunctionsInAppProvider);
  }

  /**
   * Makes seven get() calls per injection, one per field, in constructor order. The writes do not
   * depend on each other, and each get() may or may not build a new object, depending on the
   * binding.
   */
  @Override
  public void injectMembers(OrderRecordAcitvity instance) {
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
  }

  /**
   * Assigns from outside the activity, so each target field must be at least package-visible.
   * Within this class, these static setters are the only place the fields are written.
   */
  public static void injectSaveDriverInfoInApp(OrderRecordAcitvity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectSavePassengerInfoInApp(OrderRecordAcitvity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectSaveDriverRecordUtils(OrderRecordAcitvity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectTokenExpiredHandler(OrderRecordAcitvity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectDriverStatusManager(OrderRecordAcitvity instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectResponseResultHandler(OrderRecordAcitvity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  /**
   * Adding a dependency means extending the constructor, create, injectMembers and a new static
   * setter together, or that field is never set.
   */
  public static void injectSaveFunctionsInApp(OrderRecordAcitvity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }
}

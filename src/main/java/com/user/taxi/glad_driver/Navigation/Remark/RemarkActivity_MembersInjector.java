/*
 * Assigns RemarkActivity's seven @Inject fields from Providers. Each Provider is stored when the
 * injector is built, either through the constructor or through the static create factory.
 * injectMembers then calls get() on each Provider and passes the result to the matching static
 * inject method, which writes the public field. Each static inject method can also be called on
 * its own to set a single field on an activity.
 */
package com.user.taxi.glad_driver.Navigation.Remark;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds Providers rather than instances, so each injection resolves its dependency at that moment;
 * whoever supplies a Provider decides whether get() returns a shared or a fresh object.
 */
public final class RemarkActivity_MembersInjector implements MembersInjector<RemarkActivity> {
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  /**
   * The parameter order matches create and the field declarations; a swapped argument of the same
   * type would go unnoticed.
   */
  public RemarkActivity_MembersInjector(Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
  }

  /**
   * Static factory that does the same as the constructor and takes the arguments in the same
   * order.
   */
  public static MembersInjector<RemarkActivity> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    return new RemarkActivity_MembersInjector(saveDriverInfoInAppProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider, driverStatusManagerProvider, savePassengerInfoInAppProvider, saveFunctionsInAppProvider, saveDriverRecordUtilsProvider);
  }

  @Override
  public void injectMembers(RemarkActivity instance) {
    // Fills the fields in a fixed order. No assignment depends on another, and each Provider's
    // get() is called exactly once per injected activity.
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
  }

  /**
   * Writes the field directly, which requires it to be accessible from this class. The other six
   * inject methods follow the same pattern, one field each.
   */
  public static void injectSaveDriverInfoInApp(RemarkActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectTokenExpiredHandler(RemarkActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(RemarkActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectDriverStatusManager(RemarkActivity instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectSavePassengerInfoInApp(RemarkActivity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectSaveFunctionsInApp(RemarkActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  public static void injectSaveDriverRecordUtils(RemarkActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }
}

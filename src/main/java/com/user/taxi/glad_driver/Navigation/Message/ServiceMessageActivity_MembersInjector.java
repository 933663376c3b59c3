/*
 * Fills the six @Inject fields of ServiceMessageActivity. It keeps one Provider per field, and
 * injectMembers takes a value from each provider and writes it into the matching field through the
 * static inject methods. create is a static factory that passes the same six providers to the
 * constructor. The static setters assign the fields directly, so those fields cannot be private in
 * the activity.
 */
package com.user.taxi.glad_driver.Navigation.Message;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ServiceMessageActivity_MembersInjector implements MembersInjector<ServiceMessageActivity> {
  // The providers are kept, not their values. Each call to injectMembers asks every provider
  // again, so each activity gets whatever the providers return at that moment.
  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  // The argument order must match create and the activity's dependency list; a swapped pair of
  // arguments of the same type would go unnoticed.
  public ServiceMessageActivity_MembersInjector(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
  }

  public static MembersInjector<ServiceMessageActivity> create(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider) {
    return new ServiceMessageActivity_MembersInjector(tokenExpiredHandlerProvider, driverStatusManagerProvider, savePassengerInfoInAppProvider, saveDriverInfoInAppProvider, responseResultHandlerProvider, saveDriverRecordUtilsProvider);
  }

  @Override
  public void injectMembers(ServiceMessageActivity instance) {
    // Sets all six fields, one after another. This must finish before the activity's onCreate body
    // uses any of them.
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
  }

  // Each static setter only assigns its field, with no null check. A null from a provider
  // therefore stays null in the activity until the field is used.
  public static void injectTokenExpiredHandler(ServiceMessageActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    // This direct write needs the field to be public or package-private in the activity.
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectDriverStatusManager(ServiceMessageActivity instance,
      DriverStatusManager driverStatusManager) {
    // This field is package-private in the activity, which works because this class is in the same
    // package.
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectSavePassengerInfoInApp(ServiceMessageActivity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectSaveDriverInfoInApp(ServiceMessageActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectResponseResultHandler(ServiceMessageActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectSaveDriverRecordUtils(ServiceMessageActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }
}

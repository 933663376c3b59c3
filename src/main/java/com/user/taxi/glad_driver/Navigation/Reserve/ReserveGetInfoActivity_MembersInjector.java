/*
 * Fills the six injected fields of a ReserveGetInfoActivity from providers. The constructor, or
 * create, stores one provider per field. injectMembers then calls get once on each provider and
 * passes the result to the matching static inject method, which writes straight to the activity's
 * field. Because the writes are plain field assignments from another class in the same package,
 * those fields cannot be private in the activity.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Holds nothing but the six providers, so one instance can inject any number of activities, and
 * each injection asks every provider again.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReserveGetInfoActivity_MembersInjector implements MembersInjector<ReserveGetInfoActivity> {
  // Providers are kept instead of values, so each injectMembers call receives whatever instance
  // the provider hands out at that moment.
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  // Parameter order matches the field order and the order used by create; swapping two of them
  // would not compile only when their types differ.
  public ReserveGetInfoActivity_MembersInjector(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  // Static factory that only forwards the same six providers, in the same order, to the
  // constructor.
  public static MembersInjector<ReserveGetInfoActivity> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new ReserveGetInfoActivity_MembersInjector(saveDriverInfoInAppProvider, driverStatusManagerProvider, saveDriverRecordUtilsProvider, savePassengerInfoInAppProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(ReserveGetInfoActivity instance) {
    // All six fields are set before this method returns. None of the assignments reads another
    // field, so their order does not matter.
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  // The annotation records the full name of the target field. The method itself is a plain
  // assignment and can be called on its own to set just this one field.
  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetInfoActivity.saveDriverInfoInApp")
  public static void injectSaveDriverInfoInApp(ReserveGetInfoActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetInfoActivity.driverStatusManager")
  public static void injectDriverStatusManager(ReserveGetInfoActivity instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetInfoActivity.saveDriverRecordUtils")
  public static void injectSaveDriverRecordUtils(ReserveGetInfoActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetInfoActivity.savePassengerInfoInApp")
  public static void injectSavePassengerInfoInApp(ReserveGetInfoActivity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetInfoActivity.tokenExpiredHandler")
  public static void injectTokenExpiredHandler(ReserveGetInfoActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetInfoActivity.responseResultHandler")
  public static void injectResponseResultHandler(ReserveGetInfoActivity instance,
      ResponseResultHandler responseResultHandler) {
    // Last of the six setters; like the others, it assigns the value as given, without a null
    // check.
    instance.responseResultHandler = responseResultHandler;
  }
}

/*
 * Dagger members injector that fills the five @Inject fields of ReservationDetail. It holds one
 * Provider per dependency. injectMembers asks each provider for a value and passes it to the
 * matching static inject method, which writes the activity's public field directly. The static
 * inject methods are public and can be called on their own to set a single field.
 */
package com.user.taxi.glad_driver.Navigation.OrderRecord;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReservationDetail_MembersInjector implements MembersInjector<ReservationDetail> {
  // One provider per injected field, fixed at construction; whether each get() returns a new or
  // shared object is decided by that provider's binding.
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  // Providers are stored as given with no null checks; a null provider fails only when
  // injectMembers calls get() on it.
  public ReservationDetail_MembersInjector(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  // Static factory that does the same as the constructor but returns the injector typed as the
  // MembersInjector interface.
  public static MembersInjector<ReservationDetail> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new ReservationDetail_MembersInjector(saveDriverInfoInAppProvider, saveDriverRecordUtilsProvider, saveFunctionsInAppProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  // Each call pulls one value from every provider and overwrites all five fields on the given
  // instance, in declaration order.
  @Override
  public void injectMembers(ReservationDetail instance) {
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    // ReservationDetail passes this handler to both UI operations objects in onCreate, so
    // injection must finish before that point.
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  // Plain field assignment with no null check; ReservationDetail passes this value into its
  // ReservationApiService and both view environments.
  public static void injectSaveDriverInfoInApp(ReservationDetail instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectSaveDriverRecordUtils(ReservationDetail instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectSaveFunctionsInApp(ReservationDetail instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  public static void injectTokenExpiredHandler(ReservationDetail instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(ReservationDetail instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

/*
 * Fills the dependency fields of a SigningUpdateActivity through Dagger's MembersInjector
 * contract. The constructor or create keeps five Providers, and injectMembers pulls one object
 * from each and hands it to a static inject method that writes the activity's field. It depends on
 * the same five types as the ModifySigningActivity injector, but its constructor takes them in a
 * different order: info, record, token handler, response handler, functions. Any call site has to
 * follow this order, although a mismatch in the Provider types fails to compile. The activity must
 * be injected before it touches these fields.
 */
package com.user.taxi.glad_driver.Navigation.Signing;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SigningUpdateActivity_MembersInjector
    implements MembersInjector<SigningUpdateActivity> {
  /**
   * Holding Providers rather than objects lets each injection ask for values afresh; the binding's
   * scope decides whether the same object comes back.
   */
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  public SigningUpdateActivity_MembersInjector(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
  }

  public static MembersInjector<SigningUpdateActivity> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider) {
    return new SigningUpdateActivity_MembersInjector(
        saveDriverInfoInAppProvider,
        saveDriverRecordUtilsProvider,
        tokenExpiredHandlerProvider,
        responseResultHandlerProvider,
        saveFunctionsInAppProvider);
  }

  /**
   * A throwing Provider aborts the loop at that point, so a failure on the token handler leaves
   * the response handler and functions fields unassigned.
   */
  @Override
  public void injectMembers(SigningUpdateActivity instance) {
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
  }

  public static void injectSaveDriverInfoInApp(
      SigningUpdateActivity instance, SaveDriverInfoInApp saveDriverInfoInApp) {
    // Writes the field directly, so it must not be private to the activity; a null argument is
    // stored without complaint.
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectSaveDriverRecordUtils(
      SigningUpdateActivity instance, SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectTokenExpiredHandler(
      SigningUpdateActivity instance, TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(
      SigningUpdateActivity instance, ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectSaveFunctionsInApp(
      SigningUpdateActivity instance, SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }
}

/*
 * Fills the dependency fields of a ModifySigningActivity through Dagger's MembersInjector
 * contract. The constructor, or the static create factory, stores five javax.inject Providers;
 * injectMembers then calls get() on each one once and passes the result to the matching static
 * inject method, which assigns it straight to the activity's field. Each static inject method can
 * also be called on its own to set a single field. Injection has to run before the activity reads
 * any of these fields, because until then none of them holds an injected value.
 */
package com.user.taxi.glad_driver.Navigation.Signing;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifySigningActivity_MembersInjector
    implements MembersInjector<ModifySigningActivity> {
  /**
   * The Provider is kept instead of its value, so each injectMembers call asks again; whether
   * get() returns a shared object or a new one depends on how the binding is scoped.
   */
  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  public ModifySigningActivity_MembersInjector(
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

  /**
   * Same result as calling the constructor; each Provider has a different type argument, so
   * passing them in the wrong order does not compile.
   */
  public static MembersInjector<ModifySigningActivity> create(
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new ModifySigningActivity_MembersInjector(
        saveDriverInfoInAppProvider,
        saveDriverRecordUtilsProvider,
        saveFunctionsInAppProvider,
        tokenExpiredHandlerProvider,
        responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(ModifySigningActivity instance) {
    // Assigns in this order: driver info, driver record utils, functions, token-expired handler,
    // response handler; if a Provider throws, the exception stops injection and the later fields
    // stay unset.
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  public static void injectSaveDriverInfoInApp(
      ModifySigningActivity instance, SaveDriverInfoInApp saveDriverInfoInApp) {
    // Direct assignment means the activity's field must be visible from this package, so it cannot
    // be private; no null check is made, so a null value is stored as it is.
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectSaveDriverRecordUtils(
      ModifySigningActivity instance, SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectSaveFunctionsInApp(
      ModifySigningActivity instance, SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  public static void injectTokenExpiredHandler(
      ModifySigningActivity instance, TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(
      ModifySigningActivity instance, ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

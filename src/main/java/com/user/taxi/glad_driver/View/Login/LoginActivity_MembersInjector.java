/*
 * Injects LoginActivity's three @Inject fields from their providers. Each injectMembers call takes
 * one value from each provider and assigns them in order: driver info store, record utils, token
 * handler. The static inject methods write the fields directly. tokenExpiredHandler is
 * package-private, so this class must stay in LoginActivity's package.
 */
package com.user.taxi.glad_driver.View.Login;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<SaveDriverInfoInApp> saveDataInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  public LoginActivity_MembersInjector(Provider<SaveDriverInfoInApp> saveDataInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider) {
    this.saveDataInAppProvider = saveDataInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<SaveDriverInfoInApp> saveDataInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider) {
    return new LoginActivity_MembersInjector(saveDataInAppProvider, saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Providers are asked again on every call, so whether the activity gets a shared object or a
    // new one depends on each provider's scope.
    injectSaveDataInApp(instance, saveDataInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
  }

  public static void injectSaveDataInApp(LoginActivity instance,
      SaveDriverInfoInApp saveDataInApp) {
    instance.saveDataInApp = saveDataInApp;
  }

  public static void injectSaveDriverRecordUtils(LoginActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectTokenExpiredHandler(LoginActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }
}

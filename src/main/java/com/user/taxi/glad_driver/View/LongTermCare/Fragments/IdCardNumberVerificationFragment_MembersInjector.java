/*
 * Fills the four injectable fields of an IdCardNumberVerificationFragment, one for each stored
 * Dagger provider. Building the injector, directly or through create, only keeps the providers,
 * and no object is fetched until injectMembers runs. That method asks each provider for one
 * object, in field order, and hands it to the static inject method for that field, which assigns
 * it with no check. The fields are written directly, so the fragment must declare them with at
 * least package visibility.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdCardNumberVerificationFragment_MembersInjector implements MembersInjector<IdCardNumberVerificationFragment> {
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  /**
   * The providers are kept but not called here, so each later injection gets whatever the
   * providers supply at that moment.
   */
  public IdCardNumberVerificationFragment_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  public static MembersInjector<IdCardNumberVerificationFragment> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new IdCardNumberVerificationFragment_MembersInjector(saveDriverRecordUtilsProvider, saveDriverInfoInAppProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(IdCardNumberVerificationFragment instance) {
    // The four assignments do not depend on one another, so their order matters only if a
    // provider's get() has side effects. If a get() throws, the fields after it keep their earlier
    // values.
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  public static void injectSaveDriverRecordUtils(IdCardNumberVerificationFragment instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  /**
   * Can be called on its own to replace just the SaveDriverInfoInApp field, for example with a
   * substitute object, without touching the other three.
   */
  public static void injectSaveDriverInfoInApp(IdCardNumberVerificationFragment instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectTokenExpiredHandler(IdCardNumberVerificationFragment instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(IdCardNumberVerificationFragment instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

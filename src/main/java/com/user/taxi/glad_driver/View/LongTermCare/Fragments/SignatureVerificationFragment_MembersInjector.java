/*
 * Fills three fields of a SignatureVerificationFragment with SaveDriverRecordUtils,
 * TokenExpiredHandler and ResponseResultHandler objects supplied by Dagger providers. The
 * providers are captured once, at construction or through create. Every injectMembers call asks
 * each provider for one object and writes it through the static inject method for that field.
 * Those static methods take the object directly and assign it with no check. The fragment's fields
 * must therefore be visible from this package.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments;

import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignatureVerificationFragment_MembersInjector implements MembersInjector<SignatureVerificationFragment> {
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  /**
   * Only keeps the providers, so building the injector fetches nothing. Values are fetched on each
   * later injection.
   */
  public SignatureVerificationFragment_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  public static MembersInjector<SignatureVerificationFragment> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new SignatureVerificationFragment_MembersInjector(saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(SignatureVerificationFragment instance) {
    // One get() per provider per call. Repeating the injection on the same fragment overwrites all
    // three fields with the values the providers return then, including null if a provider returns
    // it.
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  public static void injectSaveDriverRecordUtils(SignatureVerificationFragment instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectTokenExpiredHandler(SignatureVerificationFragment instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(SignatureVerificationFragment instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

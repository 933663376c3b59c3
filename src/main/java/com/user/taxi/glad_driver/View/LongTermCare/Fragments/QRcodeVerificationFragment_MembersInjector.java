/*
 * Fills three fields of a QRcodeVerificationFragment with SaveDriverRecordUtils,
 * TokenExpiredHandler and ResponseResultHandler objects from Dagger providers. The injector stores
 * the providers when it is built. Each injectMembers call fetches one object per provider and
 * hands it to a static inject method that assigns the field directly. No value is checked for
 * null. The static methods also allow one field to be set from an object supplied by the caller.
 * The fragment's fields must be visible from this package for these assignments to compile.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments;

import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRcodeVerificationFragment_MembersInjector implements MembersInjector<QRcodeVerificationFragment> {
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  public QRcodeVerificationFragment_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  /**
   * A static factory equivalent to the constructor: all three providers are stored and none is
   * called here.
   */
  public static MembersInjector<QRcodeVerificationFragment> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new QRcodeVerificationFragment_MembersInjector(saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(QRcodeVerificationFragment instance) {
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  /**
   * Assigns the given object straight to the fragment's field with no null check, so calling this
   * alone overwrites only this one field.
   */
  public static void injectSaveDriverRecordUtils(QRcodeVerificationFragment instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectTokenExpiredHandler(QRcodeVerificationFragment instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(QRcodeVerificationFragment instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

/*
 * Fills three fields of a LongTermCareReserveDetailFragment with SaveDriverRecordUtils,
 * TokenExpiredHandler and ResponseResultHandler objects obtained from Dagger providers. The
 * providers are stored when the injector is built. Each injectMembers call fetches one object from
 * each provider and routes it through a static method that assigns the matching field. The static
 * methods can also be called alone to set a single field, and because they write the fields
 * directly, those fields must be visible from this package.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments;

import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LongTermCareReserveDetailFragment_MembersInjector implements MembersInjector<LongTermCareReserveDetailFragment> {
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  public LongTermCareReserveDetailFragment_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface. It does the same as calling the
   * constructor, so either can be used.
   */
  public static MembersInjector<LongTermCareReserveDetailFragment> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new LongTermCareReserveDetailFragment_MembersInjector(saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(LongTermCareReserveDetailFragment instance) {
    // A new get() is made on every call, so injecting the fragment again replaces its fields with
    // whatever the providers return at that time. Nothing is checked for null.
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  public static void injectSaveDriverRecordUtils(LongTermCareReserveDetailFragment instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectTokenExpiredHandler(LongTermCareReserveDetailFragment instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(LongTermCareReserveDetailFragment instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

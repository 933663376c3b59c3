/*
 * Fills three fields of a LongTermCareReserveListFragment with SaveDriverRecordUtils,
 * TokenExpiredHandler and ResponseResultHandler objects from Dagger providers. The constructor or
 * create stores the providers. injectMembers then takes one object from each provider and passes
 * it to the static inject method that assigns the matching field. The same static methods let a
 * single field be set from an object given directly. The fields are written without setters, so
 * they must be visible from this package.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments;

import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LongTermCareReserveListFragment_MembersInjector implements MembersInjector<LongTermCareReserveListFragment> {
  /**
   * Held from construction onward and queried only inside injectMembers, so the same provider
   * serves every fragment this injector fills.
   */
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  public LongTermCareReserveListFragment_MembersInjector(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  public static MembersInjector<LongTermCareReserveListFragment> create(
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new LongTermCareReserveListFragment_MembersInjector(saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(LongTermCareReserveListFragment instance) {
    // Fields are written in the order SaveDriverRecordUtils, TokenExpiredHandler,
    // ResponseResultHandler. If a get() throws, the fields after it keep their earlier values.
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  public static void injectSaveDriverRecordUtils(LongTermCareReserveListFragment instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectTokenExpiredHandler(LongTermCareReserveListFragment instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(LongTermCareReserveListFragment instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

/*
 * Fills two fields of a LongTermCareRecordDetailActivity, a TokenExpiredHandler and a
 * ResponseResultHandler, from Dagger providers kept since construction. Each injectMembers call
 * fetches one object from each provider and assigns it through a static inject method, with no
 * null check. No SaveDriverRecordUtils field is set on the activity. The fields are written
 * directly, so they must be visible from this package.
 */
package com.user.taxi.glad_driver.View.LongTermCare;

import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LongTermCareRecordDetailActivity_MembersInjector implements MembersInjector<LongTermCareRecordDetailActivity> {
  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  public LongTermCareRecordDetailActivity_MembersInjector(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  public static MembersInjector<LongTermCareRecordDetailActivity> create(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new LongTermCareRecordDetailActivity_MembersInjector(tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(LongTermCareRecordDetailActivity instance) {
    // A new get() runs on every call, so injecting the same activity again replaces both fields.
    // If the first get() throws, neither field is changed.
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  public static void injectTokenExpiredHandler(LongTermCareRecordDetailActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(LongTermCareRecordDetailActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

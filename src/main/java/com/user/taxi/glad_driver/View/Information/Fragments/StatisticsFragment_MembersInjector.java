/*
 * Gives a StatisticsFragment its TokenExpiredHandler and ResponseResultHandler, taken from two
 * Dagger providers stored at construction. On every injectMembers() call, each provider is asked
 * once and its object goes through a static setter into the matching fragment field. The setters
 * touch only the given instance, so either one can set its field alone.
 */
package com.user.taxi.glad_driver.View.Information.Fragments;

import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsFragment_MembersInjector implements MembersInjector<StatisticsFragment> {
  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  public StatisticsFragment_MembersInjector(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  public static MembersInjector<StatisticsFragment> create(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new StatisticsFragment_MembersInjector(tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(StatisticsFragment instance) {
    // The token handler is set before the result handler; if its provider throws, neither field
    // changes.
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  public static void injectTokenExpiredHandler(StatisticsFragment instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(StatisticsFragment instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

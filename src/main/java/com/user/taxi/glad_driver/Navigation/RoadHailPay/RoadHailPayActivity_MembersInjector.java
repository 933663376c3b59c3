/*
 * Fills the two injected fields of RoadHailPayActivity from Dagger providers. create wraps the
 * providers in an injector. Each injectMembers call takes one value from each provider, first the
 * token handler and then the response handler. It assigns those values through the static setters,
 * which write the public fields directly.
 */
package com.user.taxi.glad_driver.Navigation.RoadHailPay;

import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RoadHailPayActivity_MembersInjector implements MembersInjector<RoadHailPayActivity> {
  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  public RoadHailPayActivity_MembersInjector(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  public static MembersInjector<RoadHailPayActivity> create(
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new RoadHailPayActivity_MembersInjector(tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  @Override
  public void injectMembers(RoadHailPayActivity instance) {
    // Calls get() on each provider at injection time, so a provider's scope decides whether
    // instances are shared across activities.
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
  }

  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.RoadHailPay.RoadHailPayActivity.tokenExpiredHandler")
  public static void injectTokenExpiredHandler(RoadHailPayActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  /**
   * The annotation records the fully qualified field this setter writes, so renaming the field
   * requires this class to be regenerated.
   */
  @InjectedFieldSignature("com.user.taxi.glad_driver.Navigation.RoadHailPay.RoadHailPayActivity.responseResultHandler")
  public static void injectResponseResultHandler(RoadHailPayActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }
}

/*
 * Builds the reservation payment API service from a token-expiry handler alone. The factory holds
 * the ApiServiceModule and one provider. Each get resolves that provider and forwards the handler
 * to the module's provideReservationPaymentApiService, rejecting a null result.
 */
package com.user.taxi.glad_driver.v2.data.di_module;

import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationPaymentApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiServiceModule_ProvideReservationPaymentApiServiceFactory implements Factory<IReservationPaymentApiService> {
  private final ApiServiceModule module;

  private final Provider<ITokenExpiredHandler> tokenExpiredHandlerProvider;

  public ApiServiceModule_ProvideReservationPaymentApiServiceFactory(ApiServiceModule module,
      Provider<ITokenExpiredHandler> tokenExpiredHandlerProvider) {
    this.module = module;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
  }

  @Override
  public IReservationPaymentApiService get() {
    // The handler provider is queried on every get, so this factory caches nothing itself.
    return provideReservationPaymentApiService(module, tokenExpiredHandlerProvider.get());
  }

  public static ApiServiceModule_ProvideReservationPaymentApiServiceFactory create(
      ApiServiceModule module, Provider<ITokenExpiredHandler> tokenExpiredHandlerProvider) {
    return new ApiServiceModule_ProvideReservationPaymentApiServiceFactory(module, tokenExpiredHandlerProvider);
  }

  /**
   * Usable directly when a handler is already at hand, bypassing the stored provider.
   */
  public static IReservationPaymentApiService provideReservationPaymentApiService(
      ApiServiceModule instance, ITokenExpiredHandler tokenExpiredHandler) {
    // A null return from the module method surfaces here as a NullPointerException rather than
    // reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideReservationPaymentApiService(tokenExpiredHandler));
  }
}

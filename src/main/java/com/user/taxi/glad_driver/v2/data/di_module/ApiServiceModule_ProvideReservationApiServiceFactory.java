/*
 * Builds the reservation API service from a driver-info store and a token-expiry handler. The
 * factory keeps the ApiServiceModule and two providers given at construction. On each get it
 * resolves both providers and passes the results to the module's provideReservationApiService
 * method. A null service from the module is rejected, not returned.
 */
package com.user.taxi.glad_driver.v2.data.di_module;

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiServiceModule_ProvideReservationApiServiceFactory implements Factory<IReservationApiService> {
  private final ApiServiceModule module;

  private final Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<ITokenExpiredHandler> tokenExpiredHandlerProvider;

  public ApiServiceModule_ProvideReservationApiServiceFactory(ApiServiceModule module,
      Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<ITokenExpiredHandler> tokenExpiredHandlerProvider) {
    this.module = module;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
  }

  @Override
  public IReservationApiService get() {
    // Both providers are asked again on every call, in argument order. Whether the same objects
    // come back depends on those providers. If either provider throws, the module method is never
    // reached.
    return provideReservationApiService(module, saveDriverInfoInAppProvider.get(), tokenExpiredHandlerProvider.get());
  }

  public static ApiServiceModule_ProvideReservationApiServiceFactory create(ApiServiceModule module,
      Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<ITokenExpiredHandler> tokenExpiredHandlerProvider) {
    return new ApiServiceModule_ProvideReservationApiServiceFactory(module, saveDriverInfoInAppProvider, tokenExpiredHandlerProvider);
  }

  /**
   * Static route that calls the module with dependencies the caller has already resolved, without
   * going through any providers.
   */
  public static IReservationApiService provideReservationApiService(ApiServiceModule instance,
      ISaveDriverInfoInApp saveDriverInfoInApp, ITokenExpiredHandler tokenExpiredHandler) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // caller of get never receives a null service.
    return Preconditions.checkNotNullFromProvides(instance.provideReservationApiService(saveDriverInfoInApp, tokenExpiredHandler));
  }
}

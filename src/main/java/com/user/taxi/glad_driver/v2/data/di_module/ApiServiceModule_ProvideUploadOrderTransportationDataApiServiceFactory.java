/*
 * Builds the API service that uploads order transportation data, given only a token-expiry
 * handler. The ApiServiceModule and the handler provider are fixed at construction. Every get call
 * resolves the provider and passes the handler to the module's
 * provideUploadOrderTransportationDataApiService. A null service from the module is turned into an
 * exception.
 */
package com.user.taxi.glad_driver.v2.data.di_module;

import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation.IUploadOrderTransportationDataApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiServiceModule_ProvideUploadOrderTransportationDataApiServiceFactory implements Factory<IUploadOrderTransportationDataApiService> {
  private final ApiServiceModule module;

  private final Provider<ITokenExpiredHandler> tokenExpiredHandlerProvider;

  public ApiServiceModule_ProvideUploadOrderTransportationDataApiServiceFactory(
      ApiServiceModule module,
      Provider<ITokenExpiredHandler> tokenExpiredHandlerProvider) {
    this.module = module;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
  }

  @Override
  public IUploadOrderTransportationDataApiService get() {
    // A new provider lookup happens per call, and whether each call yields a distinct service is
    // up to the module method and the provider.
    return provideUploadOrderTransportationDataApiService(module, tokenExpiredHandlerProvider.get());
  }

  public static ApiServiceModule_ProvideUploadOrderTransportationDataApiServiceFactory create(
      ApiServiceModule module,
      Provider<ITokenExpiredHandler> tokenExpiredHandlerProvider) {
    // create does no work beyond the constructor and keeps no instance between calls.
    return new ApiServiceModule_ProvideUploadOrderTransportationDataApiServiceFactory(module, tokenExpiredHandlerProvider);
  }

  public static IUploadOrderTransportationDataApiService provideUploadOrderTransportationDataApiService(
      ApiServiceModule instance, ITokenExpiredHandler tokenExpiredHandler) {
    // Rejects a null return from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUploadOrderTransportationDataApiService(tokenExpiredHandler));
  }
}

/*
 * Builds the repository for uploading order transportation data from a driver-info store and the
 * matching upload API service. The RepositoryModule and two providers are held from construction.
 * Each get resolves both and forwards them to the module's
 * provideUploadOrderTransportationDataRepository. The API service provider typically comes from
 * the ApiServiceModule upload factory, which in turn depends on a token-expiry handler. A null
 * repository from the module is rejected.
 */
package com.user.taxi.glad_driver.v2.data.di_module;

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation.IUploadOrderTransportationDataApiService;
import com.user.taxi.glad_driver.v2.data.repository.IUploadOrderTransportationDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUploadOrderTransportationDataRepositoryFactory implements Factory<IUploadOrderTransportationDataRepository> {
  private final RepositoryModule module;

  private final Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<IUploadOrderTransportationDataApiService> apiServiceProvider;

  /**
   * Driver-info provider first, API service provider second, the same order the module method
   * expects.
   */
  public RepositoryModule_ProvideUploadOrderTransportationDataRepositoryFactory(
      RepositoryModule module, Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<IUploadOrderTransportationDataApiService> apiServiceProvider) {
    this.module = module;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public IUploadOrderTransportationDataRepository get() {
    // Both providers are asked on every call. An exception in the first one means the API service
    // is never requested.
    return provideUploadOrderTransportationDataRepository(module, saveDriverInfoInAppProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideUploadOrderTransportationDataRepositoryFactory create(
      RepositoryModule module, Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<IUploadOrderTransportationDataApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideUploadOrderTransportationDataRepositoryFactory(module, saveDriverInfoInAppProvider, apiServiceProvider);
  }

  /**
   * Static entry for callers that already hold both dependencies; no providers are involved.
   */
  public static IUploadOrderTransportationDataRepository provideUploadOrderTransportationDataRepository(
      RepositoryModule instance, ISaveDriverInfoInApp saveDriverInfoInApp,
      IUploadOrderTransportationDataApiService apiService) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUploadOrderTransportationDataRepository(saveDriverInfoInApp, apiService));
  }
}

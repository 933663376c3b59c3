/*
 * Builds the reservation payment repository from a driver-info store and the reservation payment
 * API service. The RepositoryModule and the two providers are kept from construction. Each get
 * resolves both providers and passes them to the module's provideReservationPaymentRepository. The
 * API service provider is typically backed by the ApiServiceModule payment factory. A null
 * repository is rejected.
 */
package com.user.taxi.glad_driver.v2.data.di_module;

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationPaymentApiService;
import com.user.taxi.glad_driver.v2.data.repository.IReservationPaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideReservationPaymentRepositoryFactory implements Factory<IReservationPaymentRepository> {
  private final RepositoryModule module;

  private final Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<IReservationPaymentApiService> apiServiceProvider;

  public RepositoryModule_ProvideReservationPaymentRepositoryFactory(
      RepositoryModule module, Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<IReservationPaymentApiService> apiServiceProvider) {
    this.module = module;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public IReservationPaymentRepository get() {
    // The driver-info provider is resolved before the API service provider, matching the module
    // method's parameter order. Both are queried again on every call.
    return provideReservationPaymentRepository(module, saveDriverInfoInAppProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideReservationPaymentRepositoryFactory create(
      RepositoryModule module, Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<IReservationPaymentApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideReservationPaymentRepositoryFactory(module, saveDriverInfoInAppProvider, apiServiceProvider);
  }

  /**
   * Lets callers with resolved dependencies reach the module method without the providers.
   */
  public static IReservationPaymentRepository provideReservationPaymentRepository(
      RepositoryModule instance, ISaveDriverInfoInApp saveDriverInfoInApp,
      IReservationPaymentApiService apiService) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideReservationPaymentRepository(saveDriverInfoInApp, apiService));
  }
}

/*
 * Builds the repository that updates reservation state from the reservation API service and a
 * driver-info store. The RepositoryModule and both providers are fixed at construction. Each get
 * resolves them and calls the module's provideReservationUpdateStateRepository. Unlike its sibling
 * repository factories, the API service comes first and driver info second in every signature
 * here.
 */
package com.user.taxi.glad_driver.v2.data.di_module;

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationApiService;
import com.user.taxi.glad_driver.v2.data.repository.IReservationUpdateStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideReservationUpdateStateRepositoryFactory implements Factory<IReservationUpdateStateRepository> {
  private final RepositoryModule module;

  private final Provider<IReservationApiService> reservationApiServiceProvider;

  private final Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider;

  /**
   * Parameter order is API service provider, then driver-info provider. Swapping them at a call
   * site would fail to compile, because their generic types differ.
   */
  public RepositoryModule_ProvideReservationUpdateStateRepositoryFactory(
      RepositoryModule module, Provider<IReservationApiService> reservationApiServiceProvider,
      Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    this.module = module;
    this.reservationApiServiceProvider = reservationApiServiceProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
  }

  @Override
  public IReservationUpdateStateRepository get() {
    // Resolves the API service provider first, then the driver-info provider, on every call with
    // no caching.
    return provideReservationUpdateStateRepository(module, reservationApiServiceProvider.get(), saveDriverInfoInAppProvider.get());
  }

  public static RepositoryModule_ProvideReservationUpdateStateRepositoryFactory create(
      RepositoryModule module, Provider<IReservationApiService> reservationApiServiceProvider,
      Provider<ISaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    return new RepositoryModule_ProvideReservationUpdateStateRepositoryFactory(module, reservationApiServiceProvider, saveDriverInfoInAppProvider);
  }

  /**
   * Static route that takes already-resolved dependencies and skips the providers.
   */
  public static IReservationUpdateStateRepository provideReservationUpdateStateRepository(
      RepositoryModule instance, IReservationApiService reservationApiService,
      ISaveDriverInfoInApp saveDriverInfoInApp) {
    // A null result from the module becomes a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideReservationUpdateStateRepository(reservationApiService, saveDriverInfoInApp));
  }
}

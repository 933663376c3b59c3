/*
 * Supplies the use case that updates airport reservation ride state: get() takes the reservation
 * state repository from its provider and passes it, with the module, to the static method that
 * calls the module's provider method and checks the result for null.
 */
package com.user.taxi.glad_driver.v2.domain.di_module;

import com.user.taxi.glad_driver.v2.data.repository.IReservationUpdateStateRepository;
import com.user.taxi.glad_driver.v2.domain.usecase.IUpdateAirportReservationRideStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUpdateAirportReservationRideStateUseCaseFactory implements Factory<IUpdateAirportReservationRideStateUseCase> {
  private final UseCaseModule module;

  private final Provider<IReservationUpdateStateRepository> repositoryProvider;

  public UseCaseModule_ProvideUpdateAirportReservationRideStateUseCaseFactory(UseCaseModule module,
      Provider<IReservationUpdateStateRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IUpdateAirportReservationRideStateUseCase get() {
    // The repository is resolved on each get(), so the scoping of the repository binding decides
    // whether instances are shared.
    return provideUpdateAirportReservationRideStateUseCase(module, repositoryProvider.get());
  }

  public static UseCaseModule_ProvideUpdateAirportReservationRideStateUseCaseFactory create(
      UseCaseModule module,
      Provider<IReservationUpdateStateRepository> repositoryProvider) {
    return new UseCaseModule_ProvideUpdateAirportReservationRideStateUseCaseFactory(module, repositoryProvider);
  }

  public static IUpdateAirportReservationRideStateUseCase provideUpdateAirportReservationRideStateUseCase(
      UseCaseModule instance, IReservationUpdateStateRepository repository) {
    // A null from the module method causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateAirportReservationRideStateUseCase(repository));
  }
}

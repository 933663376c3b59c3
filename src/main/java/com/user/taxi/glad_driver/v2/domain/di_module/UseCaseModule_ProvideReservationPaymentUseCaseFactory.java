/*
 * Supplies the reservation payment use case to Dagger: get() obtains the payment repository from
 * its provider and hands it to the module's provider method, whose result must not be null.
 */
package com.user.taxi.glad_driver.v2.domain.di_module;

import com.user.taxi.glad_driver.v2.data.repository.IReservationPaymentRepository;
import com.user.taxi.glad_driver.v2.domain.usecase.IReservationPaymentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideReservationPaymentUseCaseFactory implements Factory<IReservationPaymentUseCase> {
  private final UseCaseModule module;

  private final Provider<IReservationPaymentRepository> repositoryProvider;

  public UseCaseModule_ProvideReservationPaymentUseCaseFactory(UseCaseModule module,
      Provider<IReservationPaymentRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IReservationPaymentUseCase get() {
    return provideReservationPaymentUseCase(module, repositoryProvider.get());
  }

  /**
   * The static create and provide methods let a component build this factory, or call the module
   * method directly, without holding a factory instance.
   */
  public static UseCaseModule_ProvideReservationPaymentUseCaseFactory create(UseCaseModule module,
      Provider<IReservationPaymentRepository> repositoryProvider) {
    return new UseCaseModule_ProvideReservationPaymentUseCaseFactory(module, repositoryProvider);
  }

  public static IReservationPaymentUseCase provideReservationPaymentUseCase(UseCaseModule instance,
      IReservationPaymentRepository repository) {
    // A null return from the module method raises a NullPointerException here instead of reaching
    // the object that asked for the use case.
    return Preconditions.checkNotNullFromProvides(instance.provideReservationPaymentUseCase(repository));
  }
}

/*
 * Supplies the transportation data upload use case: get() fetches the upload repository from its
 * provider and passes it through the static provide method to the module, failing fast if the
 * module returns null.
 */
package com.user.taxi.glad_driver.v2.domain.di_module;

import com.user.taxi.glad_driver.v2.data.repository.IUploadOrderTransportationDataRepository;
import com.user.taxi.glad_driver.v2.domain.usecase.IUploadOrderTransportationDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUploadOrderTransportationDataUseCaseFactory implements Factory<IUploadOrderTransportationDataUseCase> {
  private final UseCaseModule module;

  /**
   * Holds a Provider rather than the repository itself, so the repository is not obtained when
   * this factory is built but when get() runs.
   */
  private final Provider<IUploadOrderTransportationDataRepository> repositoryProvider;

  public UseCaseModule_ProvideUploadOrderTransportationDataUseCaseFactory(UseCaseModule module,
      Provider<IUploadOrderTransportationDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IUploadOrderTransportationDataUseCase get() {
    return provideUploadOrderTransportationDataUseCase(module, repositoryProvider.get());
  }

  public static UseCaseModule_ProvideUploadOrderTransportationDataUseCaseFactory create(
      UseCaseModule module,
      Provider<IUploadOrderTransportationDataRepository> repositoryProvider) {
    return new UseCaseModule_ProvideUploadOrderTransportationDataUseCaseFactory(module, repositoryProvider);
  }

  public static IUploadOrderTransportationDataUseCase provideUploadOrderTransportationDataUseCase(
      UseCaseModule instance, IUploadOrderTransportationDataRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // rather than handing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUploadOrderTransportationDataUseCase(repository));
  }
}

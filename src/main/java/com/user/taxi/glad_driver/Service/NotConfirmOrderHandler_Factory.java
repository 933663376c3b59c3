/*
 * Builds a NotConfirmOrderHandler by taking one SaveNotConfirmOrderUseCase from the stored
 * provider and passing it to the handler's constructor.
 */
package com.user.taxi.glad_driver.Service;

import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotConfirmOrderHandler_Factory implements Factory<NotConfirmOrderHandler> {
  private final Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider;

  public NotConfirmOrderHandler_Factory(
      Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider) {
    this.saveNotConfirmOrderUsecaseProvider = saveNotConfirmOrderUsecaseProvider;
  }

  /**
   * Asks the provider again and constructs a new handler on every call, so this factory holds no
   * instance of its own.
   */
  @Override
  public NotConfirmOrderHandler get() {
    return newInstance(saveNotConfirmOrderUsecaseProvider.get());
  }

  public static NotConfirmOrderHandler_Factory create(
      Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider) {
    return new NotConfirmOrderHandler_Factory(saveNotConfirmOrderUsecaseProvider);
  }

  /**
   * Lets a caller that already holds a use case build the handler directly, with no provider
   * involved.
   */
  public static NotConfirmOrderHandler newInstance(
      SaveNotConfirmOrderUseCase saveNotConfirmOrderUsecase) {
    return new NotConfirmOrderHandler(saveNotConfirmOrderUsecase);
  }
}

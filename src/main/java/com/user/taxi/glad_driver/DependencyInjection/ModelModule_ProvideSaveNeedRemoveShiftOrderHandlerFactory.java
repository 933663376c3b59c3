/*
 * Wraps local shift-order storage into a SaveNeedRemoveShiftOrderUseCase. get() takes a
 * SaveNeedRemoveShiftOrder from its provider and passes it to
 * ModelModule.provideSaveNeedRemoveShiftOrderHandler. The storage object is the only dependency,
 * so what this factory produces depends on what the storage provider supplies.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import com.user.taxi.glad_driver.Respository.Local.SaveNeedRemoveShiftOrder;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideSaveNeedRemoveShiftOrderHandlerFactory implements Factory<SaveNeedRemoveShiftOrderUseCase> {
  private final ModelModule module;

  private final Provider<SaveNeedRemoveShiftOrder> saveNeedRemoveShiftOrderProvider;

  public ModelModule_ProvideSaveNeedRemoveShiftOrderHandlerFactory(ModelModule module,
      Provider<SaveNeedRemoveShiftOrder> saveNeedRemoveShiftOrderProvider) {
    this.module = module;
    this.saveNeedRemoveShiftOrderProvider = saveNeedRemoveShiftOrderProvider;
  }

  @Override
  public SaveNeedRemoveShiftOrderUseCase get() {
    // The storage is fetched before the module call, and the module is called again on every
    // get().
    return provideSaveNeedRemoveShiftOrderHandler(module, saveNeedRemoveShiftOrderProvider.get());
  }

  public static ModelModule_ProvideSaveNeedRemoveShiftOrderHandlerFactory create(
      ModelModule module, Provider<SaveNeedRemoveShiftOrder> saveNeedRemoveShiftOrderProvider) {
    return new ModelModule_ProvideSaveNeedRemoveShiftOrderHandlerFactory(module, saveNeedRemoveShiftOrderProvider);
  }

  public static SaveNeedRemoveShiftOrderUseCase provideSaveNeedRemoveShiftOrderHandler(
      ModelModule instance, SaveNeedRemoveShiftOrder saveNeedRemoveShiftOrder) {
    // A null use case from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveNeedRemoveShiftOrderHandler(saveNeedRemoveShiftOrder));
  }
}

/*
 * Wraps SaveNotConfirmOrderInApp storage into a SaveNotConfirmOrderUseCase. get() takes the
 * storage from its provider and passes it to ModelModule.provideSaveNotConfirmOrderModel. The
 * storage object is the only dependency, so what this factory produces depends on what that
 * provider supplies.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import com.user.taxi.glad_driver.Respository.Local.SaveNotConfirmOrderInApp;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideSaveNotConfirmOrderModelFactory implements Factory<SaveNotConfirmOrderUseCase> {
  private final ModelModule module;

  private final Provider<SaveNotConfirmOrderInApp> saveNotConfirmOrderInAppProvider;

  public ModelModule_ProvideSaveNotConfirmOrderModelFactory(ModelModule module,
      Provider<SaveNotConfirmOrderInApp> saveNotConfirmOrderInAppProvider) {
    this.module = module;
    this.saveNotConfirmOrderInAppProvider = saveNotConfirmOrderInAppProvider;
  }

  @Override
  public SaveNotConfirmOrderUseCase get() {
    // The storage is resolved first, and the module is called again on every get(), since no use
    // case is kept.
    return provideSaveNotConfirmOrderModel(module, saveNotConfirmOrderInAppProvider.get());
  }

  public static ModelModule_ProvideSaveNotConfirmOrderModelFactory create(ModelModule module,
      Provider<SaveNotConfirmOrderInApp> saveNotConfirmOrderInAppProvider) {
    return new ModelModule_ProvideSaveNotConfirmOrderModelFactory(module, saveNotConfirmOrderInAppProvider);
  }

  public static SaveNotConfirmOrderUseCase provideSaveNotConfirmOrderModel(ModelModule instance,
      SaveNotConfirmOrderInApp saveNotConfirmOrderInApp) {
    // A null use case from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveNotConfirmOrderModel(saveNotConfirmOrderInApp));
  }
}

/*
 * Supplies SaveNeedRemoveShiftOrder by handing a Context from contextProvider to
 * LocalDataBaseModule.provideSaveNeedRemoveShiftOrder. The type it yields is the input that
 * ModelModule_ProvideSaveNeedRemoveShiftOrderHandlerFactory expects from its own provider before
 * building the use case.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Respository.Local.SaveNeedRemoveShiftOrder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataBaseModule_ProvideSaveNeedRemoveShiftOrderFactory implements Factory<SaveNeedRemoveShiftOrder> {
  private final LocalDataBaseModule module;

  private final Provider<Context> contextProvider;

  public LocalDataBaseModule_ProvideSaveNeedRemoveShiftOrderFactory(LocalDataBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveNeedRemoveShiftOrder get() {
    // The Context is resolved on each call and the result is not held, so repeated calls reach the
    // module each time.
    return provideSaveNeedRemoveShiftOrder(module, contextProvider.get());
  }

  public static LocalDataBaseModule_ProvideSaveNeedRemoveShiftOrderFactory create(
      LocalDataBaseModule module, Provider<Context> contextProvider) {
    return new LocalDataBaseModule_ProvideSaveNeedRemoveShiftOrderFactory(module, contextProvider);
  }

  public static SaveNeedRemoveShiftOrder provideSaveNeedRemoveShiftOrder(
      LocalDataBaseModule instance, Context context) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveNeedRemoveShiftOrder(context));
  }
}

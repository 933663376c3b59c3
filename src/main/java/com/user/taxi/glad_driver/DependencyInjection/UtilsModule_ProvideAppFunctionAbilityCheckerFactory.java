/*
 * Builds an AppFunctionAbilityChecker from three inputs: a SaveDriverRecordUtils, a
 * SaveDriverInfoInApp and an Android Context. get() pulls each input from its provider and passes
 * them, with the stored UtilsModule, to the static provideAppFunctionAbilityChecker, which calls
 * the module. The constructor and create() take the providers in the same order as the module
 * method's parameters, so the three must be supplied in that order.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Application.AppFunctionAbility.AppFunctionAbilityChecker;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideAppFunctionAbilityCheckerFactory implements Factory<AppFunctionAbilityChecker> {
  private final UtilsModule module;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<Context> contextProvider;

  public UtilsModule_ProvideAppFunctionAbilityCheckerFactory(UtilsModule module,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppFunctionAbilityChecker get() {
    // The providers are read left to right: record utility first, then driver info, then Context.
    // Neither these values nor the checker is kept between calls.
    return provideAppFunctionAbilityChecker(module, saveDriverRecordUtilsProvider.get(), saveDriverInfoInAppProvider.get(), contextProvider.get());
  }

  public static UtilsModule_ProvideAppFunctionAbilityCheckerFactory create(UtilsModule module,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<Context> contextProvider) {
    return new UtilsModule_ProvideAppFunctionAbilityCheckerFactory(module, saveDriverRecordUtilsProvider, saveDriverInfoInAppProvider, contextProvider);
  }

  public static AppFunctionAbilityChecker provideAppFunctionAbilityChecker(UtilsModule instance,
      SaveDriverRecordUtils saveDriverRecordUtils, SaveDriverInfoInApp saveDriverInfoInApp,
      Context context) {
    // Fails with a NullPointerException if the module returns null, so no null checker is
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAppFunctionAbilityChecker(saveDriverRecordUtils, saveDriverInfoInApp, context));
  }
}

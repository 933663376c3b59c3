/*
 * Builds an AppCrashHandler by resolving a Context, a SaveDriverRecordUtils and a DateUtil from
 * their providers and passing them to ApplicationModule. The factory holds the module and the
 * three providers and creates nothing until get is called. It stores no built handler, so every
 * get call invokes the module method again.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Tool.ExceptionHandler.AppCrashHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCrashHandlerFactory implements Factory<AppCrashHandler> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<DateUtil> dateUtilProvider;

  public ApplicationModule_ProvideCrashHandlerFactory(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<DateUtil> dateUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.dateUtilProvider = dateUtilProvider;
  }

  @Override
  public AppCrashHandler get() {
    // Providers are resolved in parameter order, context, record utility, then date utility, right
    // before the module call.
    return ProvideCrashHandler(module, contextProvider.get(), saveDriverRecordUtilsProvider.get(), dateUtilProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same module and providers in the same order.
   */
  public static ApplicationModule_ProvideCrashHandlerFactory create(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<DateUtil> dateUtilProvider) {
    return new ApplicationModule_ProvideCrashHandlerFactory(module, contextProvider, saveDriverRecordUtilsProvider, dateUtilProvider);
  }

  public static AppCrashHandler ProvideCrashHandler(ApplicationModule instance, Context context,
      SaveDriverRecordUtils saveDriverRecordUtils, DateUtil dateUtil) {
    // A null crash handler from the module becomes a NullPointerException here instead of a null
    // dependency.
    return Preconditions.checkNotNullFromProvides(instance.ProvideCrashHandler(context, saveDriverRecordUtils, dateUtil));
  }
}

/*
 * Dagger factory that supplies SaveDriverRecordUtils by passing a Context and a
 * TokenExpiredHandler to UtilsModule.provideSaveDriverRecordUtil. The constructor only stores the
 * module and the two providers. Each get() call asks both providers for a value and then hands
 * them to the static helper. That helper wraps the module's result with checkNotNullFromProvides,
 * so a null from the module fails right there.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideSaveDriverRecordUtilFactory implements Factory<SaveDriverRecordUtils> {
  private final UtilsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  public UtilsModule_ProvideSaveDriverRecordUtilFactory(UtilsModule module,
      Provider<Context> contextProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
  }

  @Override
  public SaveDriverRecordUtils get() {
    // Both providers are asked again on every call, so whether the context and handler are shared
    // between results depends on how those providers are scoped.
    return provideSaveDriverRecordUtil(module, contextProvider.get(), tokenExpiredHandlerProvider.get());
  }

  public static UtilsModule_ProvideSaveDriverRecordUtilFactory create(UtilsModule module,
      Provider<Context> contextProvider, Provider<TokenExpiredHandler> tokenExpiredHandlerProvider) {
    return new UtilsModule_ProvideSaveDriverRecordUtilFactory(module, contextProvider, tokenExpiredHandlerProvider);
  }

  public static SaveDriverRecordUtils provideSaveDriverRecordUtil(UtilsModule instance,
      Context context, TokenExpiredHandler tokenExpiredHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideSaveDriverRecordUtil(context, tokenExpiredHandler));
  }
}

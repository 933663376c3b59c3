/*
 * Builds a RemoveTransactionRecordRetryTool for the dependency graph by taking a Context and a
 * TokenExpiredHandler from their providers and handing them to ApiRetryToolModule. The factory
 * stores only the module and the two providers and keeps no built instance, so each get call asks
 * the module again.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Utils.ApiFailureRetry.RemoveTransactionRecordRetryTool;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiRetryToolModule_ProvideRemoveTransactionRecordRetryToolFactory implements Factory<RemoveTransactionRecordRetryTool> {
  private final ApiRetryToolModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  public ApiRetryToolModule_ProvideRemoveTransactionRecordRetryToolFactory(ApiRetryToolModule module,
      Provider<Context> contextProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
  }

  @Override
  public RemoveTransactionRecordRetryTool get() {
    // Both providers are resolved just before the module call, context first and then the token
    // handler.
    return provideRemoveTransactionRecordRetryTool(module, contextProvider.get(), tokenExpiredHandlerProvider.get());
  }

  /**
   * Same result as the constructor, offered as a static entry point.
   */
  public static ApiRetryToolModule_ProvideRemoveTransactionRecordRetryToolFactory create(
      ApiRetryToolModule module, Provider<Context> contextProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider) {
    return new ApiRetryToolModule_ProvideRemoveTransactionRecordRetryToolFactory(module, contextProvider, tokenExpiredHandlerProvider);
  }

  public static RemoveTransactionRecordRetryTool provideRemoveTransactionRecordRetryTool(
      ApiRetryToolModule instance, Context context, TokenExpiredHandler tokenExpiredHandler) {
    // If the module returns null, a NullPointerException is thrown, so null never reaches the
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoveTransactionRecordRetryTool(context, tokenExpiredHandler));
  }
}

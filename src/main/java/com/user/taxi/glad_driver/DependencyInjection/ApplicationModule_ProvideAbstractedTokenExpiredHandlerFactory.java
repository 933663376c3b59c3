/*
 * Supplies the ITokenExpiredHandler interface by taking the concrete TokenExpiredHandler from its
 * provider and passing it to ApplicationModule, which decides what object stands behind the
 * interface.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAbstractedTokenExpiredHandlerFactory implements Factory<ITokenExpiredHandler> {
  private final ApplicationModule module;

  private final Provider<TokenExpiredHandler> implProvider;

  public ApplicationModule_ProvideAbstractedTokenExpiredHandlerFactory(ApplicationModule module,
      Provider<TokenExpiredHandler> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ITokenExpiredHandler get() {
    // Each call fetches the concrete handler anew from implProvider, because the factory caches
    // nothing itself.
    return ProvideAbstractedTokenExpiredHandler(module, implProvider.get());
  }

  public static ApplicationModule_ProvideAbstractedTokenExpiredHandlerFactory create(
      ApplicationModule module, Provider<TokenExpiredHandler> implProvider) {
    return new ApplicationModule_ProvideAbstractedTokenExpiredHandlerFactory(module, implProvider);
  }

  public static ITokenExpiredHandler ProvideAbstractedTokenExpiredHandler(ApplicationModule instance,
      TokenExpiredHandler impl) {
    // checkNotNullFromProvides throws if the module hands back null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.ProvideAbstractedTokenExpiredHandler(impl));
  }
}

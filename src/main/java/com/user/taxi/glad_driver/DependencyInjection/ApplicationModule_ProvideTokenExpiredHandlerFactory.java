/*
 * Supplies a TokenExpiredHandler on demand. It takes a DateOperateUtils and a SaveDriverInfoInApp
 * from their providers and hands both to ApplicationModule.ProvideTokenExpiredHandler. The
 * instance get() resolves the two dependencies and then goes through the static
 * ProvideTokenExpiredHandler, which callers that already hold both dependencies can also call
 * directly.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTokenExpiredHandlerFactory implements Factory<TokenExpiredHandler> {
  private final ApplicationModule module;

  private final Provider<DateOperateUtils> dateOperateUtilsProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  public ApplicationModule_ProvideTokenExpiredHandlerFactory(ApplicationModule module,
      Provider<DateOperateUtils> dateOperateUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    this.module = module;
    this.dateOperateUtilsProvider = dateOperateUtilsProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
  }

  @Override
  public TokenExpiredHandler get() {
    // The providers are queried in argument order, date utility first. No handler is kept, so
    // every get() asks the module for a handler again.
    return ProvideTokenExpiredHandler(module, dateOperateUtilsProvider.get(), saveDriverInfoInAppProvider.get());
  }

  public static ApplicationModule_ProvideTokenExpiredHandlerFactory create(ApplicationModule module,
      Provider<DateOperateUtils> dateOperateUtilsProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    return new ApplicationModule_ProvideTokenExpiredHandlerFactory(module, dateOperateUtilsProvider, saveDriverInfoInAppProvider);
  }

  public static TokenExpiredHandler ProvideTokenExpiredHandler(ApplicationModule instance,
      DateOperateUtils dateOperateUtils, SaveDriverInfoInApp saveDriverInfoInApp) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // handler never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.ProvideTokenExpiredHandler(dateOperateUtils, saveDriverInfoInApp));
  }
}

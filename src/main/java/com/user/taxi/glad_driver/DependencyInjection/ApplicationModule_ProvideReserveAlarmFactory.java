/*
 * Builds a ReserveAlarm by resolving a Context, the driver's local info store, DateOperateUtils,
 * TokenExpiredHandler and ResponseResultHandler from their providers and handing them to
 * ApplicationModule. The factory holds the module and the five providers and keeps no built alarm,
 * so each get call invokes the module method again.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Alarm.ReserveAlarm;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideReserveAlarmFactory implements Factory<ReserveAlarm> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<DateOperateUtils> dateOperateUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  /**
   * Storing the providers resolves nothing; each dependency is created or fetched only when get
   * runs.
   */
  public ApplicationModule_ProvideReserveAlarmFactory(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<DateOperateUtils> dateOperateUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.dateOperateUtilsProvider = dateOperateUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  @Override
  public ReserveAlarm get() {
    // Providers are resolved in the module method's parameter order, context first and
    // responseResultHandler last.
    return ProvideReserveAlarm(module, contextProvider.get(), saveDriverInfoInAppProvider.get(), dateOperateUtilsProvider.get(), tokenExpiredHandlerProvider.get(), responseResultHandlerProvider.get());
  }

  /**
   * Static way to build the same factory, with the providers given in the same order as the
   * constructor.
   */
  public static ApplicationModule_ProvideReserveAlarmFactory create(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<DateOperateUtils> dateOperateUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new ApplicationModule_ProvideReserveAlarmFactory(module, contextProvider, saveDriverInfoInAppProvider, dateOperateUtilsProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  public static ReserveAlarm ProvideReserveAlarm(ApplicationModule instance, Context context,
      SaveDriverInfoInApp saveDriverInfoInApp, DateOperateUtils dateOperateUtils,
      TokenExpiredHandler tokenExpiredHandler, ResponseResultHandler responseResultHandler) {
    // A null ReserveAlarm from the module makes checkNotNullFromProvides throw, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.ProvideReserveAlarm(context, saveDriverInfoInApp, dateOperateUtils, tokenExpiredHandler, responseResultHandler));
  }
}

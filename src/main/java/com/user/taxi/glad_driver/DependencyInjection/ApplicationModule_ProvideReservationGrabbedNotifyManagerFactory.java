/*
 * Builds a ReservationGrabbedNotifyManager by resolving a Context, the driver's local info store,
 * SaveDriverRecordUtils, TokenExpiredHandler and ResponseResultHandler from their providers and
 * passing them to ApplicationModule. The factory stores the module and the five providers and
 * keeps no built manager, so every get call asks the module for a manager again.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import android.content.Context;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideReservationGrabbedNotifyManagerFactory implements Factory<ReservationGrabbedNotifyManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  /**
   * Only the providers are stored here; none of the five dependencies is created until get runs.
   */
  public ApplicationModule_ProvideReservationGrabbedNotifyManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
  }

  @Override
  public ReservationGrabbedNotifyManager get() {
    // The arguments are resolved left to right, context first and responseResultHandler last,
    // matching the module method's parameter order.
    return ProvideReservationGrabbedNotifyManager(module, contextProvider.get(), saveDriverInfoInAppProvider.get(), saveDriverRecordUtilsProvider.get(), tokenExpiredHandlerProvider.get(), responseResultHandlerProvider.get());
  }

  /**
   * Static counterpart of the constructor; the providers are passed in the same order as the
   * fields.
   */
  public static ApplicationModule_ProvideReservationGrabbedNotifyManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider) {
    return new ApplicationModule_ProvideReservationGrabbedNotifyManagerFactory(module, contextProvider, saveDriverInfoInAppProvider, saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider);
  }

  /**
   * Calls the module method directly with already resolved dependencies, so callers holding the
   * objects need no factory or providers.
   */
  public static ReservationGrabbedNotifyManager ProvideReservationGrabbedNotifyManager(
      ApplicationModule instance, Context context, SaveDriverInfoInApp saveDriverInfoInApp,
      SaveDriverRecordUtils saveDriverRecordUtils, TokenExpiredHandler tokenExpiredHandler,
      ResponseResultHandler responseResultHandler) {
    // A null from the module is turned into a NullPointerException here, so get either returns a
    // manager or throws.
    return Preconditions.checkNotNullFromProvides(instance.ProvideReservationGrabbedNotifyManager(context, saveDriverInfoInApp, saveDriverRecordUtils, tokenExpiredHandler, responseResultHandler));
  }
}

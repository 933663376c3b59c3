/*
 * Builds a RemoveShiftFailureHandler from six dependencies: the record, driver and passenger local
 * stores, DriverStatusManager, SaveDriverRecordUtils and TokenExpiredHandler. Each comes from its
 * own provider and is passed to ApplicationModule, which does the actual construction. The factory
 * keeps only the module and the providers, and it holds no handler between calls, so each get call
 * runs the module method again with freshly resolved arguments.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveRecordInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRemoveShiftFailureHandlerFactory implements Factory<RemoveShiftFailureHandler> {
  private final ApplicationModule module;

  private final Provider<SaveRecordInApp> saveRecordInAppProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  /**
   * Each provider is stored as given; none is resolved until get is called, so building the
   * factory does not build any of the six dependencies.
   */
  public ApplicationModule_ProvideRemoveShiftFailureHandlerFactory(ApplicationModule module,
      Provider<SaveRecordInApp> saveRecordInAppProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider) {
    this.module = module;
    this.saveRecordInAppProvider = saveRecordInAppProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
  }

  @Override
  public RemoveShiftFailureHandler get() {
    // The six providers are resolved in the order the module method lists its parameters, from
    // saveRecordInApp through tokenExpiredHandler; the arguments have distinct types, so a
    // mismatch in this order would not compile.
    return ProvideRemoveShiftFailureHandler(module, saveRecordInAppProvider.get(), saveDriverInfoInAppProvider.get(), savePassengerInfoInAppProvider.get(), driverStatusManagerProvider.get(), saveDriverRecordUtilsProvider.get(), tokenExpiredHandlerProvider.get());
  }

  /**
   * Static entry point that builds the same factory as the constructor, with the module followed
   * by the six providers in one fixed order.
   */
  public static ApplicationModule_ProvideRemoveShiftFailureHandlerFactory create(
      ApplicationModule module, Provider<SaveRecordInApp> saveRecordInAppProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider) {
    return new ApplicationModule_ProvideRemoveShiftFailureHandlerFactory(module, saveRecordInAppProvider, saveDriverInfoInAppProvider, savePassengerInfoInAppProvider, driverStatusManagerProvider, saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider);
  }

  /**
   * Lets a caller run the module method directly with ready-made dependencies, without a factory
   * instance or any providers.
   */
  public static RemoveShiftFailureHandler ProvideRemoveShiftFailureHandler(
      ApplicationModule instance, SaveRecordInApp saveRecordInApp,
      SaveDriverInfoInApp saveDriverInfoInApp, SavePassengerInfoInApp savePassengerInfoInApp,
      DriverStatusManager driverStatusManager, SaveDriverRecordUtils saveDriverRecordUtils,
      TokenExpiredHandler tokenExpiredHandler) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so a
    // null handler is never handed to callers.
    return Preconditions.checkNotNullFromProvides(instance.ProvideRemoveShiftFailureHandler(saveRecordInApp, saveDriverInfoInApp, savePassengerInfoInApp, driverStatusManager, saveDriverRecordUtils, tokenExpiredHandler));
  }
}

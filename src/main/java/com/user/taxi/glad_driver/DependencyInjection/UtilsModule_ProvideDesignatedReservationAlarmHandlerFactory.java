/*
 * Builds a DesignatedReservationAlarmHandler from stored alarm data and stored driver info. get()
 * resolves a SaveDesignatedReservationAlarmDataInApp and a SaveDriverInfoInApp from their
 * providers and hands them, with the UtilsModule, to the static
 * provideDesignatedReservationAlarmHandler, which delegates to the module's method of the same
 * name.
 */
package com.user.taxi.glad_driver.DependencyInjection;

import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.LocalDatabase.SaveDesignatedReservationAlarmDataInApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideDesignatedReservationAlarmHandlerFactory implements Factory<DesignatedReservationAlarmHandler> {
  private final UtilsModule module;

  /**
   * Supplies the first argument of the module call; the driver-info provider supplies the second.
   */
  private final Provider<SaveDesignatedReservationAlarmDataInApp> saveDesignatedReservationDataInAppProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  public UtilsModule_ProvideDesignatedReservationAlarmHandlerFactory(UtilsModule module,
      Provider<SaveDesignatedReservationAlarmDataInApp> saveDesignatedReservationDataInAppProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    this.module = module;
    this.saveDesignatedReservationDataInAppProvider = saveDesignatedReservationDataInAppProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
  }

  @Override
  public DesignatedReservationAlarmHandler get() {
    // Both providers are queried on every get(), alarm data first, and no handler is cached, so
    // each call returns whatever the module builds from freshly resolved inputs.
    return provideDesignatedReservationAlarmHandler(module, saveDesignatedReservationDataInAppProvider.get(), saveDriverInfoInAppProvider.get());
  }

  public static UtilsModule_ProvideDesignatedReservationAlarmHandlerFactory create(
      UtilsModule module,
      Provider<SaveDesignatedReservationAlarmDataInApp> saveDesignatedReservationDataInAppProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider) {
    return new UtilsModule_ProvideDesignatedReservationAlarmHandlerFactory(module, saveDesignatedReservationDataInAppProvider, saveDriverInfoInAppProvider);
  }

  public static DesignatedReservationAlarmHandler provideDesignatedReservationAlarmHandler(
      UtilsModule instance, SaveDesignatedReservationAlarmDataInApp saveDesignatedReservationDataInApp,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    // A null handler from the module raises a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDesignatedReservationAlarmHandler(saveDesignatedReservationDataInApp, saveDriverInfoInApp));
  }
}

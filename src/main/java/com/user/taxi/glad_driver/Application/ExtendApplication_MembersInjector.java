/*
 * Fills the application object's dependency fields from Dagger providers. The constructor or
 * create stores eight providers, and injectMembers later pulls one value from each and hands it to
 * a static setter that writes the matching field directly on the application instance.
 */
package com.user.taxi.glad_driver.Application;

import com.user.taxi.glad_driver.Alarm.ReserveAlarm;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ExceptionHandler.AppCrashHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.domain.usecase.bluetooth.ITrackBleNotificationsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each ExtendApplication field set here must be reachable from this package, because the setters
 * assign to the fields directly instead of calling methods.
 */
public final class ExtendApplication_MembersInjector implements MembersInjector<ExtendApplication> {
  /**
   * These fields hold providers, not values, so no dependency is resolved until injectMembers
   * runs.
   */
  private final Provider<AppCrashHandler> crashHandlerProvider;

  private final Provider<ReserveAlarm> reserveAlarmProvider;

  private final Provider<RemoveShiftFailureHandler> removeShiftFailureHandlerProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ITrackBleNotificationsUseCase> trackBleNotificationsUseCaseProvider;

  private final Provider<IBluetoothModel> bluetoothModelProvider;

  /**
   * The providers are stored exactly as given; a null provider is not rejected here and only fails
   * once injectMembers calls get on it.
   */
  public ExtendApplication_MembersInjector(
      Provider<AppCrashHandler> crashHandlerProvider,
      Provider<ReserveAlarm> reserveAlarmProvider,
      Provider<RemoveShiftFailureHandler> removeShiftFailureHandlerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ITrackBleNotificationsUseCase> trackBleNotificationsUseCaseProvider,
      Provider<IBluetoothModel> bluetoothModelProvider) {
    this.crashHandlerProvider = crashHandlerProvider;
    this.reserveAlarmProvider = reserveAlarmProvider;
    this.removeShiftFailureHandlerProvider = removeShiftFailureHandlerProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.trackBleNotificationsUseCaseProvider = trackBleNotificationsUseCaseProvider;
    this.bluetoothModelProvider = bluetoothModelProvider;
  }

  /**
   * Static factory that does the same job as calling the constructor with the same eight providers
   * in the same order.
   */
  public static MembersInjector<ExtendApplication> create(
      Provider<AppCrashHandler> crashHandlerProvider,
      Provider<ReserveAlarm> reserveAlarmProvider,
      Provider<RemoveShiftFailureHandler> removeShiftFailureHandlerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ITrackBleNotificationsUseCase> trackBleNotificationsUseCaseProvider,
      Provider<IBluetoothModel> bluetoothModelProvider) {
    return new ExtendApplication_MembersInjector(crashHandlerProvider, reserveAlarmProvider, removeShiftFailureHandlerProvider, saveDriverInfoInAppProvider, saveDriverRecordUtilsProvider, tokenExpiredHandlerProvider, trackBleNotificationsUseCaseProvider, bluetoothModelProvider);
  }

  @Override
  public void injectMembers(ExtendApplication instance) {
    // Fields are written one by one in this fixed order; if a provider throws, the fields after it
    // stay unset. Whether get returns a shared or a fresh object depends on how that binding is
    // scoped in the component.
    injectCrashHandler(instance, crashHandlerProvider.get());
    injectReserveAlarm(instance, reserveAlarmProvider.get());
    injectRemoveShiftFailureHandler(instance, removeShiftFailureHandlerProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectTrackBleNotificationsUseCase(instance, trackBleNotificationsUseCaseProvider.get());
    injectBluetoothModel(instance, bluetoothModelProvider.get());
  }

  /**
   * The setters are public and static, so a single field can be set without going through
   * injectMembers or holding the injector.
   */
  public static void injectCrashHandler(ExtendApplication instance, AppCrashHandler crashHandler) {
    instance.crashHandler = crashHandler;
  }

  public static void injectReserveAlarm(ExtendApplication instance, ReserveAlarm reserveAlarm) {
    instance.reserveAlarm = reserveAlarm;
  }

  public static void injectRemoveShiftFailureHandler(ExtendApplication instance,
      RemoveShiftFailureHandler removeShiftFailureHandler) {
    instance.removeShiftFailureHandler = removeShiftFailureHandler;
  }

  public static void injectSaveDriverInfoInApp(ExtendApplication instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectSaveDriverRecordUtils(ExtendApplication instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectTokenExpiredHandler(ExtendApplication instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectTrackBleNotificationsUseCase(ExtendApplication instance,
      ITrackBleNotificationsUseCase trackBleNotificationsUseCase) {
    instance.trackBleNotificationsUseCase = trackBleNotificationsUseCase;
  }

  /**
   * Last field written, so the Bluetooth model is assigned only after every other provider has
   * returned successfully.
   */
  public static void injectBluetoothModel(ExtendApplication instance,
      IBluetoothModel bluetoothModel) {
    instance.bluetoothModel = bluetoothModel;
  }
}

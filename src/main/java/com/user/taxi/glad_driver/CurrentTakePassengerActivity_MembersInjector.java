/*
 * Fills twelve fields of a CurrentTakePassengerActivity from Dagger providers, one provider per
 * field. The constructor, or create, stores the providers unchanged. injectMembers asks each
 * provider for a value in a fixed order and hands it to a matching static setter that assigns the
 * field directly. Because the setters write the fields without reflection, those fields must be
 * visible from this package. Any of the setters can also be called alone to set a single field.
 */
package com.user.taxi.glad_driver;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.v2.data.bluetooth.BlueMeterNotificationStorage;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CurrentTakePassengerActivity_MembersInjector implements MembersInjector<CurrentTakePassengerActivity> {
  // Providers are held rather than their values: nothing is fetched until injectMembers runs, and
  // each run fetches again.
  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  // Supplies the field named meterNotificationStorage, so its provider and setter use that name
  // rather than the type's name.
  private final Provider<BlueMeterNotificationStorage> meterNotificationStorageProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  // This is the same IBluetoothModel type that BleMeterActivity_MembersInjector supplies for its
  // own bleRepository field.
  private final Provider<IBluetoothModel> bleRepositoryProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<IBleAutoConnectUseCase> bleAutoConnectUseCaseProvider;

  // Arguments must arrive in this exact order; each one is stored in the field of the same name.
  public CurrentTakePassengerActivity_MembersInjector(
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<BlueMeterNotificationStorage> meterNotificationStorageProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<IBluetoothModel> bleRepositoryProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<IBleAutoConnectUseCase> bleAutoConnectUseCaseProvider) {
    // These are plain field copies. No provider is called or checked for null here, so a null
    // provider fails only later, when injectMembers calls get on it.
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.driverTakingPassengerTagManagerProvider = driverTakingPassengerTagManagerProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.meterNotificationStorageProvider = meterNotificationStorageProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.saveSuspendInfoInAppProvider = saveSuspendInfoInAppProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.bleAutoConnectUseCaseProvider = bleAutoConnectUseCaseProvider;
  }

  // Static factory that forwards all twelve providers to the constructor in the same order.
  public static MembersInjector<CurrentTakePassengerActivity> create(
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<BlueMeterNotificationStorage> meterNotificationStorageProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<IBluetoothModel> bleRepositoryProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<IBleAutoConnectUseCase> bleAutoConnectUseCaseProvider) {
    // Builds a new injector on every call; nothing is cached between calls.
    return new CurrentTakePassengerActivity_MembersInjector(driverStatusManagerProvider, driverTakingPassengerTagManagerProvider, saveDriverRecordUtilsProvider, meterNotificationStorageProvider, saveDriverInfoInAppProvider, bleRepositoryProvider, tokenExpiredHandlerProvider, saveSuspendInfoInAppProvider, saveFunctionsInAppProvider, responseResultHandlerProvider, savePassengerInfoInAppProvider, bleAutoConnectUseCaseProvider);
  }

  // Fetches and assigns in field declaration order, from driverStatusManager to
  // bleAutoConnectUseCase. If a provider throws, the fields later in the list stay unset and the
  // earlier ones keep their new values.
  @Override
  public void injectMembers(CurrentTakePassengerActivity instance) {
    // Each get happens here, once per injectMembers call, so the activity holds whatever the
    // provider returns at injection time.
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectDriverTakingPassengerTagManager(instance, driverTakingPassengerTagManagerProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectMeterNotificationStorage(instance, meterNotificationStorageProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectBleRepository(instance, bleRepositoryProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectSaveSuspendInfoInApp(instance, saveSuspendInfoInAppProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    // This is the last assignment. Only after injectMembers returns are all twelve fields set, so
    // activity code that reads any of them has to run after injection.
    injectBleAutoConnectUseCase(instance, bleAutoConnectUseCaseProvider.get());
  }

  // Each static setter writes one field and does nothing else, with no null check and no copy, so
  // a null value from a provider is stored as it is.
  public static void injectDriverStatusManager(CurrentTakePassengerActivity instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectDriverTakingPassengerTagManager(CurrentTakePassengerActivity instance,
      DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
    instance.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
  }

  public static void injectSaveDriverRecordUtils(CurrentTakePassengerActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectMeterNotificationStorage(CurrentTakePassengerActivity instance,
      BlueMeterNotificationStorage meterNotificationStorage) {
    instance.meterNotificationStorage = meterNotificationStorage;
  }

  public static void injectSaveDriverInfoInApp(CurrentTakePassengerActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    // Assigns unconditionally, so a second injectMembers call replaces every field with freshly
    // fetched values.
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectBleRepository(CurrentTakePassengerActivity instance,
      IBluetoothModel bleRepository) {
    instance.bleRepository = bleRepository;
  }

  public static void injectTokenExpiredHandler(CurrentTakePassengerActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectSaveSuspendInfoInApp(CurrentTakePassengerActivity instance,
      SaveSuspendInfoInApp saveSuspendInfoInApp) {
    instance.saveSuspendInfoInApp = saveSuspendInfoInApp;
  }

  public static void injectSaveFunctionsInApp(CurrentTakePassengerActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  public static void injectResponseResultHandler(CurrentTakePassengerActivity instance,
      ResponseResultHandler responseResultHandler) {
    // Receives the tenth provider's value; reordering the fields would change only the assignment
    // order, not which setter receives which value.
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectSavePassengerInfoInApp(CurrentTakePassengerActivity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectBleAutoConnectUseCase(CurrentTakePassengerActivity instance,
      IBleAutoConnectUseCase bleAutoConnectUseCase) {
    // This is the last of the static setters; like the others, it overwrites any value already in
    // the field.
    instance.bleAutoConnectUseCase = bleAutoConnectUseCase;
  }
}

/*
 * Fills the dependency fields of a TakePassengerActivity from seventeen javax.inject Provider
 * objects, following Dagger's MembersInjector contract. The providers are captured once, through
 * the constructor or the static create factory, and kept in final fields. Each injectMembers call
 * then asks every provider for one value and passes it to a matching static inject method, which
 * writes it straight into the activity's field. A caller can also use the static methods to set a
 * single field without any provider. Adding a dependency means changing the field list, both
 * parameter lists, injectMembers and one new static method together.
 */
package com.user.taxi.glad_driver;

import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IReservationPaymentUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IUpdateAirportReservationRideStateUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IUploadOrderTransportationDataUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The injector holds no per-activity state, so one instance can serve any number of activities.
 * Each injection only reads the shared provider fields.
 */
public final class TakePassengerActivity_MembersInjector implements MembersInjector<TakePassengerActivity> {
  /**
   * Every field holds a Provider rather than a ready value. Creation or lookup is deferred to each
   * injectMembers call. Whether get returns a fresh or a shared object depends on how the Provider
   * was built.
   */
  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  /**
   * The lowercase "case" in this name also appears in the static method and the activity field
   * saveNotConfirmOrderUsecase, so all three must be renamed together.
   */
  private final Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  /**
   * This provider supplies an IBluetoothModel, but its value lands in the activity field named
   * bleRepository through injectBleRepository.
   */
  private final Provider<IBluetoothModel> bleRepositoryProvider;

  private final Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider;

  private final Provider<SaveNeedRemoveShiftOrderUseCase> saveNeedRemoveShiftOrderUseCaseProvider;

  private final Provider<IReservationPaymentUseCase> reservationPaymentUseCaseProvider;

  private final Provider<IUpdateAirportReservationRideStateUseCase> updateAirportReservationRideStateUseCaseProvider;

  private final Provider<IUploadOrderTransportationDataUseCase> uploadOrderTransportationDataUseCaseProvider;

  private final Provider<IBleAutoConnectUseCase> bleAutoConnectUseCaseProvider;

  /**
   * Nothing here checks for null. A null provider is only noticed later, as a NullPointerException
   * when injectMembers calls get on it.
   */
  public TakePassengerActivity_MembersInjector(
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<IBluetoothModel> bleRepositoryProvider,
      Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider,
      Provider<SaveNeedRemoveShiftOrderUseCase> saveNeedRemoveShiftOrderUseCaseProvider,
      Provider<IReservationPaymentUseCase> reservationPaymentUseCaseProvider,
      Provider<IUpdateAirportReservationRideStateUseCase> updateAirportReservationRideStateUseCaseProvider,
      Provider<IUploadOrderTransportationDataUseCase> uploadOrderTransportationDataUseCaseProvider,
      Provider<IBleAutoConnectUseCase> bleAutoConnectUseCaseProvider) {
    // Each assignment pairs a parameter with the field of the same name. The seventeen types are
    // all different, so swapping two arguments in a caller fails to compile rather than silently
    // mixing dependencies.
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.driverTakingPassengerTagManagerProvider = driverTakingPassengerTagManagerProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
    this.saveNotConfirmOrderUsecaseProvider = saveNotConfirmOrderUsecaseProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.designatedReservationAlarmHandlerProvider = designatedReservationAlarmHandlerProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveSuspendInfoInAppProvider = saveSuspendInfoInAppProvider;
    this.saveNeedRemoveShiftOrderUseCaseProvider = saveNeedRemoveShiftOrderUseCaseProvider;
    this.reservationPaymentUseCaseProvider = reservationPaymentUseCaseProvider;
    this.updateAirportReservationRideStateUseCaseProvider = updateAirportReservationRideStateUseCaseProvider;
    this.uploadOrderTransportationDataUseCaseProvider = uploadOrderTransportationDataUseCaseProvider;
    this.bleAutoConnectUseCaseProvider = bleAutoConnectUseCaseProvider;
  }

  /**
   * This factory only forwards to the constructor in the same parameter order, so callers get a
   * MembersInjector without naming the concrete class.
   */
  public static MembersInjector<TakePassengerActivity> create(
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<IBluetoothModel> bleRepositoryProvider,
      Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider,
      Provider<SaveNeedRemoveShiftOrderUseCase> saveNeedRemoveShiftOrderUseCaseProvider,
      Provider<IReservationPaymentUseCase> reservationPaymentUseCaseProvider,
      Provider<IUpdateAirportReservationRideStateUseCase> updateAirportReservationRideStateUseCaseProvider,
      Provider<IUploadOrderTransportationDataUseCase> uploadOrderTransportationDataUseCaseProvider,
      Provider<IBleAutoConnectUseCase> bleAutoConnectUseCaseProvider) {
    // The argument order here must match the constructor's parameter list exactly; each position
    // carries a distinct type.
    return new TakePassengerActivity_MembersInjector(driverStatusManagerProvider, driverTakingPassengerTagManagerProvider, saveDriverInfoInAppProvider, savePassengerInfoInAppProvider, saveFunctionsInAppProvider, saveNotConfirmOrderUsecaseProvider, responseResultHandlerProvider, bleRepositoryProvider, designatedReservationAlarmHandlerProvider, tokenExpiredHandlerProvider, saveDriverRecordUtilsProvider, saveSuspendInfoInAppProvider, saveNeedRemoveShiftOrderUseCaseProvider, reservationPaymentUseCaseProvider, updateAirportReservationRideStateUseCaseProvider, uploadOrderTransportationDataUseCaseProvider, bleAutoConnectUseCaseProvider);
  }

  /**
   * The instance must be non-null, because the first static inject call writes a field on it
   * straight away.
   */
  @Override
  public void injectMembers(TakePassengerActivity instance) {
    // Fields are filled strictly in this listed order, with one get per provider per call. If a
    // provider throws, the fields before it are already set and the ones after keep their earlier
    // values.
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectDriverTakingPassengerTagManager(instance, driverTakingPassengerTagManagerProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectSaveNotConfirmOrderUsecase(instance, saveNotConfirmOrderUsecaseProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    // The Bluetooth model is fetched here, before the reservation and upload use cases. A get that
    // has side effects therefore runs in this sequence.
    injectBleRepository(instance, bleRepositoryProvider.get());
    injectDesignatedReservationAlarmHandler(instance, designatedReservationAlarmHandlerProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveSuspendInfoInApp(instance, saveSuspendInfoInAppProvider.get());
    injectSaveNeedRemoveShiftOrderUseCase(instance, saveNeedRemoveShiftOrderUseCaseProvider.get());
    injectReservationPaymentUseCase(instance, reservationPaymentUseCaseProvider.get());
    injectUpdateAirportReservationRideStateUseCase(instance, updateAirportReservationRideStateUseCaseProvider.get());
    injectUploadOrderTransportationDataUseCase(instance, uploadOrderTransportationDataUseCaseProvider.get());
    // This is the last step. Once it returns, all seventeen fields of the activity hold the values
    // from this round of get calls.
    injectBleAutoConnectUseCase(instance, bleAutoConnectUseCaseProvider.get());
  }

  /**
   * Each static inject method is a plain setter, with no check and no copy. A later call replaces
   * the earlier value, and passing null leaves the field null.
   */
  public static void injectDriverStatusManager(TakePassengerActivity instance,
      DriverStatusManager driverStatusManager) {
    // Writing the field directly from another class only compiles because TakePassengerActivity's
    // field is not private and this class shares its package.
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectDriverTakingPassengerTagManager(TakePassengerActivity instance,
      DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
    instance.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
  }

  public static void injectSaveDriverInfoInApp(TakePassengerActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectSavePassengerInfoInApp(TakePassengerActivity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectSaveFunctionsInApp(TakePassengerActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  public static void injectSaveNotConfirmOrderUsecase(TakePassengerActivity instance,
      SaveNotConfirmOrderUseCase saveNotConfirmOrderUsecase) {
    instance.saveNotConfirmOrderUsecase = saveNotConfirmOrderUsecase;
  }

  public static void injectResponseResultHandler(TakePassengerActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  /**
   * This method takes the IBluetoothModel type and stores it under the name bleRepository, the
   * same pairing the provider field uses.
   */
  public static void injectBleRepository(TakePassengerActivity instance,
      IBluetoothModel bleRepository) {
    instance.bleRepository = bleRepository;
  }

  public static void injectDesignatedReservationAlarmHandler(TakePassengerActivity instance,
      DesignatedReservationAlarmHandler designatedReservationAlarmHandler) {
    instance.designatedReservationAlarmHandler = designatedReservationAlarmHandler;
  }

  public static void injectTokenExpiredHandler(TakePassengerActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectSaveDriverRecordUtils(TakePassengerActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectSaveSuspendInfoInApp(TakePassengerActivity instance,
      SaveSuspendInfoInApp saveSuspendInfoInApp) {
    instance.saveSuspendInfoInApp = saveSuspendInfoInApp;
  }

  public static void injectSaveNeedRemoveShiftOrderUseCase(TakePassengerActivity instance,
      SaveNeedRemoveShiftOrderUseCase saveNeedRemoveShiftOrderUseCase) {
    instance.saveNeedRemoveShiftOrderUseCase = saveNeedRemoveShiftOrderUseCase;
  }

  public static void injectReservationPaymentUseCase(TakePassengerActivity instance,
      IReservationPaymentUseCase reservationPaymentUseCase) {
    instance.reservationPaymentUseCase = reservationPaymentUseCase;
  }

  public static void injectUpdateAirportReservationRideStateUseCase(TakePassengerActivity instance,
      IUpdateAirportReservationRideStateUseCase updateAirportReservationRideStateUseCase) {
    instance.updateAirportReservationRideStateUseCase = updateAirportReservationRideStateUseCase;
  }

  public static void injectUploadOrderTransportationDataUseCase(TakePassengerActivity instance,
      IUploadOrderTransportationDataUseCase uploadOrderTransportationDataUseCase) {
    instance.uploadOrderTransportationDataUseCase = uploadOrderTransportationDataUseCase;
  }

  public static void injectBleAutoConnectUseCase(TakePassengerActivity instance,
      IBleAutoConnectUseCase bleAutoConnectUseCase) {
    // This assignment is the final write done by injectMembers, so code that reads
    // bleAutoConnectUseCase right after injection sees the value just supplied.
    instance.bleAutoConnectUseCase = bleAutoConnectUseCase;
  }
}

/*
 * Fills the eighteen dependency fields of an OrderReceiveActivity through Dagger's MembersInjector
 * contract. The dependencies include ringtone and driver-status managers, local record stores,
 * order use cases, retry and token handlers, and Bluetooth access. The constructor or the create
 * factory keeps one Provider per dependency. Each call to injectMembers resolves every Provider in
 * a fixed order and hands each value to a static setter that writes one field on the activity.
 * Nothing here reads the fields back. The activity must already exist, and these fields hold their
 * prior values until injectMembers returns.
 */
package com.user.taxi.glad_driver;

import com.user.taxi.glad_driver.ApiModel.Utils.ApiFailureRetry.RemoveTransactionRecordRetryTool;
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveRecordInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingtoneManager.AppRingtoneManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderReceiveActivity_MembersInjector implements MembersInjector<OrderReceiveActivity> {
  /**
   * Providers are kept unresolved. Their get() runs once per injectMembers call, so whether
   * repeated injections share an object depends on each Provider, not on this class.
   */
  private final Provider<AppRingtoneManager> appRingtoneManagerProvider;

  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<SaveFunctionsInApp> saveFunctionsInAppProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider;

  private final Provider<SaveRecordInApp> saveRecordInAppProvider;

  private final Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider;

  private final Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  private final Provider<ResponseResultHandler> responseResultHandlerProvider;

  private final Provider<SaveNeedRemoveShiftOrderUseCase> saveNeedRemoveShiftOrderUseCaseProvider;

  private final Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider;

  private final Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider;

  private final Provider<RemoveTransactionRecordRetryTool> removeTransactionRecordRetryToolProvider;

  /**
   * The field and setter keep the bleRepository name even though the type is IBluetoothModel. The
   * name must match the activity field that injectBleRepository writes.
   */
  private final Provider<IBluetoothModel> bleRepositoryProvider;

  private final Provider<IBleAutoConnectUseCase> bleAutoConnectUseCaseProvider;

  /**
   * Takes all eighteen Providers positionally and keeps them as given. No argument is checked for
   * null, so a null Provider only fails later, inside injectMembers, with a NullPointerException
   * at its get() call.
   */
  public OrderReceiveActivity_MembersInjector(Provider<AppRingtoneManager> appRingtoneManagerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveRecordInApp> saveRecordInAppProvider,
      Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider,
      Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveNeedRemoveShiftOrderUseCase> saveNeedRemoveShiftOrderUseCaseProvider,
      Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider,
      Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider,
      Provider<RemoveTransactionRecordRetryTool> removeTransactionRecordRetryToolProvider,
      Provider<IBluetoothModel> bleRepositoryProvider,
      Provider<IBleAutoConnectUseCase> bleAutoConnectUseCaseProvider) {
    // Assignment order here does not matter, because nothing is resolved until injectMembers. Only
    // the injectMembers sequence decides when each dependency is created.
    this.appRingtoneManagerProvider = appRingtoneManagerProvider;
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.driverTakingPassengerTagManagerProvider = driverTakingPassengerTagManagerProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.saveFunctionsInAppProvider = saveFunctionsInAppProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.saveDriverRecordUtilsProvider = saveDriverRecordUtilsProvider;
    this.saveRecordInAppProvider = saveRecordInAppProvider;
    this.reservationGrabbedNotifyManagerProvider = reservationGrabbedNotifyManagerProvider;
    this.saveSuspendInfoInAppProvider = saveSuspendInfoInAppProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.responseResultHandlerProvider = responseResultHandlerProvider;
    this.saveNeedRemoveShiftOrderUseCaseProvider = saveNeedRemoveShiftOrderUseCaseProvider;
    this.saveNotConfirmOrderUsecaseProvider = saveNotConfirmOrderUsecaseProvider;
    this.designatedReservationAlarmHandlerProvider = designatedReservationAlarmHandlerProvider;
    this.removeTransactionRecordRetryToolProvider = removeTransactionRecordRetryToolProvider;
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.bleAutoConnectUseCaseProvider = bleAutoConnectUseCaseProvider;
  }

  /**
   * Static factory that passes its eighteen arguments to the constructor in the same order. The
   * two parameter lists must stay aligned. Each Provider has a distinct type argument, so a
   * swapped pair is a compile error rather than a silent miswiring.
   */
  public static MembersInjector<OrderReceiveActivity> create(
      Provider<AppRingtoneManager> appRingtoneManagerProvider,
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveFunctionsInApp> saveFunctionsInAppProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilsProvider,
      Provider<SaveRecordInApp> saveRecordInAppProvider,
      Provider<ReservationGrabbedNotifyManager> reservationGrabbedNotifyManagerProvider,
      Provider<SaveSuspendInfoInApp> saveSuspendInfoInAppProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<ResponseResultHandler> responseResultHandlerProvider,
      Provider<SaveNeedRemoveShiftOrderUseCase> saveNeedRemoveShiftOrderUseCaseProvider,
      Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider,
      Provider<DesignatedReservationAlarmHandler> designatedReservationAlarmHandlerProvider,
      Provider<RemoveTransactionRecordRetryTool> removeTransactionRecordRetryToolProvider,
      Provider<IBluetoothModel> bleRepositoryProvider,
      Provider<IBleAutoConnectUseCase> bleAutoConnectUseCaseProvider) {
    return new OrderReceiveActivity_MembersInjector(appRingtoneManagerProvider, driverStatusManagerProvider, driverTakingPassengerTagManagerProvider, savePassengerInfoInAppProvider, saveFunctionsInAppProvider, saveDriverInfoInAppProvider, saveDriverRecordUtilsProvider, saveRecordInAppProvider, reservationGrabbedNotifyManagerProvider, saveSuspendInfoInAppProvider, tokenExpiredHandlerProvider, responseResultHandlerProvider, saveNeedRemoveShiftOrderUseCaseProvider, saveNotConfirmOrderUsecaseProvider, designatedReservationAlarmHandlerProvider, removeTransactionRecordRetryToolProvider, bleRepositoryProvider, bleAutoConnectUseCaseProvider);
  }

  /**
   * Walks all eighteen dependencies in declaration order, evaluating each get() just before its
   * setter. That order is the order in which any side effects of the Providers happen.
   */
  @Override
  public void injectMembers(OrderReceiveActivity instance) {
    // If any get() throws, injection stops at that point with a partly filled activity. For
    // example, a failure resolving the token handler, the eleventh, leaves the first ten fields
    // set and the last seven at their prior values. Callers cannot assume all fields are set
    // unless injectMembers returned normally.
    injectAppRingtoneManager(instance, appRingtoneManagerProvider.get());
    // A null instance is not rejected up front. The ringtone Provider is still resolved first, and
    // only the write inside injectAppRingtoneManager then throws NullPointerException.
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectDriverTakingPassengerTagManager(instance, driverTakingPassengerTagManagerProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectSaveFunctionsInApp(instance, saveFunctionsInAppProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSaveDriverRecordUtils(instance, saveDriverRecordUtilsProvider.get());
    injectSaveRecordInApp(instance, saveRecordInAppProvider.get());
    injectReservationGrabbedNotifyManager(instance, reservationGrabbedNotifyManagerProvider.get());
    injectSaveSuspendInfoInApp(instance, saveSuspendInfoInAppProvider.get());
    // The token-expiry and response-result handlers are set after the local stores and before the
    // order use cases. This only matters if a Provider in the sequence has side effects or can
    // fail.
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectResponseResultHandler(instance, responseResultHandlerProvider.get());
    injectSaveNeedRemoveShiftOrderUseCase(instance, saveNeedRemoveShiftOrderUseCaseProvider.get());
    injectSaveNotConfirmOrderUsecase(instance, saveNotConfirmOrderUsecaseProvider.get());
    injectDesignatedReservationAlarmHandler(instance, designatedReservationAlarmHandlerProvider.get());
    injectRemoveTransactionRecordRetryTool(instance, removeTransactionRecordRetryToolProvider.get());
    // The Bluetooth repository and the auto-connect use case are resolved last. If an earlier
    // Provider fails, both fields are left unset.
    injectBleRepository(instance, bleRepositoryProvider.get());
    injectBleAutoConnectUseCase(instance, bleAutoConnectUseCaseProvider.get());
  }

  /**
   * Each static setter writes the activity field directly, so that field must be visible from this
   * package. A setter can be called alone to replace one dependency without resolving the other
   * seventeen.
   */
  public static void injectAppRingtoneManager(OrderReceiveActivity instance,
      AppRingtoneManager appRingtoneManager) {
    instance.appRingtoneManager = appRingtoneManager;
  }

  public static void injectDriverStatusManager(OrderReceiveActivity instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectDriverTakingPassengerTagManager(OrderReceiveActivity instance,
      DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
    instance.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
  }

  public static void injectSavePassengerInfoInApp(OrderReceiveActivity instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  public static void injectSaveFunctionsInApp(OrderReceiveActivity instance,
      SaveFunctionsInApp saveFunctionsInApp) {
    instance.saveFunctionsInApp = saveFunctionsInApp;
  }

  public static void injectSaveDriverInfoInApp(OrderReceiveActivity instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectSaveDriverRecordUtils(OrderReceiveActivity instance,
      SaveDriverRecordUtils saveDriverRecordUtils) {
    instance.saveDriverRecordUtils = saveDriverRecordUtils;
  }

  public static void injectSaveRecordInApp(OrderReceiveActivity instance,
      SaveRecordInApp saveRecordInApp) {
    instance.saveRecordInApp = saveRecordInApp;
  }

  public static void injectReservationGrabbedNotifyManager(OrderReceiveActivity instance,
      ReservationGrabbedNotifyManager reservationGrabbedNotifyManager) {
    instance.reservationGrabbedNotifyManager = reservationGrabbedNotifyManager;
  }

  public static void injectSaveSuspendInfoInApp(OrderReceiveActivity instance,
      SaveSuspendInfoInApp saveSuspendInfoInApp) {
    instance.saveSuspendInfoInApp = saveSuspendInfoInApp;
  }

  public static void injectTokenExpiredHandler(OrderReceiveActivity instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  public static void injectResponseResultHandler(OrderReceiveActivity instance,
      ResponseResultHandler responseResultHandler) {
    instance.responseResultHandler = responseResultHandler;
  }

  public static void injectSaveNeedRemoveShiftOrderUseCase(OrderReceiveActivity instance,
      SaveNeedRemoveShiftOrderUseCase saveNeedRemoveShiftOrderUseCase) {
    instance.saveNeedRemoveShiftOrderUseCase = saveNeedRemoveShiftOrderUseCase;
  }

  /**
   * The setter name follows the activity's field spelling, saveNotConfirmOrderUsecase, not the
   * type name SaveNotConfirmOrderUseCase. Renaming either side means renaming both.
   */
  public static void injectSaveNotConfirmOrderUsecase(OrderReceiveActivity instance,
      SaveNotConfirmOrderUseCase saveNotConfirmOrderUsecase) {
    instance.saveNotConfirmOrderUsecase = saveNotConfirmOrderUsecase;
  }

  public static void injectDesignatedReservationAlarmHandler(OrderReceiveActivity instance,
      DesignatedReservationAlarmHandler designatedReservationAlarmHandler) {
    instance.designatedReservationAlarmHandler = designatedReservationAlarmHandler;
  }

  /**
   * Stores the retry tool for removing transaction records. This class never calls it and only
   * hands over the reference.
   */
  public static void injectRemoveTransactionRecordRetryTool(OrderReceiveActivity instance,
      RemoveTransactionRecordRetryTool removeTransactionRecordRetryTool) {
    instance.removeTransactionRecordRetryTool = removeTransactionRecordRetryTool;
  }

  /**
   * Accepts the IBluetoothModel interface, so any implementation the Provider returns can be
   * assigned. The activity field is typed to match.
   */
  public static void injectBleRepository(OrderReceiveActivity instance,
      IBluetoothModel bleRepository) {
    instance.bleRepository = bleRepository;
  }

  /**
   * Last write of the sequence. Once it returns, all eighteen fields of the activity have been
   * assigned by this injector.
   */
  public static void injectBleAutoConnectUseCase(OrderReceiveActivity instance,
      IBleAutoConnectUseCase bleAutoConnectUseCase) {
    instance.bleAutoConnectUseCase = bleAutoConnectUseCase;
  }
}

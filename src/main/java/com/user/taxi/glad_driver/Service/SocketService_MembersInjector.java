/*
 * Fills the fields of an already built SocketService with ten dependencies, each taken from its
 * own Provider. The constructor and create only store the providers. injectMembers then calls
 * get() on each provider once and hands the value to a static inject method, which writes the
 * field by name. One dependency is a NotConfirmOrderHandler, which NotConfirmOrderHandler_Factory
 * in this package builds from a SaveNotConfirmOrderUseCase. That same use case type is also
 * injected into SocketService directly. The target fields must stay at least package-visible and
 * keep the names used here, including saveDriverRecordUtilsl.
 */
package com.user.taxi.glad_driver.Service;

import com.user.taxi.glad_driver.Application.AppFunctionAbility.AppFunctionAbilityChecker;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Service.Notify.WebsocketNotifyReceiveRecorder;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocketService_MembersInjector implements MembersInjector<SocketService> {
  /**
   * Provider fields are final and written only by the constructor. Nothing is drawn from them
   * until injectMembers runs.
   */
  private final Provider<DriverStatusManager> driverStatusManagerProvider;

  private final Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider;

  private final Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider;

  private final Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider;

  private final Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider;

  private final Provider<WebsocketNotifyReceiveRecorder> notifyReceiveRecorderProvider;

  /**
   * Feeds the SocketService field named saveDriverRecordUtilsl, so renaming either side alone
   * breaks the assignment in injectSaveDriverRecordUtilsl.
   */
  private final Provider<SaveDriverRecordUtils> saveDriverRecordUtilslProvider;

  private final Provider<AppFunctionAbilityChecker> appFunctionAbilityCheckerProvider;

  private final Provider<TokenExpiredHandler> tokenExpiredHandlerProvider;

  /**
   * Supplies the NotConfirmOrderHandler. Whether its use case is the same object as the one from
   * saveNotConfirmOrderUsecaseProvider depends on the providers passed in, not on this class.
   */
  private final Provider<NotConfirmOrderHandler> notConfirmOrderHandlerProvider;

  /**
   * Captures all ten providers without calling any of them. The parameter order must match create.
   */
  public SocketService_MembersInjector(Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider,
      Provider<WebsocketNotifyReceiveRecorder> notifyReceiveRecorderProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilslProvider,
      Provider<AppFunctionAbilityChecker> appFunctionAbilityCheckerProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<NotConfirmOrderHandler> notConfirmOrderHandlerProvider) {
    this.driverStatusManagerProvider = driverStatusManagerProvider;
    this.driverTakingPassengerTagManagerProvider = driverTakingPassengerTagManagerProvider;
    this.saveDriverInfoInAppProvider = saveDriverInfoInAppProvider;
    this.savePassengerInfoInAppProvider = savePassengerInfoInAppProvider;
    this.saveNotConfirmOrderUsecaseProvider = saveNotConfirmOrderUsecaseProvider;
    this.notifyReceiveRecorderProvider = notifyReceiveRecorderProvider;
    this.saveDriverRecordUtilslProvider = saveDriverRecordUtilslProvider;
    this.appFunctionAbilityCheckerProvider = appFunctionAbilityCheckerProvider;
    this.tokenExpiredHandlerProvider = tokenExpiredHandlerProvider;
    this.notConfirmOrderHandlerProvider = notConfirmOrderHandlerProvider;
  }

  /**
   * Forwards to the constructor in the same order. Every parameter type differs, so a call with
   * the providers in the wrong order fails to compile.
   */
  public static MembersInjector<SocketService> create(
      Provider<DriverStatusManager> driverStatusManagerProvider,
      Provider<DriverTakingPassengerTagManager> driverTakingPassengerTagManagerProvider,
      Provider<SaveDriverInfoInApp> saveDriverInfoInAppProvider,
      Provider<SavePassengerInfoInApp> savePassengerInfoInAppProvider,
      Provider<SaveNotConfirmOrderUseCase> saveNotConfirmOrderUsecaseProvider,
      Provider<WebsocketNotifyReceiveRecorder> notifyReceiveRecorderProvider,
      Provider<SaveDriverRecordUtils> saveDriverRecordUtilslProvider,
      Provider<AppFunctionAbilityChecker> appFunctionAbilityCheckerProvider,
      Provider<TokenExpiredHandler> tokenExpiredHandlerProvider,
      Provider<NotConfirmOrderHandler> notConfirmOrderHandlerProvider) {
    return new SocketService_MembersInjector(driverStatusManagerProvider, driverTakingPassengerTagManagerProvider, saveDriverInfoInAppProvider, savePassengerInfoInAppProvider, saveNotConfirmOrderUsecaseProvider, notifyReceiveRecorderProvider, saveDriverRecordUtilslProvider, appFunctionAbilityCheckerProvider, tokenExpiredHandlerProvider, notConfirmOrderHandlerProvider);
  }

  /**
   * Pulls exactly one value from each of the ten providers per call, in the listed order, and
   * assigns each one at once. If a provider's get() throws, the fields after it keep their old
   * values, so the service can end up partly injected. Calling this again on the same service
   * replaces every field with new provider results.
   */
  @Override
  public void injectMembers(SocketService instance) {
    injectDriverStatusManager(instance, driverStatusManagerProvider.get());
    injectDriverTakingPassengerTagManager(instance, driverTakingPassengerTagManagerProvider.get());
    injectSaveDriverInfoInApp(instance, saveDriverInfoInAppProvider.get());
    injectSavePassengerInfoInApp(instance, savePassengerInfoInAppProvider.get());
    injectSaveNotConfirmOrderUsecase(instance, saveNotConfirmOrderUsecaseProvider.get());
    injectNotifyReceiveRecorder(instance, notifyReceiveRecorderProvider.get());
    injectSaveDriverRecordUtilsl(instance, saveDriverRecordUtilslProvider.get());
    injectAppFunctionAbilityChecker(instance, appFunctionAbilityCheckerProvider.get());
    injectTokenExpiredHandler(instance, tokenExpiredHandlerProvider.get());
    injectNotConfirmOrderHandler(instance, notConfirmOrderHandlerProvider.get());
  }

  /**
   * A bare field write with no null check, so it can set one dependency alone and passing null
   * clears it.
   */
  public static void injectDriverStatusManager(SocketService instance,
      DriverStatusManager driverStatusManager) {
    instance.driverStatusManager = driverStatusManager;
  }

  public static void injectDriverTakingPassengerTagManager(SocketService instance,
      DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
    instance.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
  }

  public static void injectSaveDriverInfoInApp(SocketService instance,
      SaveDriverInfoInApp saveDriverInfoInApp) {
    instance.saveDriverInfoInApp = saveDriverInfoInApp;
  }

  public static void injectSavePassengerInfoInApp(SocketService instance,
      SavePassengerInfoInApp savePassengerInfoInApp) {
    instance.savePassengerInfoInApp = savePassengerInfoInApp;
  }

  /**
   * Sets the use case field directly. The handler injected later in injectMembers gets its use
   * case through its own provider, not from this field.
   */
  public static void injectSaveNotConfirmOrderUsecase(SocketService instance,
      SaveNotConfirmOrderUseCase saveNotConfirmOrderUsecase) {
    instance.saveNotConfirmOrderUsecase = saveNotConfirmOrderUsecase;
  }

  public static void injectNotifyReceiveRecorder(SocketService instance,
      WebsocketNotifyReceiveRecorder notifyReceiveRecorder) {
    instance.notifyReceiveRecorder = notifyReceiveRecorder;
  }

  public static void injectSaveDriverRecordUtilsl(SocketService instance,
      SaveDriverRecordUtils saveDriverRecordUtilsl) {
    instance.saveDriverRecordUtilsl = saveDriverRecordUtilsl;
  }

  public static void injectAppFunctionAbilityChecker(SocketService instance,
      AppFunctionAbilityChecker appFunctionAbilityChecker) {
    instance.appFunctionAbilityChecker = appFunctionAbilityChecker;
  }

  public static void injectTokenExpiredHandler(SocketService instance,
      TokenExpiredHandler tokenExpiredHandler) {
    instance.tokenExpiredHandler = tokenExpiredHandler;
  }

  /**
   * Runs last in injectMembers, so this field is set only after the nine others.
   */
  public static void injectNotConfirmOrderHandler(SocketService instance,
      NotConfirmOrderHandler notConfirmOrderHandler) {
    instance.notConfirmOrderHandler = notConfirmOrderHandler;
  }
}

/*
 * Builds the app's Dagger and Hilt object graph. One root component creates and caches shared
 * helpers: local stores, token and response handlers, Bluetooth meter objects and alarm helpers.
 * Nested components for retained activity state, activities, fragments, views, view models and
 * services hand those helpers to Android classes. Control starts at builder().build(), which
 * supplies default modules and then requires the application-context module. Each child component
 * keeps references to its parents and makes its own children through small builder classes. Most
 * injected values are lazily built, once-per-root instances held in SingletonCImpl, while a few
 * use-case chains are rebuilt on each request.
 */
package com.user.taxi.glad_driver.Application;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.user.taxi.glad_driver.Alarm.ReserveAlarm;
import com.user.taxi.glad_driver.Alarm.TranslucentActivity;
import com.user.taxi.glad_driver.Alarm.TranslucentActivity_MembersInjector;
import com.user.taxi.glad_driver.ApiModel.Utils.ApiFailureRetry.RemoveTransactionRecordRetryTool;
import com.user.taxi.glad_driver.Application.AppFunctionAbility.AppFunctionAbilityChecker;
import com.user.taxi.glad_driver.BleMeterActivity;
import com.user.taxi.glad_driver.BleMeterActivity_MembersInjector;
import com.user.taxi.glad_driver.CurrentTakePassengerActivity;
import com.user.taxi.glad_driver.CurrentTakePassengerActivity_MembersInjector;
import com.user.taxi.glad_driver.DependencyInjection.ApiRetryToolModule;
import com.user.taxi.glad_driver.DependencyInjection.ApiRetryToolModule_ProvideRemoveTransactionRecordRetryToolFactory;
import com.user.taxi.glad_driver.DependencyInjection.ApplicationModule;
import com.user.taxi.glad_driver.DependencyInjection.ApplicationModule_ProvideAbstractedTokenExpiredHandlerFactory;
import com.user.taxi.glad_driver.DependencyInjection.ApplicationModule_ProvideCrashHandlerFactory;
import com.user.taxi.glad_driver.DependencyInjection.ApplicationModule_ProvideDateOperationUtilFactory;
import com.user.taxi.glad_driver.DependencyInjection.ApplicationModule_ProvideRemoveShiftFailureHandlerFactory;
import com.user.taxi.glad_driver.DependencyInjection.ApplicationModule_ProvideReservationGrabbedNotifyManagerFactory;
import com.user.taxi.glad_driver.DependencyInjection.ApplicationModule_ProvideReserveAlarmFactory;
import com.user.taxi.glad_driver.DependencyInjection.ApplicationModule_ProvideTokenExpiredHandlerFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideAbstractedSaveDriverInfoInAppFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideDriverStatusManagerFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideDriverTakingPassengerTagManagerFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideSaveAppNotificationSettingsFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideSaveDriverInfoInAppFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideSaveFunctionInAppFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideSaveNeedRemoveShiftOrderFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideSaveNotConfirmOrderInAppFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideSavePassengerInfoInAppFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideSaveRecordInAppFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideSaveReservationDataInAppInAppFactory;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule_ProvideSaveSuspendInAppFactory;
import com.user.taxi.glad_driver.DependencyInjection.ModelModule;
import com.user.taxi.glad_driver.DependencyInjection.ModelModule_ProvideSaveNeedRemoveShiftOrderHandlerFactory;
import com.user.taxi.glad_driver.DependencyInjection.ModelModule_ProvideSaveNotConfirmOrderModelFactory;
import com.user.taxi.glad_driver.DependencyInjection.UtilsModule;
import com.user.taxi.glad_driver.DependencyInjection.UtilsModule_ProvideAppFunctionAbilityCheckerFactory;
import com.user.taxi.glad_driver.DependencyInjection.UtilsModule_ProvideDateUtilFactory;
import com.user.taxi.glad_driver.DependencyInjection.UtilsModule_ProvideDesignatedReservationAlarmHandlerFactory;
import com.user.taxi.glad_driver.DependencyInjection.UtilsModule_ProvideResponseResultHandlerFactory;
import com.user.taxi.glad_driver.DependencyInjection.UtilsModule_ProvideRingtoneManagerFactory;
import com.user.taxi.glad_driver.DependencyInjection.UtilsModule_ProvideSaveDriverRecordUtilFactory;
import com.user.taxi.glad_driver.DependencyInjection.UtilsModule_ProvideWebsocketNotifyReceiveRecorderFactory;
import com.user.taxi.glad_driver.DriverStoredRecordActivity;
import com.user.taxi.glad_driver.DriverStoredRecordActivity_MembersInjector;
import com.user.taxi.glad_driver.FireBaseTool.DriverInstanceIDService;
import com.user.taxi.glad_driver.FireBaseTool.DriverInstanceIDService_MembersInjector;
import com.user.taxi.glad_driver.LoginMultipleTimeAlarmActivity;
import com.user.taxi.glad_driver.LoginMultipleTimeAlarmActivity_MembersInjector;
import com.user.taxi.glad_driver.Main.FunctionActivity;
import com.user.taxi.glad_driver.Main.FunctionActivity_MembersInjector;
import com.user.taxi.glad_driver.Main.IgnoreBatteryActivity;
import com.user.taxi.glad_driver.Main.IgnoreBatteryActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.ConnectCenter.ConnectCenterActivity;
import com.user.taxi.glad_driver.Navigation.ConnectCenter.ConnectCenterActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Dialog.MessageTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Dialog.MessageTranslucentActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty;
import com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Message.MessageDetailActivity;
import com.user.taxi.glad_driver.Navigation.Message.MessageDetailActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Message.ServiceMessageActivity;
import com.user.taxi.glad_driver.Navigation.Message.ServiceMessageActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderDetailActivity;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderDetailActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.OrderRecord.ReservationDetail;
import com.user.taxi.glad_driver.Navigation.OrderRecord.ReservationDetail_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Qrcode.QRcodeActivity;
import com.user.taxi.glad_driver.Navigation.Qrcode.QRcodeActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Remark.RemarkActivity;
import com.user.taxi.glad_driver.Navigation.Remark.RemarkActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.AirportReservationNotificationActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.AirportReservationNotificationActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.CancelTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.CancelTranslucentActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.DesignationTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.DesignationTranslucentActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.RemindTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.RemindTranslucentActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.ReservationNotificationActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReservationNotificationActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveCheckOrderInfoActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveCheckOrderInfoActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetInfoActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetInfoActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveOrderInfoActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveOrderInfoActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.RoadHailPay.RoadHailPayActivity;
import com.user.taxi.glad_driver.Navigation.RoadHailPay.RoadHailPayActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Signing.ModifySigningActivity;
import com.user.taxi.glad_driver.Navigation.Signing.ModifySigningActivity_MembersInjector;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity_MembersInjector;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity_MembersInjector;
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveAppNotificationSettings;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveNeedRemoveShiftOrder;
import com.user.taxi.glad_driver.Respository.Local.SaveNotConfirmOrderInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveRecordInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Service.MapService;
import com.user.taxi.glad_driver.Service.MapService_MembersInjector;
import com.user.taxi.glad_driver.Service.NotConfirmOrderHandler;
import com.user.taxi.glad_driver.Service.Notify.WebsocketNotifyReceiveRecorder;
import com.user.taxi.glad_driver.Service.SocketService;
import com.user.taxi.glad_driver.Service.SocketService_MembersInjector;
import com.user.taxi.glad_driver.TakePassengerActivity;
import com.user.taxi.glad_driver.TakePassengerActivity_MembersInjector;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ExceptionHandler.AppCrashHandler;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.LocalDatabase.SaveDesignatedReservationAlarmDataInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingtoneManager.AppRingtoneManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReserveGrabbedNotifyFragment;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReserveGrabbedNotifyFragment_MembersInjector;
import com.user.taxi.glad_driver.View.AppUtilView.BatteryAlarmFragment;
import com.user.taxi.glad_driver.View.AppUtilView.BatteryAlarmFragment_MembersInjector;
import com.user.taxi.glad_driver.View.Information.Fragments.BasicSettingFragment;
import com.user.taxi.glad_driver.View.Information.Fragments.BasicSettingFragment_MembersInjector;
import com.user.taxi.glad_driver.View.Information.Fragments.SettingFragment;
import com.user.taxi.glad_driver.View.Information.Fragments.SettingFragment_MembersInjector;
import com.user.taxi.glad_driver.View.Information.Fragments.StatisticsFragment;
import com.user.taxi.glad_driver.View.Information.Fragments.StatisticsFragment_MembersInjector;
import com.user.taxi.glad_driver.View.Information.InformationActivity;
import com.user.taxi.glad_driver.View.Login.LoginActivity;
import com.user.taxi.glad_driver.View.Login.LoginActivity_MembersInjector;
import com.user.taxi.glad_driver.View.Logo.LogoActivity;
import com.user.taxi.glad_driver.View.Logo.LogoActivity_MembersInjector;
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.CalculateSubsidyFragment;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.CalculateSubsidyFragment_MembersInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.IdCardNumberVerificationFragment;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.IdCardNumberVerificationFragment_MembersInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCareReserveDetailFragment;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCareReserveDetailFragment_MembersInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCareReserveListFragment;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCareReserveListFragment_MembersInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.QRcodeVerificationFragment;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.QRcodeVerificationFragment_MembersInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.SignatureVerificationFragment;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.SignatureVerificationFragment_MembersInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.SubsidyResultFragment;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.SubsidyResultFragment_MembersInjector;
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareRecordDetailActivity;
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareRecordDetailActivity_MembersInjector;
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity;
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity_MembersInjector;
import com.user.taxi.glad_driver.View.OderReceivePageNotificationFragment;
import com.user.taxi.glad_driver.View.OderReceivePageNotificationFragment_MembersInjector;
import com.user.taxi.glad_driver.View.ReLoginActivity;
import com.user.taxi.glad_driver.View.ReLoginActivity_MembersInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.EnterpriceSigningTotalFunctionsActivity;
import com.user.taxi.glad_driver.View.SigningAuthentication.EnterpriceSigningTotalFunctionsActivity_MembersInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.InputJobNumberFragment;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.InputJobNumberFragment_MembersInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SignatureFragmant;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SignatureFragmant_MembersInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SigningAuthenticationFragment;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SigningAuthenticationFragment_MembersInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.TotalSignatureFragment;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.TotalSignatureFragment_MembersInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.SigningAuthenticationActivity;
import com.user.taxi.glad_driver.v2.data.bluetooth.BlePreferences;
import com.user.taxi.glad_driver.v2.data.bluetooth.BleSessionStateStore;
import com.user.taxi.glad_driver.v2.data.bluetooth.BlueMeterNotificationStorage;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.data.bluetooth.converter.MeterConverterRegistry;
import com.user.taxi.glad_driver.v2.data.di_module.ApiServiceModule;
import com.user.taxi.glad_driver.v2.data.di_module.ApiServiceModule_ProvideReservationApiServiceFactory;
import com.user.taxi.glad_driver.v2.data.di_module.ApiServiceModule_ProvideReservationPaymentApiServiceFactory;
import com.user.taxi.glad_driver.v2.data.di_module.ApiServiceModule_ProvideUploadOrderTransportationDataApiServiceFactory;
import com.user.taxi.glad_driver.v2.data.di_module.BluetoothModule;
import com.user.taxi.glad_driver.v2.data.di_module.BluetoothModule_ProvideBlePreferencesFactory;
import com.user.taxi.glad_driver.v2.data.di_module.BluetoothModule_ProvideBleRepositoryFactory;
import com.user.taxi.glad_driver.v2.data.di_module.BluetoothModule_ProvideConverterRegistryFactory;
import com.user.taxi.glad_driver.v2.data.di_module.RepositoryModule;
import com.user.taxi.glad_driver.v2.data.di_module.RepositoryModule_ProvideReservationPaymentRepositoryFactory;
import com.user.taxi.glad_driver.v2.data.di_module.RepositoryModule_ProvideReservationUpdateStateRepositoryFactory;
import com.user.taxi.glad_driver.v2.data.di_module.RepositoryModule_ProvideUploadOrderTransportationDataRepositoryFactory;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation.IUploadOrderTransportationDataApiService;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationApiService;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationPaymentApiService;
import com.user.taxi.glad_driver.v2.data.repository.IReservationPaymentRepository;
import com.user.taxi.glad_driver.v2.data.repository.IReservationUpdateStateRepository;
import com.user.taxi.glad_driver.v2.data.repository.IUploadOrderTransportationDataRepository;
import com.user.taxi.glad_driver.v2.domain.di_module.UseCaseModule;
import com.user.taxi.glad_driver.v2.domain.di_module.UseCaseModule_ProvideBleReconnectUseCaseFactory;
import com.user.taxi.glad_driver.v2.domain.di_module.UseCaseModule_ProvideReservationPaymentUseCaseFactory;
import com.user.taxi.glad_driver.v2.domain.di_module.UseCaseModule_ProvideTrackBleNotificationsUseCaseFactory;
import com.user.taxi.glad_driver.v2.domain.di_module.UseCaseModule_ProvideUpdateAirportReservationRideStateUseCaseFactory;
import com.user.taxi.glad_driver.v2.domain.di_module.UseCaseModule_ProvideUploadOrderTransportationDataUseCaseFactory;
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IReservationPaymentUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IUpdateAirportReservationRideStateUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IUploadOrderTransportationDataUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.bluetooth.ITrackBleNotificationsUseCase;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds the whole graph. The private constructor means no instance of this class exists, and
 * builder() is its only public entry. Every component and builder implementation is a private
 * static nested class that receives its parents as explicit arguments rather than capturing an
 * outer instance.
 */
public final class DaggerExtendApplication_HiltComponents_SingletonC {
  private DaggerExtendApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Builders share no state, so building twice gives two
   * unrelated graphs, each with its own SingletonCImpl and its own cache of every scoped object.
   * Code that expects one shared SaveDriverInfoInApp or TokenExpiredHandler must go through a
   * single built component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the ten modules the root component can take. Each setter passes its argument through
   * Preconditions.checkNotNull, which throws NullPointerException on null, then stores it and
   * returns this for chaining. Calling a setter twice keeps the later module, and nothing about a
   * module's contents is checked.
   */
  public static final class Builder {
    /**
     * Every module field starts null. build() later replaces each null with a new default
     * instance, except applicationContextModule, which has no default and must be set by the
     * caller.
     */
    private ApiRetryToolModule apiRetryToolModule;

    private ApiServiceModule apiServiceModule;

    private ApplicationContextModule applicationContextModule;

    private ApplicationModule applicationModule;

    private BluetoothModule bluetoothModule;

    private LocalDataBaseModule localDataBaseModule;

    private ModelModule modelModule;

    private RepositoryModule repositoryModule;

    private UseCaseModule useCaseModule;

    private UtilsModule utilsModule;

    private Builder() {
    }

    /**
     * Optional. When set, this object, not a new default, is the one whose provider method
     * SwitchingProvider case 29 calls to create the RemoveTransactionRecordRetryTool.
     */
    public Builder apiRetryToolModule(ApiRetryToolModule apiRetryToolModule) {
      this.apiRetryToolModule = Preconditions.checkNotNull(apiRetryToolModule);
      return this;
    }

    /**
     * Optional. The supplied module is the one the per-request API service helpers in
     * SingletonCImpl call. It therefore affects every reservation-payment, reservation-state and
     * transportation-upload service built afterward, because those services are not cached.
     */
    public Builder apiServiceModule(ApiServiceModule apiServiceModule) {
      this.apiServiceModule = Preconditions.checkNotNull(apiServiceModule);
      return this;
    }

    /**
     * Required before build(). This module supplies the application Context that most
     * SwitchingProvider cases receive, including every local store, the Bluetooth repository and
     * preferences, the ringtone manager and the crash handler.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Optional. Used by the provider cases for the crash handler, both token-expired handler
     * bindings, the date-operation helper, the reserve alarm, the shift-failure handler and the
     * reservation-grabbed notify manager.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Optional. This module's methods create the meter converter registry, the Bluetooth
     * preferences and the Bluetooth repository (cases 13 to 15).
     */
    public Builder bluetoothModule(BluetoothModule bluetoothModule) {
      this.bluetoothModule = Preconditions.checkNotNull(bluetoothModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // Null is still rejected even though the argument is dropped right after, so passing null
      // here fails the same way it does with the other setters.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Optional. Source of the context-backed local stores: driver info, passenger info, records,
     * functions, suspend info, driver status, taking-passenger tags and notification settings. It
     * also supplies the not-confirmed and need-remove-shift order stores.
     */
    public Builder localDataBaseModule(LocalDataBaseModule localDataBaseModule) {
      this.localDataBaseModule = Preconditions.checkNotNull(localDataBaseModule);
      return this;
    }

    /**
     * Optional. Wraps two local stores into the SaveNeedRemoveShiftOrderUseCase and
     * SaveNotConfirmOrderUseCase singletons (cases 25 and 27).
     */
    public Builder modelModule(ModelModule modelModule) {
      this.modelModule = Preconditions.checkNotNull(modelModule);
      return this;
    }

    /**
     * Optional. Its methods are called again on every request for the reservation-payment,
     * reservation-state and upload repositories, because those bindings have no cached provider.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Optional. Source of the cached Bluetooth notification-tracking use case (case 12) and of the
     * uncached BLE reconnect, payment, ride-state and upload use cases.
     */
    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    /**
     * Optional. Provides the driver-record utility, date utility, response-result handler,
     * designated reservation alarm handler, ringtone manager, websocket notify recorder and
     * function-ability checker.
     */
    public Builder utilsModule(UtilsModule utilsModule) {
      this.utilsModule = Preconditions.checkNotNull(utilsModule);
      return this;
    }

    /**
     * Fills missing modules with new defaults, checks the context module, then creates the root
     * component. For example, a caller that sets only applicationContextModule gets nine defaults
     * created here and one component back. If applicationContextModule was never set,
     * checkBuilderRequirement throws IllegalStateException. At that point apiRetryToolModule and
     * apiServiceModule already hold defaults, which changes only this builder's own fields.
     */
    public ExtendApplication_HiltComponents.SingletonC build() {
      if (apiRetryToolModule == null) {
        this.apiRetryToolModule = new ApiRetryToolModule();
      }
      if (apiServiceModule == null) {
        this.apiServiceModule = new ApiServiceModule();
      }
      // Sits between the default-filling steps rather than first. Its position decides only which
      // defaults are already stored when the check throws, not whether it throws.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (bluetoothModule == null) {
        this.bluetoothModule = new BluetoothModule();
      }
      if (localDataBaseModule == null) {
        this.localDataBaseModule = new LocalDataBaseModule();
      }
      if (modelModule == null) {
        this.modelModule = new ModelModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      if (utilsModule == null) {
        this.utilsModule = new UtilsModule();
      }
      // The new SingletonCImpl copies the modules into final fields and wires every scoped
      // provider, but creates no dependency yet. The first real object is built on the first
      // get(), which happens during injectExtendApplication when the application is injected.
      return new SingletonCImpl(apiRetryToolModule, apiServiceModule, applicationContextModule, applicationModule, bluetoothModule, localDataBaseModule, modelModule, repositoryModule, useCaseModule, utilsModule);
    }
  }

  /**
   * Takes no seed object. Each build() wraps the root in a new retained component that owns its
   * own lazily created ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedCBuilder implements ExtendApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ExtendApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * The activity must be supplied before build(), or checkBuilderRequirement throws
   * IllegalStateException. The resulting component keeps the root and the retained component that
   * created this builder as its parents.
   */
  private static final class ActivityCBuilder implements ExtendApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ExtendApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Same pattern one level down. The fragment is required, and the new FragmentCImpl keeps the
   * root, retained and activity components so its own children can be linked back to all three.
   */
  private static final class FragmentCBuilder implements ExtendApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ExtendApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for a view inside a fragment. The view is required, and the result is chained to all
   * four ancestor components, including the fragment component that created this builder.
   */
  private static final class ViewWithFragmentCBuilder implements ExtendApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ExtendApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for a view attached directly to an activity. Unlike ViewWithFragmentCBuilder it has no
   * fragment parent, so the result links only to the activity, retained and root components.
   */
  private static final class ViewCBuilder implements ExtendApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ExtendApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Both the SavedStateHandle and the ViewModelLifecycle are required. They are checked in that
   * order, so when both are missing the exception is raised for SavedStateHandle.
   */
  private static final class ViewModelCBuilder implements ExtendApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ExtendApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Service components hang directly off the root, with no retained or activity parent, so a
   * service can receive only root-level bindings. The service must be set before build().
   */
  private static final class ServiceCBuilder implements ExtendApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ExtendApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Keeps the chain back to the fragment, activity, retained and root components. It declares no
   * inject methods or child builders of its own.
   */
  private static final class ViewWithFragmentCImpl extends ExtendApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Injects the fragment classes listed below. Every value comes from a cached root-level provider
   * and none is fragment-scoped. A fragment therefore sees the same SaveDriverRecordUtils,
   * TokenExpiredHandler or SaveDriverInfoInApp object as its activity and as every other fragment
   * and service built from this root.
   */
  private static final class FragmentCImpl extends ExtendApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference handed to ViewWithFragmentCBuilder so that views built from this fragment can
     * reach it.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fragments defer to the owning activity for view model factories. A fragment and its activity
     * therefore report the same empty key set and use a ViewModel builder tied to the same
     * retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Returns a new builder on each call, each bound to this fragment component and its ancestors.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * The public inject methods only forward. The private helper returns the instance so calls can
     * be chained, and that return value is discarded here. Every inject method with fields to set,
     * in FragmentCImpl, ActivityCImpl, ServiceCImpl and SingletonCImpl, uses this same forwarding
     * pattern.
     */
    @Override
    public void injectReserveGrabbedNotifyFragment(
        ReserveGrabbedNotifyFragment reserveGrabbedNotifyFragment) {
      injectReserveGrabbedNotifyFragment2(reserveGrabbedNotifyFragment);
    }

    @Override
    public void injectBatteryAlarmFragment(BatteryAlarmFragment batteryAlarmFragment) {
      injectBatteryAlarmFragment2(batteryAlarmFragment);
    }

    @Override
    public void injectBasicSettingFragment(BasicSettingFragment basicSettingFragment) {
      injectBasicSettingFragment2(basicSettingFragment);
    }

    @Override
    public void injectSettingFragment(SettingFragment settingFragment) {
      injectSettingFragment2(settingFragment);
    }

    @Override
    public void injectStatisticsFragment(StatisticsFragment statisticsFragment) {
      injectStatisticsFragment2(statisticsFragment);
    }

    @Override
    public void injectCalculateSubsidyFragment(CalculateSubsidyFragment calculateSubsidyFragment) {
      injectCalculateSubsidyFragment2(calculateSubsidyFragment);
    }

    @Override
    public void injectIdCardNumberVerificationFragment(
        IdCardNumberVerificationFragment idCardNumberVerificationFragment) {
      injectIdCardNumberVerificationFragment2(idCardNumberVerificationFragment);
    }

    @Override
    public void injectLongTermCareReserveDetailFragment(
        LongTermCareReserveDetailFragment longTermCareReserveDetailFragment) {
      injectLongTermCareReserveDetailFragment2(longTermCareReserveDetailFragment);
    }

    @Override
    public void injectLongTermCareReserveListFragment(
        LongTermCareReserveListFragment longTermCareReserveListFragment) {
      injectLongTermCareReserveListFragment2(longTermCareReserveListFragment);
    }

    @Override
    public void injectQRcodeVerificationFragment(
        QRcodeVerificationFragment qRcodeVerificationFragment) {
      injectQRcodeVerificationFragment2(qRcodeVerificationFragment);
    }

    @Override
    public void injectSignatureVerificationFragment(
        SignatureVerificationFragment signatureVerificationFragment) {
      injectSignatureVerificationFragment2(signatureVerificationFragment);
    }

    @Override
    public void injectSubsidyResultFragment(SubsidyResultFragment subsidyResultFragment) {
      injectSubsidyResultFragment2(subsidyResultFragment);
    }

    @Override
    public void injectOderReceivePageNotificationFragment(
        OderReceivePageNotificationFragment oderReceivePageNotificationFragment) {
      injectOderReceivePageNotificationFragment2(oderReceivePageNotificationFragment);
    }

    @Override
    public void injectInputJobNumberFragment(InputJobNumberFragment inputJobNumberFragment) {
      injectInputJobNumberFragment2(inputJobNumberFragment);
    }

    @Override
    public void injectSignatureFragmant(SignatureFragmant signatureFragmant) {
      injectSignatureFragmant2(signatureFragmant);
    }

    @Override
    public void injectSigningAuthenticationFragment(
        SigningAuthenticationFragment signingAuthenticationFragment) {
      injectSigningAuthenticationFragment2(signingAuthenticationFragment);
    }

    @Override
    public void injectTotalSignatureFragment(TotalSignatureFragment totalSignatureFragment) {
      injectTotalSignatureFragment2(totalSignatureFragment);
    }

    /**
     * Sets three fields. On first use of ReservationGrabbedNotifyManager, its provider (case 23)
     * builds or reuses SaveDriverInfoInApp, SaveDriverRecordUtils, TokenExpiredHandler and
     * ResponseResultHandler. The two later get() calls in this method then return instances
     * already cached by that step.
     */
    @CanIgnoreReturnValue
    private ReserveGrabbedNotifyFragment injectReserveGrabbedNotifyFragment2(
        ReserveGrabbedNotifyFragment instance) {
      ReserveGrabbedNotifyFragment_MembersInjector.injectReservationGrabbedNotifyManager(instance, singletonCImpl.ProvideReservationGrabbedNotifyManagerProvider.get());
      ReserveGrabbedNotifyFragment_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      ReserveGrabbedNotifyFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      return instance;
    }

    /**
     * Sets only the driver-record utility. If this is the first request for it, case 1 also
     * creates the TokenExpiredHandler and that handler's two inputs.
     */
    @CanIgnoreReturnValue
    private BatteryAlarmFragment injectBatteryAlarmFragment2(BatteryAlarmFragment instance) {
      BatteryAlarmFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      return instance;
    }

    /**
     * The TokenExpiredHandler is fetched first. The ResponseResultHandler fetched next is built
     * around that same cached handler (case 7), so both fields are tied to one TokenExpiredHandler
     * instance.
     */
    @CanIgnoreReturnValue
    private BasicSettingFragment injectBasicSettingFragment2(BasicSettingFragment instance) {
      BasicSettingFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      BasicSettingFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      BasicSettingFragment_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      return instance;
    }

    /**
     * SaveFunctionsInApp (case 18) needs only the application Context, so this fragment's first
     * field never triggers any other provider.
     */
    @CanIgnoreReturnValue
    private SettingFragment injectSettingFragment2(SettingFragment instance) {
      SettingFragment_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      SettingFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      return instance;
    }

    /**
     * Receives the same two handlers as BasicSettingFragment but no storage object.
     */
    @CanIgnoreReturnValue
    private StatisticsFragment injectStatisticsFragment2(StatisticsFragment instance) {
      StatisticsFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      StatisticsFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * Order here decides only which object is built first. On a cold graph, the
     * SaveDriverRecordUtils request runs case 1, which runs case 2, which runs cases 3 and 4. The
     * TokenExpiredHandler request that follows then returns the instance built in that chain.
     */
    @CanIgnoreReturnValue
    private CalculateSubsidyFragment injectCalculateSubsidyFragment2(
        CalculateSubsidyFragment instance) {
      CalculateSubsidyFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      CalculateSubsidyFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      CalculateSubsidyFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * Four fields, the widest set among the long-term-care fragments. SaveDriverInfoInApp is the
     * one field its siblings lack, and it is the same object the TokenExpiredHandler was built
     * with.
     */
    @CanIgnoreReturnValue
    private IdCardNumberVerificationFragment injectIdCardNumberVerificationFragment2(
        IdCardNumberVerificationFragment instance) {
      IdCardNumberVerificationFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      IdCardNumberVerificationFragment_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      IdCardNumberVerificationFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      IdCardNumberVerificationFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * LongTermCareReserveDetailFragment, LongTermCareReserveListFragment,
     * QRcodeVerificationFragment, SignatureVerificationFragment and SubsidyResultFragment all
     * receive the same three singletons in the same order. A change to any of those three bindings
     * therefore reaches all five fragments at once.
     */
    @CanIgnoreReturnValue
    private LongTermCareReserveDetailFragment injectLongTermCareReserveDetailFragment2(
        LongTermCareReserveDetailFragment instance) {
      LongTermCareReserveDetailFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      LongTermCareReserveDetailFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      LongTermCareReserveDetailFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LongTermCareReserveListFragment injectLongTermCareReserveListFragment2(
        LongTermCareReserveListFragment instance) {
      LongTermCareReserveListFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      LongTermCareReserveListFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      LongTermCareReserveListFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private QRcodeVerificationFragment injectQRcodeVerificationFragment2(
        QRcodeVerificationFragment instance) {
      QRcodeVerificationFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      QRcodeVerificationFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      QRcodeVerificationFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SignatureVerificationFragment injectSignatureVerificationFragment2(
        SignatureVerificationFragment instance) {
      SignatureVerificationFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      SignatureVerificationFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      SignatureVerificationFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SubsidyResultFragment injectSubsidyResultFragment2(SubsidyResultFragment instance) {
      SubsidyResultFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      SubsidyResultFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      SubsidyResultFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * The notification-settings store (case 32) depends only on the Context. ReLoginActivity
     * receives the same cached instance, so both classes work with one settings object.
     */
    @CanIgnoreReturnValue
    private OderReceivePageNotificationFragment injectOderReceivePageNotificationFragment2(
        OderReceivePageNotificationFragment instance) {
      OderReceivePageNotificationFragment_MembersInjector.injectSaveAppNotificationSettings(instance, singletonCImpl.provideSaveAppNotificationSettingsProvider.get());
      return instance;
    }

    /**
     * The setter is named injectSaveDriverInfo rather than injectSaveDriverInfoInApp, yet it
     * receives the same SaveDriverInfoInApp singleton as the other classes.
     */
    @CanIgnoreReturnValue
    private InputJobNumberFragment injectInputJobNumberFragment2(InputJobNumberFragment instance) {
      InputJobNumberFragment_MembersInjector.injectSaveDriverInfo(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      InputJobNumberFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      InputJobNumberFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      InputJobNumberFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * Receives only the record utility, unlike TotalSignatureFragment below, which also gets both
     * handlers.
     */
    @CanIgnoreReturnValue
    private SignatureFragmant injectSignatureFragmant2(SignatureFragmant instance) {
      SignatureFragmant_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SigningAuthenticationFragment injectSigningAuthenticationFragment2(
        SigningAuthenticationFragment instance) {
      SigningAuthenticationFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      SigningAuthenticationFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private TotalSignatureFragment injectTotalSignatureFragment2(TotalSignatureFragment instance) {
      TotalSignatureFragment_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      TotalSignatureFragment_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      TotalSignatureFragment_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Like ViewWithFragmentCImpl but parented by the activity. It holds ancestor references and
   * declares no inject methods.
   */
  private static final class ViewCImpl extends ExtendApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Injects the activity classes listed below and acts as parent for the fragment, view and view
   * model builders. All injected values come from the root. Stores and handlers come from cached
   * providers, while the use cases rebuilt on each injection come from SingletonCImpl helper
   * methods.
   */
  private static final class ActivityCImpl extends ExtendApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference passed to FragmentCBuilder and ViewCBuilder so that child components can
     * reach this activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Two activity classes in different packages share the simple name TranslucentActivity. Java
     * picks the overload by parameter type, and the helpers carry the suffixes 2 and 3 so their
     * names do not clash.
     */
    @Override
    public void injectTranslucentActivity(TranslucentActivity translucentActivity) {
      injectTranslucentActivity2(translucentActivity);
    }

    @Override
    public void injectTranslucentActivity(
        com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity translucentActivity) {
      injectTranslucentActivity3(translucentActivity);
    }

    @Override
    public void injectBleMeterActivity(BleMeterActivity bleMeterActivity) {
      injectBleMeterActivity2(bleMeterActivity);
    }

    @Override
    public void injectCurrentTakePassengerActivity(
        CurrentTakePassengerActivity currentTakePassengerActivity) {
      injectCurrentTakePassengerActivity2(currentTakePassengerActivity);
    }

    @Override
    public void injectDriverStoredRecordActivity(
        DriverStoredRecordActivity driverStoredRecordActivity) {
      injectDriverStoredRecordActivity2(driverStoredRecordActivity);
    }

    @Override
    public void injectLoginMultipleTimeAlarmActivity(
        LoginMultipleTimeAlarmActivity loginMultipleTimeAlarmActivity) {
      injectLoginMultipleTimeAlarmActivity2(loginMultipleTimeAlarmActivity);
    }

    @Override
    public void injectFunctionActivity(FunctionActivity functionActivity) {
      injectFunctionActivity2(functionActivity);
    }

    @Override
    public void injectIgnoreBatteryActivity(IgnoreBatteryActivity ignoreBatteryActivity) {
      injectIgnoreBatteryActivity2(ignoreBatteryActivity);
    }

    @Override
    public void injectConnectCenterActivity(ConnectCenterActivity connectCenterActivity) {
      injectConnectCenterActivity2(connectCenterActivity);
    }

    @Override
    public void injectMessageTranslucentActivity(
        MessageTranslucentActivity messageTranslucentActivity) {
      injectMessageTranslucentActivity2(messageTranslucentActivity);
    }

    @Override
    public void injectDriverFareListActivty(DriverFareListActivty driverFareListActivty) {
      injectDriverFareListActivty2(driverFareListActivty);
    }

    @Override
    public void injectMessageDetailActivity(MessageDetailActivity messageDetailActivity) {
      injectMessageDetailActivity2(messageDetailActivity);
    }

    @Override
    public void injectServiceMessageActivity(ServiceMessageActivity serviceMessageActivity) {
      injectServiceMessageActivity2(serviceMessageActivity);
    }

    @Override
    public void injectOrderDetailActivity(OrderDetailActivity orderDetailActivity) {
      injectOrderDetailActivity2(orderDetailActivity);
    }

    @Override
    public void injectOrderRecordAcitvity(OrderRecordAcitvity orderRecordAcitvity) {
      injectOrderRecordAcitvity2(orderRecordAcitvity);
    }

    @Override
    public void injectReservationDetail(ReservationDetail reservationDetail) {
      injectReservationDetail2(reservationDetail);
    }

    @Override
    public void injectQRcodeActivity(QRcodeActivity qRcodeActivity) {
      injectQRcodeActivity2(qRcodeActivity);
    }

    @Override
    public void injectRemarkActivity(RemarkActivity remarkActivity) {
      injectRemarkActivity2(remarkActivity);
    }

    @Override
    public void injectAirportReservationNotificationActivity(
        AirportReservationNotificationActivity airportReservationNotificationActivity) {
      injectAirportReservationNotificationActivity2(airportReservationNotificationActivity);
    }

    @Override
    public void injectCancelTranslucentActivity(
        CancelTranslucentActivity cancelTranslucentActivity) {
      injectCancelTranslucentActivity2(cancelTranslucentActivity);
    }

    @Override
    public void injectDesignationTranslucentActivity(
        DesignationTranslucentActivity designationTranslucentActivity) {
      injectDesignationTranslucentActivity2(designationTranslucentActivity);
    }

    @Override
    public void injectRemindTranslucentActivity(
        RemindTranslucentActivity remindTranslucentActivity) {
      injectRemindTranslucentActivity2(remindTranslucentActivity);
    }

    @Override
    public void injectReservationNotificationActivity(
        ReservationNotificationActivity reservationNotificationActivity) {
      injectReservationNotificationActivity2(reservationNotificationActivity);
    }

    @Override
    public void injectReserveCheckOrderInfoActivity(
        ReserveCheckOrderInfoActivity reserveCheckOrderInfoActivity) {
      injectReserveCheckOrderInfoActivity2(reserveCheckOrderInfoActivity);
    }

    @Override
    public void injectReserveGetInfoActivity(ReserveGetInfoActivity reserveGetInfoActivity) {
      injectReserveGetInfoActivity2(reserveGetInfoActivity);
    }

    @Override
    public void injectReserveListActivity(ReserveListActivity reserveListActivity) {
      injectReserveListActivity2(reserveListActivity);
    }

    @Override
    public void injectReserveOrderInfoActivity(ReserveOrderInfoActivity reserveOrderInfoActivity) {
      injectReserveOrderInfoActivity2(reserveOrderInfoActivity);
    }

    @Override
    public void injectRoadHailPayActivity(RoadHailPayActivity roadHailPayActivity) {
      injectRoadHailPayActivity2(roadHailPayActivity);
    }

    @Override
    public void injectModifySigningActivity(ModifySigningActivity modifySigningActivity) {
      injectModifySigningActivity2(modifySigningActivity);
    }

    @Override
    public void injectSigningUpdateActivity(SigningUpdateActivity signingUpdateActivity) {
      injectSigningUpdateActivity2(signingUpdateActivity);
    }

    @Override
    public void injectOrderReceiveActivity(OrderReceiveActivity orderReceiveActivity) {
      injectOrderReceiveActivity2(orderReceiveActivity);
    }

    @Override
    public void injectTakePassengerActivity(TakePassengerActivity takePassengerActivity) {
      injectTakePassengerActivity2(takePassengerActivity);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void injectLogoActivity(LogoActivity logoActivity) {
      injectLogoActivity2(logoActivity);
    }

    @Override
    public void injectLongTermCareRecordDetailActivity(
        LongTermCareRecordDetailActivity longTermCareRecordDetailActivity) {
      injectLongTermCareRecordDetailActivity2(longTermCareRecordDetailActivity);
    }

    @Override
    public void injectLongTermCareReserveListActivity(
        LongTermCareReserveListActivity longTermCareReserveListActivity) {
      injectLongTermCareReserveListActivity2(longTermCareReserveListActivity);
    }

    @Override
    public void injectReLoginActivity(ReLoginActivity reLoginActivity) {
      injectReLoginActivity2(reLoginActivity);
    }

    @Override
    public void injectEnterpriceSigningTotalFunctionsActivity(
        EnterpriceSigningTotalFunctionsActivity enterpriceSigningTotalFunctionsActivity) {
      injectEnterpriceSigningTotalFunctionsActivity2(enterpriceSigningTotalFunctionsActivity);
    }

    /**
     * The body is empty, so InformationActivity receives no fields from this component when this
     * method is called.
     */
    @Override
    public void injectInformationActivity(InformationActivity informationActivity) {
    }

    /**
     * Also empty, so SigningAuthenticationActivity gets nothing from this component.
     */
    @Override
    public void injectSigningAuthenticationActivity(
        SigningAuthenticationActivity signingAuthenticationActivity) {
    }

    /**
     * Builds a new InternalFactoryFactory on each call from the view model key set and a new
     * ViewModelCBuilder. Because the key set is empty, no view model class is registered for
     * creation through this graph.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Empty immutable set. No view model key is contributed, which matches the empty map returned
     * by ViewModelCImpl.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of();
    }

    /**
     * New builder per call. Each ViewModelCImpl built from it links to this activity's retained
     * component, not to the activity component itself.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each fragment gets its own builder and component, and nothing is cached between fragments at
     * this level.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * On first use, the DesignatedReservationAlarmHandler (case 19) creates the alarm data store
     * (case 20) and pulls SaveDriverInfoInApp. The handler is a singleton, so
     * OrderReceiveActivity, TakePassengerActivity and DesignationTranslucentActivity see the same
     * object as this activity.
     */
    @CanIgnoreReturnValue
    private TranslucentActivity injectTranslucentActivity2(TranslucentActivity instance) {
      TranslucentActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      TranslucentActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      TranslucentActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      TranslucentActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      TranslucentActivity_MembersInjector.injectDesignatedReservationAlarmHandler(instance, singletonCImpl.provideDesignatedReservationAlarmHandlerProvider.get());
      return instance;
    }

    /**
     * The only activity here that receives DateUtil (case 5), which needs no inputs. The crash
     * handler is built with that same cached DateUtil.
     */
    @CanIgnoreReturnValue
    private com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity injectTranslucentActivity3(
        com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity instance) {
      com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity_MembersInjector.injectDateUtil(instance, singletonCImpl.provideDateUtilProvider.get());
      com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * On a cold graph, getting the repository first builds the converter registry, Bluetooth
     * preferences, session state store and meter notification storage (cases 14 to 17). The
     * session store requested on the next line is the instance the repository was given, so this
     * activity and the repository observe one shared store.
     */
    @CanIgnoreReturnValue
    private BleMeterActivity injectBleMeterActivity2(BleMeterActivity instance) {
      BleMeterActivity_MembersInjector.injectBleRepository(instance, singletonCImpl.provideBleRepositoryProvider.get());
      BleMeterActivity_MembersInjector.injectBleSessionStateStore(instance, singletonCImpl.bleSessionStateStoreProvider.get());
      BleMeterActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      return instance;
    }

    /**
     * Twelve fields. The meter notification storage and the BLE repository are cached singletons,
     * and the repository was built with that same storage. The activity's storage field and the
     * repository therefore refer to one notification storage object.
     */
    @CanIgnoreReturnValue
    private CurrentTakePassengerActivity injectCurrentTakePassengerActivity2(
        CurrentTakePassengerActivity instance) {
      CurrentTakePassengerActivity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      CurrentTakePassengerActivity_MembersInjector.injectDriverTakingPassengerTagManager(instance, singletonCImpl.provideDriverTakingPassengerTagManagerProvider.get());
      CurrentTakePassengerActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      CurrentTakePassengerActivity_MembersInjector.injectMeterNotificationStorage(instance, singletonCImpl.blueMeterNotificationStorageProvider.get());
      CurrentTakePassengerActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      CurrentTakePassengerActivity_MembersInjector.injectBleRepository(instance, singletonCImpl.provideBleRepositoryProvider.get());
      CurrentTakePassengerActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      CurrentTakePassengerActivity_MembersInjector.injectSaveSuspendInfoInApp(instance, singletonCImpl.provideSaveSuspendInAppProvider.get());
      CurrentTakePassengerActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      CurrentTakePassengerActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      CurrentTakePassengerActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      // Unlike the other fields, this value is not cached. iBleAutoConnectUseCase() calls the
      // UseCaseModule method again with the cached repository and session store, so each activity
      // instance gets the result of a separate call.
      CurrentTakePassengerActivity_MembersInjector.injectBleAutoConnectUseCase(instance, singletonCImpl.iBleAutoConnectUseCase());
      return instance;
    }

    /**
     * Same four singletons, in the same order, as MessageDetailActivity and ReserveListActivity
     * receive.
     */
    @CanIgnoreReturnValue
    private DriverStoredRecordActivity injectDriverStoredRecordActivity2(
        DriverStoredRecordActivity instance) {
      DriverStoredRecordActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      DriverStoredRecordActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      DriverStoredRecordActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      DriverStoredRecordActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * Combines the driver-status, driver-info, passenger-info, functions and suspend stores with
     * the reservation-grabbed notify manager. Each is a root singleton, so any state these objects
     * hold is shared with the services and other activities that receive them.
     */
    @CanIgnoreReturnValue
    private LoginMultipleTimeAlarmActivity injectLoginMultipleTimeAlarmActivity2(
        LoginMultipleTimeAlarmActivity instance) {
      LoginMultipleTimeAlarmActivity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      LoginMultipleTimeAlarmActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      LoginMultipleTimeAlarmActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      LoginMultipleTimeAlarmActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      LoginMultipleTimeAlarmActivity_MembersInjector.injectSaveSuspendInfoInApp(instance, singletonCImpl.provideSaveSuspendInAppProvider.get());
      LoginMultipleTimeAlarmActivity_MembersInjector.injectReservationGrabbedNotifyManager(instance, singletonCImpl.ProvideReservationGrabbedNotifyManagerProvider.get());
      return instance;
    }

    /**
     * Nine fields. On a cold graph the first one, SavePassengerInfoInApp (case 10), needs only the
     * Context. The later ReservationGrabbedNotifyManager request reuses whichever of its four
     * inputs earlier lines already built.
     */
    @CanIgnoreReturnValue
    private FunctionActivity injectFunctionActivity2(FunctionActivity instance) {
      FunctionActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      FunctionActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      FunctionActivity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      FunctionActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      FunctionActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      FunctionActivity_MembersInjector.injectReservationGrabbedNotifyManager(instance, singletonCImpl.ProvideReservationGrabbedNotifyManagerProvider.get());
      FunctionActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      FunctionActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      FunctionActivity_MembersInjector.injectSaveSuspendInfoInApp(instance, singletonCImpl.provideSaveSuspendInAppProvider.get());
      return instance;
    }

    /**
     * Receives only the token-expired handler. On a cold graph, that request still builds
     * DateOperateUtils and SaveDriverInfoInApp as its inputs.
     */
    @CanIgnoreReturnValue
    private IgnoreBatteryActivity injectIgnoreBatteryActivity2(IgnoreBatteryActivity instance) {
      IgnoreBatteryActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      return instance;
    }

    /**
     * Same six singletons, in the same order, as QRcodeActivity. RemarkActivity receives these six
     * plus SaveDriverRecordUtils.
     */
    @CanIgnoreReturnValue
    private ConnectCenterActivity injectConnectCenterActivity2(ConnectCenterActivity instance) {
      ConnectCenterActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      ConnectCenterActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      ConnectCenterActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      ConnectCenterActivity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      ConnectCenterActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      ConnectCenterActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      return instance;
    }

    /**
     * Five fields, all root singletons. ResponseResultHandler is requested before
     * TokenExpiredHandler, so on a cold graph the handler's build creates the TokenExpiredHandler,
     * and the next line returns it from cache.
     */
    @CanIgnoreReturnValue
    private MessageTranslucentActivity injectMessageTranslucentActivity2(
        MessageTranslucentActivity instance) {
      MessageTranslucentActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      MessageTranslucentActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      MessageTranslucentActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      MessageTranslucentActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      MessageTranslucentActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      return instance;
    }

    /**
     * Three fields. The two handlers are built one on top of the other, so the third line's record
     * utility reuses the cached TokenExpiredHandler.
     */
    @CanIgnoreReturnValue
    private DriverFareListActivty injectDriverFareListActivty2(DriverFareListActivty instance) {
      DriverFareListActivty_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      DriverFareListActivty_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      DriverFareListActivty_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MessageDetailActivity injectMessageDetailActivity2(MessageDetailActivity instance) {
      MessageDetailActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      MessageDetailActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      MessageDetailActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      MessageDetailActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * Six fields. TokenExpiredHandler comes first, so on a cold graph it also builds
     * SaveDriverInfoInApp, and the later SaveDriverInfoInApp line returns that cached object.
     */
    @CanIgnoreReturnValue
    private ServiceMessageActivity injectServiceMessageActivity2(ServiceMessageActivity instance) {
      ServiceMessageActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      ServiceMessageActivity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      ServiceMessageActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      ServiceMessageActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      ServiceMessageActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      ServiceMessageActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      return instance;
    }

    /**
     * Four fields, the same as ReservationDetail below without SaveDriverRecordUtils.
     */
    @CanIgnoreReturnValue
    private OrderDetailActivity injectOrderDetailActivity2(OrderDetailActivity instance) {
      OrderDetailActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      OrderDetailActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      OrderDetailActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      OrderDetailActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * Seven fields, all cached root singletons. None of them is rebuilt per injection, so
     * reopening this activity hands it the same objects each time.
     */
    @CanIgnoreReturnValue
    private OrderRecordAcitvity injectOrderRecordAcitvity2(OrderRecordAcitvity instance) {
      OrderRecordAcitvity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      OrderRecordAcitvity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      OrderRecordAcitvity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      OrderRecordAcitvity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      OrderRecordAcitvity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      OrderRecordAcitvity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      OrderRecordAcitvity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      return instance;
    }

    /**
     * Same five singletons, in the same order, as ModifySigningActivity. SigningUpdateActivity
     * gets the same set with SaveFunctionsInApp moved to the end.
     */
    @CanIgnoreReturnValue
    private ReservationDetail injectReservationDetail2(ReservationDetail instance) {
      ReservationDetail_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      ReservationDetail_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      ReservationDetail_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      ReservationDetail_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      ReservationDetail_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private QRcodeActivity injectQRcodeActivity2(QRcodeActivity instance) {
      QRcodeActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      QRcodeActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      QRcodeActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      QRcodeActivity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      QRcodeActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      QRcodeActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private RemarkActivity injectRemarkActivity2(RemarkActivity instance) {
      RemarkActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      RemarkActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      RemarkActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      RemarkActivity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      RemarkActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      RemarkActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      RemarkActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      return instance;
    }

    /**
     * Same two fields, in the same order, as ReservationNotificationActivity.
     */
    @CanIgnoreReturnValue
    private AirportReservationNotificationActivity injectAirportReservationNotificationActivity2(
        AirportReservationNotificationActivity instance) {
      AirportReservationNotificationActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      AirportReservationNotificationActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      return instance;
    }

    /**
     * DriverTakingPassengerTagManager (case 21) is a Context-only store. It is shared with
     * SocketService and the other reservation activities, so they all read and write one tag
     * manager instance.
     */
    @CanIgnoreReturnValue
    private CancelTranslucentActivity injectCancelTranslucentActivity2(
        CancelTranslucentActivity instance) {
      CancelTranslucentActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      CancelTranslucentActivity_MembersInjector.injectDriverTakingPassengerTagManager(instance, singletonCImpl.provideDriverTakingPassengerTagManagerProvider.get());
      return instance;
    }

    /**
     * Adds the designated reservation alarm handler to the pair CancelTranslucentActivity and
     * RemindTranslucentActivity receive.
     */
    @CanIgnoreReturnValue
    private DesignationTranslucentActivity injectDesignationTranslucentActivity2(
        DesignationTranslucentActivity instance) {
      DesignationTranslucentActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      DesignationTranslucentActivity_MembersInjector.injectDriverTakingPassengerTagManager(instance, singletonCImpl.provideDriverTakingPassengerTagManagerProvider.get());
      DesignationTranslucentActivity_MembersInjector.injectDesignatedReservationAlarmHandler(instance, singletonCImpl.provideDesignatedReservationAlarmHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private RemindTranslucentActivity injectRemindTranslucentActivity2(
        RemindTranslucentActivity instance) {
      RemindTranslucentActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      RemindTranslucentActivity_MembersInjector.injectDriverTakingPassengerTagManager(instance, singletonCImpl.provideDriverTakingPassengerTagManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ReservationNotificationActivity injectReservationNotificationActivity2(
        ReservationNotificationActivity instance) {
      ReservationNotificationActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      ReservationNotificationActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      return instance;
    }

    /**
     * Six fields. The grabbed-notify manager (case 23) takes TokenExpiredHandler and
     * ResponseResultHandler as inputs, and the same cached objects are also set directly on this
     * activity.
     */
    @CanIgnoreReturnValue
    private ReserveCheckOrderInfoActivity injectReserveCheckOrderInfoActivity2(
        ReserveCheckOrderInfoActivity instance) {
      ReserveCheckOrderInfoActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      ReserveCheckOrderInfoActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      ReserveCheckOrderInfoActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      ReserveCheckOrderInfoActivity_MembersInjector.injectDriverTakingPassengerTagManager(instance, singletonCImpl.provideDriverTakingPassengerTagManagerProvider.get());
      ReserveCheckOrderInfoActivity_MembersInjector.injectReservationGrabbedNotifyManager(instance, singletonCImpl.ProvideReservationGrabbedNotifyManagerProvider.get());
      ReserveCheckOrderInfoActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * Six fields. DriverStatusManager (case 11) depends only on the Context and is shared with
     * MapService and SocketService.
     */
    @CanIgnoreReturnValue
    private ReserveGetInfoActivity injectReserveGetInfoActivity2(ReserveGetInfoActivity instance) {
      ReserveGetInfoActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      ReserveGetInfoActivity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      ReserveGetInfoActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      ReserveGetInfoActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      ReserveGetInfoActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      ReserveGetInfoActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ReserveListActivity injectReserveListActivity2(ReserveListActivity instance) {
      ReserveListActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      ReserveListActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      ReserveListActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      ReserveListActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * Five fields, all cached. The tag manager requested first needs only the Context, so the
     * token handler chain is first built, if at all, by the second line.
     */
    @CanIgnoreReturnValue
    private ReserveOrderInfoActivity injectReserveOrderInfoActivity2(ReserveOrderInfoActivity instance) {
      ReserveOrderInfoActivity_MembersInjector.injectDriverTakingPassengerTagManager(instance, singletonCImpl.provideDriverTakingPassengerTagManagerProvider.get());
      ReserveOrderInfoActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      ReserveOrderInfoActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      ReserveOrderInfoActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      ReserveOrderInfoActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * Receives only the two handlers. On a cold graph, the first line builds the
     * TokenExpiredHandler, and the ResponseResultHandler on the next line is built around it.
     */
    @CanIgnoreReturnValue
    private RoadHailPayActivity injectRoadHailPayActivity2(RoadHailPayActivity instance) {
      RoadHailPayActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      RoadHailPayActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ModifySigningActivity injectModifySigningActivity2(ModifySigningActivity instance) {
      ModifySigningActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      ModifySigningActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      ModifySigningActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      ModifySigningActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      ModifySigningActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SigningUpdateActivity injectSigningUpdateActivity2(SigningUpdateActivity instance) {
      SigningUpdateActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      SigningUpdateActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      SigningUpdateActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      SigningUpdateActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      SigningUpdateActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      return instance;
    }

    /**
     * Eighteen fields, the most of any inject helper here. All but the last come from cached
     * providers. The SaveNotConfirmOrderUsecase set here is the same object that SocketService and
     * TakePassengerActivity receive.
     */
    @CanIgnoreReturnValue
    private OrderReceiveActivity injectOrderReceiveActivity2(OrderReceiveActivity instance) {
      OrderReceiveActivity_MembersInjector.injectAppRingtoneManager(instance, singletonCImpl.provideRingtoneManagerProvider.get());
      OrderReceiveActivity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      OrderReceiveActivity_MembersInjector.injectDriverTakingPassengerTagManager(instance, singletonCImpl.provideDriverTakingPassengerTagManagerProvider.get());
      OrderReceiveActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      OrderReceiveActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      OrderReceiveActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      OrderReceiveActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      OrderReceiveActivity_MembersInjector.injectSaveRecordInApp(instance, singletonCImpl.provideSaveRecordInAppProvider.get());
      OrderReceiveActivity_MembersInjector.injectReservationGrabbedNotifyManager(instance, singletonCImpl.ProvideReservationGrabbedNotifyManagerProvider.get());
      OrderReceiveActivity_MembersInjector.injectSaveSuspendInfoInApp(instance, singletonCImpl.provideSaveSuspendInAppProvider.get());
      OrderReceiveActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      OrderReceiveActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      // Filled from case 25, which first builds or reuses the SaveNeedRemoveShiftOrder store (case
      // 26). That store is never injected into any class directly and is reached only through this
      // use case.
      OrderReceiveActivity_MembersInjector.injectSaveNeedRemoveShiftOrderUseCase(instance, singletonCImpl.provideSaveNeedRemoveShiftOrderHandlerProvider.get());
      // The SaveNotConfirmOrderInApp store (case 28) is likewise reached only through this use
      // case (case 27).
      OrderReceiveActivity_MembersInjector.injectSaveNotConfirmOrderUsecase(instance, singletonCImpl.provideSaveNotConfirmOrderModelProvider.get());
      OrderReceiveActivity_MembersInjector.injectDesignatedReservationAlarmHandler(instance, singletonCImpl.provideDesignatedReservationAlarmHandlerProvider.get());
      // RemoveTransactionRecordRetryTool (case 29) is injected only into this activity. It is
      // built from the Context and the cached TokenExpiredHandler.
      OrderReceiveActivity_MembersInjector.injectRemoveTransactionRecordRetryTool(instance, singletonCImpl.provideRemoveTransactionRecordRetryToolProvider.get());
      OrderReceiveActivity_MembersInjector.injectBleRepository(instance, singletonCImpl.provideBleRepositoryProvider.get());
      OrderReceiveActivity_MembersInjector.injectBleAutoConnectUseCase(instance, singletonCImpl.iBleAutoConnectUseCase());
      return instance;
    }

    /**
     * Seventeen fields. The last four are not cached and rebuild their whole chains every time a
     * TakePassengerActivity is injected.
     */
    @CanIgnoreReturnValue
    private TakePassengerActivity injectTakePassengerActivity2(TakePassengerActivity instance) {
      TakePassengerActivity_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      TakePassengerActivity_MembersInjector.injectDriverTakingPassengerTagManager(instance, singletonCImpl.provideDriverTakingPassengerTagManagerProvider.get());
      TakePassengerActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      TakePassengerActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      TakePassengerActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      TakePassengerActivity_MembersInjector.injectSaveNotConfirmOrderUsecase(instance, singletonCImpl.provideSaveNotConfirmOrderModelProvider.get());
      TakePassengerActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      TakePassengerActivity_MembersInjector.injectBleRepository(instance, singletonCImpl.provideBleRepositoryProvider.get());
      TakePassengerActivity_MembersInjector.injectDesignatedReservationAlarmHandler(instance, singletonCImpl.provideDesignatedReservationAlarmHandlerProvider.get());
      TakePassengerActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      TakePassengerActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      TakePassengerActivity_MembersInjector.injectSaveSuspendInfoInApp(instance, singletonCImpl.provideSaveSuspendInAppProvider.get());
      TakePassengerActivity_MembersInjector.injectSaveNeedRemoveShiftOrderUseCase(instance, singletonCImpl.provideSaveNeedRemoveShiftOrderHandlerProvider.get());
      // Each injection runs iReservationPaymentUseCase(), which calls
      // iReservationPaymentRepository(), which calls iReservationPaymentApiService(). The API
      // service takes the cached ITokenExpiredHandler and the repository the cached
      // ISaveDriverInfoInApp, so three new module calls sit on top of two shared singletons.
      TakePassengerActivity_MembersInjector.injectReservationPaymentUseCase(instance, singletonCImpl.iReservationPaymentUseCase());
      // Chain: iUpdateAirportReservationRideStateUseCase() calls
      // iReservationUpdateStateRepository(), which calls iReservationApiService(). The API service
      // receives ISaveDriverInfoInApp and ITokenExpiredHandler, and the repository receives
      // ISaveDriverInfoInApp again, the same cached instance both times.
      TakePassengerActivity_MembersInjector.injectUpdateAirportReservationRideStateUseCase(instance, singletonCImpl.iUpdateAirportReservationRideStateUseCase());
      // The upload chain mirrors the payment one. A use case wraps a repository holding
      // ISaveDriverInfoInApp, which wraps an API service holding ITokenExpiredHandler, and all
      // three module methods are called afresh here.
      TakePassengerActivity_MembersInjector.injectUploadOrderTransportationDataUseCase(instance, singletonCImpl.iUploadOrderTransportationDataUseCase());
      TakePassengerActivity_MembersInjector.injectBleAutoConnectUseCase(instance, singletonCImpl.iBleAutoConnectUseCase());
      return instance;
    }

    /**
     * The setter is named injectSaveDataInApp but receives the SaveDriverInfoInApp singleton.
     */
    @CanIgnoreReturnValue
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      LoginActivity_MembersInjector.injectSaveDataInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      LoginActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      LoginActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      return instance;
    }

    /**
     * injectSaveDataInApp and injectSaveDriverInfoInApp both take
     * provideSaveDriverInfoInAppProvider.get(). That provider is memoized, so both fields of this
     * activity hold the same object.
     */
    @CanIgnoreReturnValue
    private LogoActivity injectLogoActivity2(LogoActivity instance) {
      LogoActivity_MembersInjector.injectSaveDataInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      LogoActivity_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      LogoActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      LogoActivity_MembersInjector.injectSaveSuspendInfoInApp(instance, singletonCImpl.provideSaveSuspendInAppProvider.get());
      LogoActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      LogoActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      LogoActivity_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      return instance;
    }

    /**
     * Same two handlers, in the same order, as RoadHailPayActivity.
     */
    @CanIgnoreReturnValue
    private LongTermCareRecordDetailActivity injectLongTermCareRecordDetailActivity2(
        LongTermCareRecordDetailActivity instance) {
      LongTermCareRecordDetailActivity_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      LongTermCareRecordDetailActivity_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LongTermCareReserveListActivity injectLongTermCareReserveListActivity2(
        LongTermCareReserveListActivity instance) {
      LongTermCareReserveListActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      return instance;
    }

    /**
     * Shares the notification-settings store with OderReceivePageNotificationFragment, so both
     * work with one cached object.
     */
    @CanIgnoreReturnValue
    private ReLoginActivity injectReLoginActivity2(ReLoginActivity instance) {
      ReLoginActivity_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      ReLoginActivity_MembersInjector.injectSaveAppNotificationSettings(instance, singletonCImpl.provideSaveAppNotificationSettingsProvider.get());
      return instance;
    }

    /**
     * Receives only SaveFunctionsInApp, the Context-only store also injected into most order and
     * reservation screens.
     */
    @CanIgnoreReturnValue
    private EnterpriceSigningTotalFunctionsActivity injectEnterpriceSigningTotalFunctionsActivity2(
        EnterpriceSigningTotalFunctionsActivity instance) {
      EnterpriceSigningTotalFunctionsActivity_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      return instance;
    }
  }

  /**
   * Links back to the root and the retained component. Its view model map is empty, so no
   * ViewModel provider is looked up through it.
   */
  private static final class ViewModelCImpl extends ExtendApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>of();
    }
  }

  /**
   * Sits between the root and activity components. Every ActivityCBuilder it returns points back
   * to it, and it owns one lazily created ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedCImpl extends ExtendApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Runs after singletonCImpl is set. The self-reference field is assigned by its initializer
      // before the constructor body, so the switching provider created in initialize() already
      // receives a non-null activityRetainedCImpl.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck caches the lifecycle, so repeated getActivityRetainedLifecycle() calls on this
      // component return one object, while another retained component gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Maps an integer id to one construction expression. This retained-level version knows only id
     * 0; the root component has its own larger variant.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 means the provider was created with a number this switch does not
          // handle, and get() fails at once with AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Injects the three services below using only root-level bindings plus one helper built per
   * injection.
   */
  private static final class ServiceCImpl extends ExtendApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectDriverInstanceIDService(DriverInstanceIDService driverInstanceIDService) {
      injectDriverInstanceIDService2(driverInstanceIDService);
    }

    @Override
    public void injectMapService(MapService mapService) {
      injectMapService2(mapService);
    }

    @Override
    public void injectSocketService(SocketService socketService) {
      injectSocketService2(socketService);
    }

    /**
     * Creates a new NotConfirmOrderHandler on each call around the cached
     * SaveNotConfirmOrderUseCase. Each SocketService injection gets its own handler, while every
     * handler and the service's own use-case field share one use case.
     */
    private NotConfirmOrderHandler notConfirmOrderHandler() {
      return new NotConfirmOrderHandler(singletonCImpl.provideSaveNotConfirmOrderModelProvider.get());
    }

    /**
     * Three fields. The handlers and driver-info store are the same instances the activities hold.
     */
    @CanIgnoreReturnValue
    private DriverInstanceIDService injectDriverInstanceIDService2(
        DriverInstanceIDService instance) {
      DriverInstanceIDService_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      DriverInstanceIDService_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      DriverInstanceIDService_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      return instance;
    }

    /**
     * Seven root singletons: the ConnectCenterActivity set plus SaveDriverRecordUtils.
     */
    @CanIgnoreReturnValue
    private MapService injectMapService2(MapService instance) {
      MapService_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      MapService_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      MapService_MembersInjector.injectSaveDriverRecordUtils(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      MapService_MembersInjector.injectSaveFunctionsInApp(instance, singletonCImpl.provideSaveFunctionInAppProvider.get());
      MapService_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      MapService_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      MapService_MembersInjector.injectResponseResultHandler(instance, singletonCImpl.provideResponseResultHandlerProvider.get());
      return instance;
    }

    /**
     * Ten fields. WebsocketNotifyReceiveRecorder (case 33) and AppFunctionAbilityChecker (case 34)
     * are injected only here, and both are built with the cached record utility.
     */
    @CanIgnoreReturnValue
    private SocketService injectSocketService2(SocketService instance) {
      SocketService_MembersInjector.injectDriverStatusManager(instance, singletonCImpl.provideDriverStatusManagerProvider.get());
      SocketService_MembersInjector.injectDriverTakingPassengerTagManager(instance, singletonCImpl.provideDriverTakingPassengerTagManagerProvider.get());
      SocketService_MembersInjector.injectSaveDriverInfoInApp(instance, singletonCImpl.provideSaveDriverInfoInAppProvider.get());
      SocketService_MembersInjector.injectSavePassengerInfoInApp(instance, singletonCImpl.provideSavePassengerInfoInAppProvider.get());
      SocketService_MembersInjector.injectSaveNotConfirmOrderUsecase(instance, singletonCImpl.provideSaveNotConfirmOrderModelProvider.get());
      SocketService_MembersInjector.injectNotifyReceiveRecorder(instance, singletonCImpl.provideWebsocketNotifyReceiveRecorderProvider.get());
      SocketService_MembersInjector.injectSaveDriverRecordUtilsl(instance, singletonCImpl.provideSaveDriverRecordUtilProvider.get());
      SocketService_MembersInjector.injectAppFunctionAbilityChecker(instance, singletonCImpl.provideAppFunctionAbilityCheckerProvider.get());
      SocketService_MembersInjector.injectTokenExpiredHandler(instance, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());
      // Set last, and the only value here built per injection; see notConfirmOrderHandler().
      SocketService_MembersInjector.injectNotConfirmOrderHandler(instance, notConfirmOrderHandler());
      return instance;
    }
  }

  /**
   * Root component. It keeps the ten modules, one lazily created cached provider per scoped
   * binding, and helper methods for the bindings rebuilt per request. Child builders receive this
   * object, so every level reads from the same provider fields.
   */
  private static final class SingletonCImpl extends ExtendApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final LocalDataBaseModule localDataBaseModule;

    private final UtilsModule utilsModule;

    private final UseCaseModule useCaseModule;

    private final BluetoothModule bluetoothModule;

    private final ModelModule modelModule;

    private final ApiRetryToolModule apiRetryToolModule;

    private final RepositoryModule repositoryModule;

    private final ApiServiceModule apiServiceModule;

    private final ApplicationModule applicationModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields stay null until initialize() runs at the end of the constructor, and each is
     * then set once. Child components and the switching provider read these fields directly, so
     * none may be used before construction finishes.
     */
    private Provider<DateOperateUtils> ProvideDateOperationUtilProvider;

    private Provider<SaveDriverInfoInApp> provideSaveDriverInfoInAppProvider;

    private Provider<TokenExpiredHandler> ProvideTokenExpiredHandlerProvider;

    private Provider<SaveDriverRecordUtils> provideSaveDriverRecordUtilProvider;

    private Provider<DateUtil> provideDateUtilProvider;

    private Provider<AppCrashHandler> ProvideCrashHandlerProvider;

    private Provider<ResponseResultHandler> provideResponseResultHandlerProvider;

    private Provider<ReserveAlarm> ProvideReserveAlarmProvider;

    private Provider<RemoveShiftFailureHandler> ProvideRemoveShiftFailureHandlerProvider;

    private Provider<SaveRecordInApp> provideSaveRecordInAppProvider;

    private Provider<SavePassengerInfoInApp> provideSavePassengerInfoInAppProvider;

    private Provider<DriverStatusManager> provideDriverStatusManagerProvider;

    private Provider<MeterConverterRegistry> provideConverterRegistryProvider;

    private Provider<BlePreferences> provideBlePreferencesProvider;

    private Provider<BleSessionStateStore> bleSessionStateStoreProvider;

    private Provider<BlueMeterNotificationStorage> blueMeterNotificationStorageProvider;

    private Provider<IBluetoothModel> provideBleRepositoryProvider;

    private Provider<ITrackBleNotificationsUseCase> provideTrackBleNotificationsUseCaseProvider;

    private Provider<SaveFunctionsInApp> provideSaveFunctionInAppProvider;

    private Provider<DesignatedReservationAlarmHandler> provideDesignatedReservationAlarmHandlerProvider;

    private Provider<SaveDesignatedReservationAlarmDataInApp> provideSaveReservationDataInAppInAppProvider;

    private Provider<DriverTakingPassengerTagManager> provideDriverTakingPassengerTagManagerProvider;

    private Provider<SaveSuspendInfoInApp> provideSaveSuspendInAppProvider;

    private Provider<ReservationGrabbedNotifyManager> ProvideReservationGrabbedNotifyManagerProvider;

    private Provider<AppRingtoneManager> provideRingtoneManagerProvider;

    private Provider<SaveNeedRemoveShiftOrder> provideSaveNeedRemoveShiftOrderProvider;

    private Provider<SaveNeedRemoveShiftOrderUseCase> provideSaveNeedRemoveShiftOrderHandlerProvider;

    private Provider<SaveNotConfirmOrderInApp> provideSaveNotConfirmOrderInAppProvider;

    private Provider<SaveNotConfirmOrderUseCase> provideSaveNotConfirmOrderModelProvider;

    private Provider<RemoveTransactionRecordRetryTool> provideRemoveTransactionRecordRetryToolProvider;

    /**
     * ISaveDriverInfoInApp and ITokenExpiredHandler have their own cached providers. Their cases
     * (30 and 31) build them from the concrete SaveDriverInfoInApp and TokenExpiredHandler
     * singletons, so the interface bindings are built from the same concrete objects the classes
     * receive.
     */
    private Provider<ISaveDriverInfoInApp> provideAbstractedSaveDriverInfoInAppProvider;

    private Provider<ITokenExpiredHandler> ProvideAbstractedTokenExpiredHandlerProvider;

    private Provider<SaveAppNotificationSettings> provideSaveAppNotificationSettingsProvider;

    private Provider<WebsocketNotifyReceiveRecorder> provideWebsocketNotifyReceiveRecorderProvider;

    private Provider<AppFunctionAbilityChecker> provideAppFunctionAbilityCheckerProvider;

    /**
     * Stores every module before initialize(). The switching providers read singletonCImpl's
     * module fields at get() time, so those fields are always set when they are read.
     */
    private SingletonCImpl(ApiRetryToolModule apiRetryToolModuleParam,
        ApiServiceModule apiServiceModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        ApplicationModule applicationModuleParam, BluetoothModule bluetoothModuleParam,
        LocalDataBaseModule localDataBaseModuleParam, ModelModule modelModuleParam,
        RepositoryModule repositoryModuleParam, UseCaseModule useCaseModuleParam,
        UtilsModule utilsModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.localDataBaseModule = localDataBaseModuleParam;
      this.utilsModule = utilsModuleParam;
      this.useCaseModule = useCaseModuleParam;
      this.bluetoothModule = bluetoothModuleParam;
      this.modelModule = modelModuleParam;
      this.apiRetryToolModule = apiRetryToolModuleParam;
      this.repositoryModule = repositoryModuleParam;
      this.apiServiceModule = apiServiceModuleParam;
      this.applicationModule = applicationModuleParam;

      initialize(apiRetryToolModuleParam, apiServiceModuleParam, applicationContextModuleParam, applicationModuleParam, bluetoothModuleParam, localDataBaseModuleParam, modelModuleParam, repositoryModuleParam, useCaseModuleParam, utilsModuleParam);

    }

    /**
     * Wraps every SwitchingProvider in DoubleCheck.provider: the first get() builds the object
     * under a lock and stores it, and later calls from any thread return it. No object is created
     * here. The numbers are switch case ids, not creation order. Fields are assigned with each
     * binding's inputs before it, though lazy lookup inside get() does not rely on that order.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiRetryToolModule apiRetryToolModuleParam,
        final ApiServiceModule apiServiceModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final ApplicationModule applicationModuleParam, final BluetoothModule bluetoothModuleParam,
        final LocalDataBaseModule localDataBaseModuleParam, final ModelModule modelModuleParam,
        final RepositoryModule repositoryModuleParam, final UseCaseModule useCaseModuleParam,
        final UtilsModule utilsModuleParam) {
      // The ids only select a switch branch. A cold request for SaveDriverRecordUtils (id 1)
      // recurses into id 2 and then ids 3 and 4 before it returns.
      this.ProvideDateOperationUtilProvider = DoubleCheck.provider(new SwitchingProvider<DateOperateUtils>(singletonCImpl, 3));
      this.provideSaveDriverInfoInAppProvider = DoubleCheck.provider(new SwitchingProvider<SaveDriverInfoInApp>(singletonCImpl, 4));
      this.ProvideTokenExpiredHandlerProvider = DoubleCheck.provider(new SwitchingProvider<TokenExpiredHandler>(singletonCImpl, 2));
      this.provideSaveDriverRecordUtilProvider = DoubleCheck.provider(new SwitchingProvider<SaveDriverRecordUtils>(singletonCImpl, 1));
      this.provideDateUtilProvider = DoubleCheck.provider(new SwitchingProvider<DateUtil>(singletonCImpl, 5));
      this.ProvideCrashHandlerProvider = DoubleCheck.provider(new SwitchingProvider<AppCrashHandler>(singletonCImpl, 0));
      this.provideResponseResultHandlerProvider = DoubleCheck.provider(new SwitchingProvider<ResponseResultHandler>(singletonCImpl, 7));
      this.ProvideReserveAlarmProvider = DoubleCheck.provider(new SwitchingProvider<ReserveAlarm>(singletonCImpl, 6));
      this.provideSaveRecordInAppProvider = DoubleCheck.provider(new SwitchingProvider<SaveRecordInApp>(singletonCImpl, 9));
      this.provideSavePassengerInfoInAppProvider = DoubleCheck.provider(new SwitchingProvider<SavePassengerInfoInApp>(singletonCImpl, 10));
      this.provideDriverStatusManagerProvider = DoubleCheck.provider(new SwitchingProvider<DriverStatusManager>(singletonCImpl, 11));
      this.ProvideRemoveShiftFailureHandlerProvider = DoubleCheck.provider(new SwitchingProvider<RemoveShiftFailureHandler>(singletonCImpl, 8));
      this.provideConverterRegistryProvider = DoubleCheck.provider(new SwitchingProvider<MeterConverterRegistry>(singletonCImpl, 14));
      this.provideBlePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<BlePreferences>(singletonCImpl, 15));
      this.bleSessionStateStoreProvider = DoubleCheck.provider(new SwitchingProvider<BleSessionStateStore>(singletonCImpl, 16));
      this.blueMeterNotificationStorageProvider = DoubleCheck.provider(new SwitchingProvider<BlueMeterNotificationStorage>(singletonCImpl, 17));
      // The repository (id 13) is assigned after its four inputs (ids 14 to 17) and before the
      // tracking use case (id 12) that needs it.
      this.provideBleRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IBluetoothModel>(singletonCImpl, 13));
      this.provideTrackBleNotificationsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ITrackBleNotificationsUseCase>(singletonCImpl, 12));
      this.provideSaveFunctionInAppProvider = DoubleCheck.provider(new SwitchingProvider<SaveFunctionsInApp>(singletonCImpl, 18));
      this.provideSaveReservationDataInAppInAppProvider = DoubleCheck.provider(new SwitchingProvider<SaveDesignatedReservationAlarmDataInApp>(singletonCImpl, 20));
      this.provideDesignatedReservationAlarmHandlerProvider = DoubleCheck.provider(new SwitchingProvider<DesignatedReservationAlarmHandler>(singletonCImpl, 19));
      this.provideDriverTakingPassengerTagManagerProvider = DoubleCheck.provider(new SwitchingProvider<DriverTakingPassengerTagManager>(singletonCImpl, 21));
      this.provideSaveSuspendInAppProvider = DoubleCheck.provider(new SwitchingProvider<SaveSuspendInfoInApp>(singletonCImpl, 22));
      this.ProvideReservationGrabbedNotifyManagerProvider = DoubleCheck.provider(new SwitchingProvider<ReservationGrabbedNotifyManager>(singletonCImpl, 23));
      this.provideRingtoneManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppRingtoneManager>(singletonCImpl, 24));
      this.provideSaveNeedRemoveShiftOrderProvider = DoubleCheck.provider(new SwitchingProvider<SaveNeedRemoveShiftOrder>(singletonCImpl, 26));
      this.provideSaveNeedRemoveShiftOrderHandlerProvider = DoubleCheck.provider(new SwitchingProvider<SaveNeedRemoveShiftOrderUseCase>(singletonCImpl, 25));
      this.provideSaveNotConfirmOrderInAppProvider = DoubleCheck.provider(new SwitchingProvider<SaveNotConfirmOrderInApp>(singletonCImpl, 28));
      this.provideSaveNotConfirmOrderModelProvider = DoubleCheck.provider(new SwitchingProvider<SaveNotConfirmOrderUseCase>(singletonCImpl, 27));
      this.provideRemoveTransactionRecordRetryToolProvider = DoubleCheck.provider(new SwitchingProvider<RemoveTransactionRecordRetryTool>(singletonCImpl, 29));
      this.provideAbstractedSaveDriverInfoInAppProvider = DoubleCheck.provider(new SwitchingProvider<ISaveDriverInfoInApp>(singletonCImpl, 30));
      this.ProvideAbstractedTokenExpiredHandlerProvider = DoubleCheck.provider(new SwitchingProvider<ITokenExpiredHandler>(singletonCImpl, 31));
      this.provideSaveAppNotificationSettingsProvider = DoubleCheck.provider(new SwitchingProvider<SaveAppNotificationSettings>(singletonCImpl, 32));
      this.provideWebsocketNotifyReceiveRecorderProvider = DoubleCheck.provider(new SwitchingProvider<WebsocketNotifyReceiveRecorder>(singletonCImpl, 33));
      this.provideAppFunctionAbilityCheckerProvider = DoubleCheck.provider(new SwitchingProvider<AppFunctionAbilityChecker>(singletonCImpl, 34));
    }

    /**
     * Not wrapped in a provider. Each call invokes the module method again with the cached
     * repository and session store. CurrentTakePassengerActivity, OrderReceiveActivity and
     * TakePassengerActivity each call it separately, and nothing here caches the result between
     * injections.
     */
    private IBleAutoConnectUseCase iBleAutoConnectUseCase() {
      return UseCaseModule_ProvideBleReconnectUseCaseFactory.provideBleReconnectUseCase(useCaseModule, provideBleRepositoryProvider.get(), bleSessionStateStoreProvider.get());
    }

    /**
     * Built per call from the cached ISaveDriverInfoInApp and a newly requested payment API
     * service. Only iReservationPaymentUseCase() calls it.
     */
    private IReservationPaymentRepository iReservationPaymentRepository() {
      return RepositoryModule_ProvideReservationPaymentRepositoryFactory.provideReservationPaymentRepository(repositoryModule, provideAbstractedSaveDriverInfoInAppProvider.get(), iReservationPaymentApiService());
    }

    /**
     * Called only from TakePassengerActivity's injection. Each call builds a new repository and
     * API service underneath.
     */
    private IReservationPaymentUseCase iReservationPaymentUseCase() {
      return UseCaseModule_ProvideReservationPaymentUseCaseFactory.provideReservationPaymentUseCase(useCaseModule, iReservationPaymentRepository());
    }

    /**
     * Receives only the ITokenExpiredHandler. Unlike iReservationApiService(), it does not receive
     * the driver-info store.
     */
    private IReservationPaymentApiService iReservationPaymentApiService() {
      return ApiServiceModule_ProvideReservationPaymentApiServiceFactory.provideReservationPaymentApiService(apiServiceModule, ProvideAbstractedTokenExpiredHandlerProvider.get());
    }

    /**
     * The argument order differs from the payment repository: API service first, then
     * ISaveDriverInfoInApp, matching this module method's parameters.
     */
    private IReservationUpdateStateRepository iReservationUpdateStateRepository() {
      return RepositoryModule_ProvideReservationUpdateStateRepositoryFactory.provideReservationUpdateStateRepository(repositoryModule, iReservationApiService(), provideAbstractedSaveDriverInfoInAppProvider.get());
    }

    /**
     * Takes both interface singletons. During one ride-state chain the same ISaveDriverInfoInApp
     * instance is passed both here and to the repository.
     */
    private IReservationApiService iReservationApiService() {
      return ApiServiceModule_ProvideReservationApiServiceFactory.provideReservationApiService(apiServiceModule, provideAbstractedSaveDriverInfoInAppProvider.get(), ProvideAbstractedTokenExpiredHandlerProvider.get());
    }

    /**
     * Entry point for the ride-state chain. One call performs three module calls: the API service,
     * the repository and the use case.
     */
    private IUpdateAirportReservationRideStateUseCase iUpdateAirportReservationRideStateUseCase(
        ) {
      return UseCaseModule_ProvideUpdateAirportReservationRideStateUseCaseFactory.provideUpdateAirportReservationRideStateUseCase(useCaseModule, iReservationUpdateStateRepository());
    }

    /**
     * Mirrors iReservationPaymentRepository(): the cached ISaveDriverInfoInApp plus an API service
     * built on the spot.
     */
    private IUploadOrderTransportationDataRepository iUploadOrderTransportationDataRepository() {
      return RepositoryModule_ProvideUploadOrderTransportationDataRepositoryFactory.provideUploadOrderTransportationDataRepository(repositoryModule, provideAbstractedSaveDriverInfoInAppProvider.get(), iUploadOrderTransportationDataApiService());
    }

    /**
     * Receives only the ITokenExpiredHandler, like the payment API service.
     */
    private IUploadOrderTransportationDataApiService iUploadOrderTransportationDataApiService() {
      return ApiServiceModule_ProvideUploadOrderTransportationDataApiServiceFactory.provideUploadOrderTransportationDataApiService(apiServiceModule, ProvideAbstractedTokenExpiredHandlerProvider.get());
    }

    /**
     * Called only from TakePassengerActivity's injection. Each call adds a new repository and API
     * service to that activity's chain.
     */
    private IUploadOrderTransportationDataUseCase iUploadOrderTransportationDataUseCase() {
      return UseCaseModule_ProvideUploadOrderTransportationDataUseCaseFactory.provideUploadOrderTransportationDataUseCase(useCaseModule, iUploadOrderTransportationDataRepository());
    }

    /**
     * Injects the application object itself, using the root's own providers directly because there
     * is no parent component to go through.
     */
    @Override
    public void injectExtendApplication(ExtendApplication extendApplication) {
      injectExtendApplication2(extendApplication);
    }

    /**
     * Returns an empty immutable set, so this graph contributes no Boolean to that flag set.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new ActivityRetainedCBuilder. Every retained component built from it is
     * independent of the others but shares this root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new ServiceCBuilder tied to this root. Services built through it see the
     * same cached objects as activities.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * On a cold graph, the crash handler (case 0) builds SaveDriverRecordUtils (1), then
     * TokenExpiredHandler (2) with DateOperateUtils (3) and SaveDriverInfoInApp (4), then DateUtil
     * (5). The reserve alarm adds only ResponseResultHandler (7). The shift-failure handler adds
     * the record, passenger-info and driver-status stores. The tracking use case (12) builds the
     * repository (13), which the last line reuses.
     */
    @CanIgnoreReturnValue
    private ExtendApplication injectExtendApplication2(ExtendApplication instance) {
      ExtendApplication_MembersInjector.injectCrashHandler(instance, ProvideCrashHandlerProvider.get());
      ExtendApplication_MembersInjector.injectReserveAlarm(instance, ProvideReserveAlarmProvider.get());
      ExtendApplication_MembersInjector.injectRemoveShiftFailureHandler(instance, ProvideRemoveShiftFailureHandlerProvider.get());
      ExtendApplication_MembersInjector.injectSaveDriverInfoInApp(instance, provideSaveDriverInfoInAppProvider.get());
      ExtendApplication_MembersInjector.injectSaveDriverRecordUtils(instance, provideSaveDriverRecordUtilProvider.get());
      ExtendApplication_MembersInjector.injectTokenExpiredHandler(instance, ProvideTokenExpiredHandlerProvider.get());
      ExtendApplication_MembersInjector.injectTrackBleNotificationsUseCase(instance, provideTrackBleNotificationsUseCaseProvider.get());
      ExtendApplication_MembersInjector.injectBluetoothModel(instance, provideBleRepositoryProvider.get());
      return instance;
    }

    /**
     * One class serves all 35 scoped root bindings. Each instance holds the root and a case id,
     * and get() builds the object for that id, looking up its inputs through the root's cached
     * provider fields when it runs.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The cast to T is unchecked. If a field's type argument and its id ever disagree, the
        // ClassCastException appears where the value is used, not here.
        switch (id) {
          case 0: // com.user.taxi.glad_driver.Tool.ExceptionHandler.AppCrashHandler 
          // The crash handler needs the Context plus two cached utilities and is requested only by
          // the application injection.
          return (T) ApplicationModule_ProvideCrashHandlerFactory.ProvideCrashHandler(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSaveDriverRecordUtilProvider.get(), singletonCImpl.provideDateUtilProvider.get());

          case 1: // com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils 
          // Because the record utility needs the TokenExpiredHandler, its first request also
          // builds cases 2, 3 and 4. Later requests return the cached object without reaching this
          // branch.
          return (T) UtilsModule_ProvideSaveDriverRecordUtilFactory.provideSaveDriverRecordUtil(singletonCImpl.utilsModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.ProvideTokenExpiredHandlerProvider.get());

          case 2: // com.user.taxi.glad_driver.Tool.TokenExpiredHandler 
          // Depends on the date-operation helper and the driver-info store. It is itself an input
          // to cases 1, 6, 7, 8, 23, 29 and 31, so all of those handlers share this one instance.
          return (T) ApplicationModule_ProvideTokenExpiredHandlerFactory.ProvideTokenExpiredHandler(singletonCImpl.applicationModule, singletonCImpl.ProvideDateOperationUtilProvider.get(), singletonCImpl.provideSaveDriverInfoInAppProvider.get());

          case 3: // com.user.taxi.glad_driver.Tool.DateOperateUtils 
          // Needs only its module. Besides case 2, it feeds the reserve alarm in case 6.
          return (T) ApplicationModule_ProvideDateOperationUtilFactory.ProvideDateOperationUtil(singletonCImpl.applicationModule);

          case 4: // com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp 
          // Built from the Context. Cases 2, 6, 8, 19, 23, 30 and 34 take it as input, so every
          // one of them works with the same driver-info store.
          return (T) LocalDataBaseModule_ProvideSaveDriverInfoInAppFactory.provideSaveDriverInfoInApp(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.user.taxi.glad_driver.View.LongTermCare.DateUtil 
          return (T) UtilsModule_ProvideDateUtilFactory.provideDateUtil(singletonCImpl.utilsModule);

          case 6: // com.user.taxi.glad_driver.Alarm.ReserveAlarm 
          // The reserve alarm takes the Context and four cached inputs and is requested only by
          // the application injection.
          return (T) ApplicationModule_ProvideReserveAlarmFactory.ProvideReserveAlarm(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSaveDriverInfoInAppProvider.get(), singletonCImpl.ProvideDateOperationUtilProvider.get(), singletonCImpl.ProvideTokenExpiredHandlerProvider.get(), singletonCImpl.provideResponseResultHandlerProvider.get());

          case 7: // com.user.taxi.glad_driver.Tool.ResponseResultHandler 
          // Wraps the cached TokenExpiredHandler, so every response handler path reaches the same
          // token handler as the classes that receive it directly.
          return (T) UtilsModule_ProvideResponseResultHandlerFactory.provideResponseResultHandler(singletonCImpl.utilsModule, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());

          case 8: // com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler 
          // The shift-failure handler has the widest input list in this switch, six cached
          // bindings. Its first build may create the record, passenger-info and driver-status
          // stores if no earlier injection did.
          return (T) ApplicationModule_ProvideRemoveShiftFailureHandlerFactory.ProvideRemoveShiftFailureHandler(singletonCImpl.applicationModule, singletonCImpl.provideSaveRecordInAppProvider.get(), singletonCImpl.provideSaveDriverInfoInAppProvider.get(), singletonCImpl.provideSavePassengerInfoInAppProvider.get(), singletonCImpl.provideDriverStatusManagerProvider.get(), singletonCImpl.provideSaveDriverRecordUtilProvider.get(), singletonCImpl.ProvideTokenExpiredHandlerProvider.get());

          case 9: // com.user.taxi.glad_driver.Respository.Local.SaveRecordInApp 
          return (T) LocalDataBaseModule_ProvideSaveRecordInAppFactory.provideSaveRecordInApp(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp 
          return (T) LocalDataBaseModule_ProvideSavePassengerInfoInAppFactory.provideSavePassengerInfoInApp(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // com.user.taxi.glad_driver.Tool.DriverStatusManager 
          return (T) LocalDataBaseModule_ProvideDriverStatusManagerFactory.provideDriverStatusManager(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.user.taxi.glad_driver.v2.domain.usecase.bluetooth.ITrackBleNotificationsUseCase 
          // Built from the BLE repository and the record utility, and requested only by the
          // application injection.
          return (T) UseCaseModule_ProvideTrackBleNotificationsUseCaseFactory.provideTrackBleNotificationsUseCase(singletonCImpl.useCaseModule, singletonCImpl.provideBleRepositoryProvider.get(), singletonCImpl.provideSaveDriverRecordUtilProvider.get());

          case 13: // com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel 
          // The repository receives the session store and notification storage that are also
          // injected directly into BleMeterActivity and CurrentTakePassengerActivity, so those
          // activities and the repository share these two objects.
          return (T) BluetoothModule_ProvideBleRepositoryFactory.provideBleRepository(singletonCImpl.bluetoothModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideConverterRegistryProvider.get(), singletonCImpl.provideBlePreferencesProvider.get(), singletonCImpl.bleSessionStateStoreProvider.get(), singletonCImpl.blueMeterNotificationStorageProvider.get());

          case 14: // com.user.taxi.glad_driver.v2.data.bluetooth.converter.MeterConverterRegistry 
          return (T) BluetoothModule_ProvideConverterRegistryFactory.provideConverterRegistry(singletonCImpl.bluetoothModule);

          case 15: // com.user.taxi.glad_driver.v2.data.bluetooth.BlePreferences 
          return (T) BluetoothModule_ProvideBlePreferencesFactory.provideBlePreferences(singletonCImpl.bluetoothModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // com.user.taxi.glad_driver.v2.data.bluetooth.BleSessionStateStore 
          // Built by a plain constructor with no module or inputs. DoubleCheck still keeps it to
          // one instance per root.
          return (T) new BleSessionStateStore();

          case 17: // com.user.taxi.glad_driver.v2.data.bluetooth.BlueMeterNotificationStorage 
          // Also built by a plain constructor, and cached once per root like the session store.
          return (T) new BlueMeterNotificationStorage();

          case 18: // com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp 
          return (T) LocalDataBaseModule_ProvideSaveFunctionInAppFactory.provideSaveFunctionInApp(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler 
          // Requests the alarm data store (case 20), which no other class receives directly.
          return (T) UtilsModule_ProvideDesignatedReservationAlarmHandlerFactory.provideDesignatedReservationAlarmHandler(singletonCImpl.utilsModule, singletonCImpl.provideSaveReservationDataInAppInAppProvider.get(), singletonCImpl.provideSaveDriverInfoInAppProvider.get());

          case 20: // com.user.taxi.glad_driver.Tool.LocalDatabase.SaveDesignatedReservationAlarmDataInApp 
          return (T) LocalDataBaseModule_ProvideSaveReservationDataInAppInAppFactory.provideSaveReservationDataInAppInApp(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21: // com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager 
          return (T) LocalDataBaseModule_ProvideDriverTakingPassengerTagManagerFactory.provideDriverTakingPassengerTagManager(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 22: // com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp 
          return (T) LocalDataBaseModule_ProvideSaveSuspendInAppFactory.provideSaveSuspendInApp(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23: // com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager 
          // Four of its five inputs are cached bindings also injected on their own into many
          // activities, so this manager shares them with those screens.
          return (T) ApplicationModule_ProvideReservationGrabbedNotifyManagerFactory.ProvideReservationGrabbedNotifyManager(singletonCImpl.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSaveDriverInfoInAppProvider.get(), singletonCImpl.provideSaveDriverRecordUtilProvider.get(), singletonCImpl.ProvideTokenExpiredHandlerProvider.get(), singletonCImpl.provideResponseResultHandlerProvider.get());

          case 24: // com.user.taxi.glad_driver.Tool.RingtoneManager.AppRingtoneManager 
          return (T) UtilsModule_ProvideRingtoneManagerFactory.provideRingtoneManager(singletonCImpl.utilsModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 25: // com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase 
          // Wraps the need-remove-shift store from case 26. The store's first get() happens inside
          // this branch.
          return (T) ModelModule_ProvideSaveNeedRemoveShiftOrderHandlerFactory.provideSaveNeedRemoveShiftOrderHandler(singletonCImpl.modelModule, singletonCImpl.provideSaveNeedRemoveShiftOrderProvider.get());

          case 26: // com.user.taxi.glad_driver.Respository.Local.SaveNeedRemoveShiftOrder 
          return (T) LocalDataBaseModule_ProvideSaveNeedRemoveShiftOrderFactory.provideSaveNeedRemoveShiftOrder(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 27: // com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase 
          // Wraps the not-confirmed order store from case 28. Both the use case and its store are
          // one per root.
          return (T) ModelModule_ProvideSaveNotConfirmOrderModelFactory.provideSaveNotConfirmOrderModel(singletonCImpl.modelModule, singletonCImpl.provideSaveNotConfirmOrderInAppProvider.get());

          case 28: // com.user.taxi.glad_driver.Respository.Local.SaveNotConfirmOrderInApp 
          return (T) LocalDataBaseModule_ProvideSaveNotConfirmOrderInAppFactory.provideSaveNotConfirmOrderInApp(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // com.user.taxi.glad_driver.ApiModel.Utils.ApiFailureRetry.RemoveTransactionRecordRetryTool 
          return (T) ApiRetryToolModule_ProvideRemoveTransactionRecordRetryToolFactory.provideRemoveTransactionRecordRetryTool(singletonCImpl.apiRetryToolModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.ProvideTokenExpiredHandlerProvider.get());

          case 30: // com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp 
          // The interface binding is derived from case 4, so its first get() may build the
          // concrete store first. It feeds only the per-request repositories and API services.
          return (T) LocalDataBaseModule_ProvideAbstractedSaveDriverInfoInAppFactory.provideAbstractedSaveDriverInfoInApp(singletonCImpl.localDataBaseModule, singletonCImpl.provideSaveDriverInfoInAppProvider.get());

          case 31: // com.user.taxi.glad_driver.Tool.ITokenExpiredHandler 
          // Derived from case 2 and used only by the three per-request API service helpers.
          return (T) ApplicationModule_ProvideAbstractedTokenExpiredHandlerFactory.ProvideAbstractedTokenExpiredHandler(singletonCImpl.applicationModule, singletonCImpl.ProvideTokenExpiredHandlerProvider.get());

          case 32: // com.user.taxi.glad_driver.Respository.Local.SaveAppNotificationSettings 
          return (T) LocalDataBaseModule_ProvideSaveAppNotificationSettingsFactory.provideSaveAppNotificationSettings(singletonCImpl.localDataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // com.user.taxi.glad_driver.Service.Notify.WebsocketNotifyReceiveRecorder 
          return (T) UtilsModule_ProvideWebsocketNotifyReceiveRecorderFactory.provideWebsocketNotifyReceiveRecorder(singletonCImpl.utilsModule, singletonCImpl.provideSaveDriverRecordUtilProvider.get());

          case 34: // com.user.taxi.glad_driver.Application.AppFunctionAbility.AppFunctionAbilityChecker 
          // Takes the Context as its last argument, while the other context-backed cases take it
          // right after the module.
          return (T) UtilsModule_ProvideAppFunctionAbilityCheckerFactory.provideAppFunctionAbilityChecker(singletonCImpl.utilsModule, singletonCImpl.provideSaveDriverRecordUtilProvider.get(), singletonCImpl.provideSaveDriverInfoInAppProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Any id outside 0 to 34 fails at once with AssertionError carrying the id. A new
          // binding therefore needs both a new case here and a provider with that id in
          // initialize().
          default: throw new AssertionError(id);
        }
      }
    }
  }
}

/*
 * Runs the driver's idle screen, where instant orders, scheduled-shift dispatches, reservations,
 * suspension notices and service messages arrive while the driver is offline or waiting online.
 * onCreate builds the shift and remote-connection modules, the presenters and the anonymous view
 * callbacks from the injected stores, registers the receivers and opens the socket service. When
 * the service connects, a token refresh chains into suspension setup and the version check, and
 * the end of the version check runs the one-time auto inline. An instant order goes through
 * onGetOrderInfo into a list with one countdown per order; a confirmed grab passes an app-health
 * check and a socket emit before the driver is moved to the passenger screen.
 * orderReceiveStateManager and pageDataManager hold flags shared with both modules, and teardown
 * runs once through doDestroy, called from onPause when finishing or from onDestroy.
 */
package com.user.taxi.glad_driver;
import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.os.Handler;

import com.user.taxi.glad_driver.Adapter.OrderReceiveAdapter;
import com.user.taxi.glad_driver.Adapter.ScheduleSortAdapter;
import com.user.taxi.glad_driver.ApiModel.Utils.ApiFailureRetry.RemoveTransactionRecordRetryTool;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandler;
import com.user.taxi.glad_driver.Application.AppStaticInstant.ServiceMessageDataChangeListener;
import com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast.SocketEmitReceiveBroadcastManager;
import com.user.taxi.glad_driver.BroadcastModel.SendGpsBroadcastModel;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.LocationPermissionGrantedBroadcastHandler;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.LocationPermissionGrantedCallback;
import com.user.taxi.glad_driver.Dialog.ScheduledCount.ScheduledCountDialog;
import com.user.taxi.glad_driver.Feature.OrderRemindContentConverter;
import com.user.taxi.glad_driver.Module.OrderReceive.OrderReceiveModule;
import com.user.taxi.glad_driver.PageDataManager.OrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.OrderReceiveStateManager;
import com.user.taxi.glad_driver.Presenter.AlarmNonFinishBillPresenter;
import com.user.taxi.glad_driver.Presenter.LineOut.AppVersionInfoPresenter;
import com.user.taxi.glad_driver.Presenter.LineOut.DownloadCodeKmlPresenter;
import com.user.taxi.glad_driver.Presenter.LineOut.UpdateFireBasePresenter;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenPresenter;
import com.user.taxi.glad_driver.Presenter.OnlineSwitcherPresenter;
import com.user.taxi.glad_driver.Presenter.Order.CheckHaveUnFinishedOrderPresenter;
import com.user.taxi.glad_driver.Presenter.Order.CountZeroPresenter;
import com.user.taxi.glad_driver.Presenter.Order.GetOrderConditionPresenter;
import com.user.taxi.glad_driver.Presenter.Order.GetScheduledAllAreaPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveCalledOrderInfoPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseMessagePresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveOrderGrabProgressPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveOrderPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveReservationTimeOutPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveServiceToGrabPresenter;
import com.user.taxi.glad_driver.Presenter.Order.RemoveDispatchAreaPresenter;
import com.user.taxi.glad_driver.Presenter.Order.RemoveTransactionRecordPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ScheduleInfoReceivePresenter;
import com.user.taxi.glad_driver.Presenter.ReDownloadKmlPresenter;
import com.user.taxi.glad_driver.Presenter.RecordDriverAbnormalPresenter;
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Presenter.Reservation.ReceiveDesignatedReservationPresenter;
import com.user.taxi.glad_driver.Presenter.ReservationAmountUpdatedPresenter;
import com.user.taxi.glad_driver.Presenter.ScheduledPositionBroadcastPresenter;
import com.user.taxi.glad_driver.Presenter.SuspendMessageReceivePresenter;
import com.user.taxi.glad_driver.Presenter.Suspension.SuspensionPresenter;
import com.user.taxi.glad_driver.Presenter.UnfinishedOrderRemindPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveRecordInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Scheduled.Tool.CompareLocalAndDatabaseCode;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.CountDownTimerClass;
import com.user.taxi.glad_driver.Tool.Counter;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.DriverBehaviorWriter.OrderReceivePageBehaviorWriter;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ReceiverCountTimer;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingtoneManager.AppRingtoneManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TTSManager;
import com.user.taxi.glad_driver.Tool.TimeConvert;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.UILogic.Presenter.OrderReceivePageLaunchActionsPresenter;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;
import com.user.taxi.glad_driver.View.AppUtilView.CleanLocalSavedOrderView;
import com.user.taxi.glad_driver.View.CheckAppHealthView.CheckAppHealthView;
import com.user.taxi.glad_driver.View.DriverStatus.DriverStatusView;
import com.user.taxi.glad_driver.View.OnlineSwitcherView;
import com.user.taxi.glad_driver.View.Order.OrderReceivePageNotifyPresenter;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;
import com.user.taxi.glad_driver.View.ReservationAmount.ReservationAmountGetOperation;
import com.user.taxi.glad_driver.View.Service.OrderReceiveServiceOperator;
import com.user.taxi.glad_driver.View.Service.ServiceViewCallback;
import com.user.taxi.glad_driver.View.SuspendReceiveView;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;
import com.user.taxi.glad_driver.ViewModel.SuspendTimeHandler;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth.BluetoothAutoConnectUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate.IOrderReceiveUiLogicDelegate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

import android.content.Intent;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.DesignatedReservationAlarm;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.Converter.TextConverter.GeneralTextConverter;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.Permission.CanDrawOverlaysPermission;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.UILogic.ViewCallback.OrderReceivePageLaunchView;
import com.user.taxi.glad_driver.View.Callback.DelayCallback;
import com.user.taxi.glad_driver.View.Callback.RunOnUiThreadCallback;
import com.user.taxi.glad_driver.View.CheckHaveUniFinishedOrderCallback;
import com.user.taxi.glad_driver.View.Lineout.CheckVersionView;
import com.user.taxi.glad_driver.View.Order.ReceiveReservationTimeOutView;
import com.user.taxi.glad_driver.View.Order.RemoveTransactionRecordView;
import com.user.taxi.glad_driver.View.Order.ReservationAmountUpdatedView;
import com.user.taxi.glad_driver.View.Order.UnfinishedOrderRemindView;
import com.user.taxi.glad_driver.View.Reservation.DesignatedReservationAlarmChangeObserver;
import com.user.taxi.glad_driver.View.ReservationAmount.ReservationAmountGetView;
import com.user.taxi.glad_driver.View.Schedule.DownloadScheduleStationKmlView;
import com.user.taxi.glad_driver.View.Schedule.ScheduledPositionBroadcastView;
import com.user.taxi.glad_driver.View.Suspension.SuspensionView;
import com.user.taxi.glad_driver.View.UpdateFirebaseToken.UpdateFirebaseTokenView;
import com.user.taxi.glad_driver.View.ViewData.AppUpdateStatus;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import androidx.fragment.app.FragmentTransaction;
import com.user.taxi.glad_driver.ApiModel.CheckAppHealth.CheckAppHealthModel;
import com.user.taxi.glad_driver.ApiModel.SaveDriverBehavior.RecordDriverAbnormalModel;
import com.user.taxi.glad_driver.Application.AppStaticInstant.AppInstantManager;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.Service.SocketService;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReserveGrabbedNotifyFragment;
import com.user.taxi.glad_driver.View.AppUtilView.BatteryAlarmFragment;
import com.user.taxi.glad_driver.ViewController.OrderReceiveViewController;
import com.user.taxi.glad_driver.orderReceiveFragments.GpsCheckFragment;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth.BluetoothAutoConnectUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate.OrderReceiveUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.bluetooth.BluetoothAutoConnectEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.order_receive.OrderReceiveEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.OrderReceiveUiOps;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import com.user.taxi.glad_driver.ApiModel.UserInfo.UserModel;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.Feature.ConnectionUnstableFetchDataRateChecker;
import com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection.OrderReceiveRemoteConnectionDependency;
import com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection.OrderReceiveRemoteConnectionModule;
import com.user.taxi.glad_driver.Module.OrderReceive.Shift.OrderReceiveShiftDependency;
import com.user.taxi.glad_driver.Module.OrderReceive.Shift.OrderReceiveShiftModule;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel.ScheduledReceiverRegister;
import com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;
import com.user.taxi.glad_driver.Tool.CellPhoneServiceData.CellPhoneServiceDataProvider;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.UILogic.Model.PageState.OrderReceivePageLaunchStateModel;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler;
import com.user.taxi.glad_driver.View.AlarmNonFinish.AlarmNonFinishView;
import com.user.taxi.glad_driver.View.OderReceivePageNotificationFragment;
import com.user.taxi.glad_driver.View.Service.ReservationAmountCallBack;
import com.user.taxi.glad_driver.View.Service.UnFinishedOrderListener;
import com.user.taxi.glad_driver.View.SigningAuthentication.EnterpriceSigningTotalFunctionsActivity;
import com.user.taxi.glad_driver.ViewModel.UnFinishedOrder.UnFinishedOrderEvent;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;
import com.user.taxi.glad_driver.ApiModel.DriverCountModel;
import com.user.taxi.glad_driver.ApiModel.GetOrderConditionModel;
import com.user.taxi.glad_driver.ApiModel.RemoveDispatch.RemoveDispatchModel;
import com.user.taxi.glad_driver.BroadcastModel.OrderBroadcastModel;
import com.user.taxi.glad_driver.BroadcastModel.ReservationBroadcastModel;
import com.user.taxi.glad_driver.BroadcastModel.ScheduledBroadcastModel;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.Navigation.AppPageNavigationManager;
import com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import com.user.taxi.glad_driver.Tool.AppInformationUtil;
import com.user.taxi.glad_driver.Tool.SystemUtil;
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity;
import com.user.taxi.glad_driver.View.Order.OrderConditionView;
import com.user.taxi.glad_driver.Bean.ShiftAreaCountPara;
import com.user.taxi.glad_driver.Main.FunctionActivity;
import com.user.taxi.glad_driver.Scheduled.APIModel.ScheduleDriverInScheduleAmountModel;
import com.user.taxi.glad_driver.Scheduled.APIModel.ScheduleKmlAndCodeModel;
import com.user.taxi.glad_driver.Tool.ReceiverCountListener;
import com.user.taxi.glad_driver.Tool.TimeToTextUtils;
import com.user.taxi.glad_driver.View.Order.GetScheduledAllAreaView;
import com.user.taxi.glad_driver.View.Order.ICheckTotalUnFinishedOrderView;
import com.user.taxi.glad_driver.View.ReDownloadKmlView;
import android.app.AlertDialog;
import com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast.SocketEmitReceiveCallBack;
import com.user.taxi.glad_driver.Dialog.GrabOrderResult.OnGrabDailogListener;
import com.user.taxi.glad_driver.Tool.ButtonUtils;
import com.user.taxi.glad_driver.View.SaveDriverBehavior.RecordDriverAbnormalView;
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderType;
import java.text.ParseException;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.Dialog.SchedualOrderDailog.OnSchedualDialogListener;
import com.user.taxi.glad_driver.Dialog.SchedualOrderDailog.OnScheduledDesignationListener;
import com.user.taxi.glad_driver.Dialog.SchedualOrderDailog.ScheduledOrderDialog;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderData;
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderStatus;
import com.user.taxi.glad_driver.Dialog.GrabOrderResult.GrabLoadingFinishListener;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenListener;
import com.user.taxi.glad_driver.Subject.ScheduledBroadcast;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.View.CheckAppHealthView.CheckAppHealthResultView;
import com.user.taxi.glad_driver.ApiModel.CheckVersionModel_Retrofit;
import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel;
import com.user.taxi.glad_driver.ApiModel.UpdateFireBaseToken;
import com.user.taxi.glad_driver.Dialog.ScheduledCount.OnScheduledCountDailogListener;
import com.user.taxi.glad_driver.Scheduled.APIModel.ScheduledModel;
import com.user.taxi.glad_driver.View.IReceiveDesignatedReservationView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderGrabProgressView;

/**
 * Order receive screen: holds the screen's presenters, views, injected collaborators
 * and the anonymous listeners for suspension, online status, service messages and
 * app settings.
 */
@AndroidEntryPoint(FundationActivity.class)
public class OrderReceiveActivity extends Hilt_OrderReceiveActivity implements ServiceViewCallback,
        ReceiveSchedualOrderView, ReceiveAvailableShiftView, ReceiveFirebaseScheduleOrderView, ReceiveServiceToGrabView,
        ReceiveOrderView,  ReceiveFirebaseMessageView, ReceiveCalledOrderView, ReceiveFirebaseCalledOrderInfoView {
    /**
     * Built with 15 and advanced once per tick of the online countdown in setUpCountTimer, where
     * the counts 5, 10 and 14 trigger a GPS check that can drop the driver from a shift. Nothing
     * in this class resets it.
     */
    private Counter checkGpsCounter = new Counter(15);
    private ReceiveOrderGrabProgressPresenter receiveOrderGrabProgressPresenter;
    private ReceiveOrderPresenter receiveOrderPresenter;
    private DownloadCodeKmlPresenter downloadCodeKmlPresenter;
    private CheckHaveUnFinishedOrderPresenter checkHaveUnFinishedOrderPresenter;
    private RemoveDispatchAreaPresenter removeDispatchAreaPresenter;
    private GetScheduledAllAreaPresenter getScheduledAllAreaPresenter;
    private ScheduledPositionBroadcastPresenter scheduledPositionBroadcastPresenter;
    private ReceiveServiceToGrabPresenter receiveServiceToGrabPresenter;
    private AppVersionInfoPresenter appVersionInfoPresenter;
    private UnfinishedOrderRemindPresenter unfinishedOrderRemindPresenter;
    private GetOrderConditionPresenter getOrderConditionPresenter;
    private UpdateFireBasePresenter updateFireBasePresenter;
    private UpdateTokenPresenter refreshTokenPresenter;
    private UpdateTokenPresenter updateTokenPresenter;
    private AlarmNonFinishBillPresenter alarmNonFinishBillPresenter;
    private RecordDriverAbnormalPresenter recordDriverAbnormalPresenter;
    private CountZeroPresenter countZeroPresenter;
    private ReDownloadKmlPresenter reDownloadKmlPresenter;
    private ScheduleInfoReceivePresenter scheduleInfoReceivePresenter;
    private ReceiveFirebaseMessagePresenter receiveFirebaseMessagePresenter;
    private ReceiveCalledOrderInfoPresenter receiveCalledOrderInfoPresenter;
    private ReceiveFirebaseCalledOrderInfoPresenter receiveFirebaseCalledOrderInfoPresenter;
    private ReceiveReservationTimeOutPresenter reservationTimeOutPresenter;
    private SuspensionPresenter suspensionPresenter;
    private SuspendMessageReceivePresenter suspendMessageReceivePresenter;
    private ReservationAmountUpdatedPresenter reservationAmountUpdatedPresenter;
    private OnlineSwitcherPresenter onlineSwitcherPresenter;
    private OrderReceivePageLaunchActionsPresenter orderReceivePageLaunchActionsPresenter;
    private OrderReceivePageNotifyPresenter orderReceivePageNotifyPresenter;

    private AlertDialogUtil alertDialogUtil;
    private CheckAppHealthView checkAppHealthView;
    private CleanLocalSavedOrderView cleanLocalSavedOrderView;
    private OrderReceiveDialogManager dialogManager;
    private DriverStatusView driverStatusView;
    private ReceiverCountTimer receiverCountTimer;
    /**
     * One countdown per incoming instant order, keyed by orderID, handed to every
     * OrderReceiveAdapter built in showOrderInfo; it is created in initialComponet, so it is null
     * before that call.
     */
    private Map<String, CountDownTimerClass> countDownTimerArray;
    /**
     * Registered for BroadcastParameter.DATABASE_TIMEOUT in onCreate and unregistered in
     * onDestroy.
     */
    BroadcastReceiver dataBaseTimeoutReceiver;
    private LocationPermissionGrantedBroadcastHandler locationPermissionGrantedBroadcastHandler;
    private OrderReceiveModule orderReceiveModule;
    private OrderReceiveServiceOperator orderReceiveServiceOperator;
    private SendGpsBroadcastModel sendGpsBroadcastModel;
    private SocketEmitReceiveBroadcastManager socketEmitReceiveBroadcastManager;

    private ReservationAmountGetOperation reservationAmountGetOperation;
    private ScheduledCountDialog scheduledCountDialog;
    /**
     * Assigned at the very end of onCreate by setUiLogicDelegate, so the lifecycle methods and
     * listeners that call it must run after onCreate has completed.
     */
    private IOrderReceiveUiLogicDelegate orderReceiveUiLogicDelegate;
    private TTSManager ttsManager;
    private TimeConvert timeConvert;
    private CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;
    private  OrderReceiveAdapter orderReceiveAdapter;
    private ScheduleSortAdapter scheduleSortAdapter;

    private OrderReceivePageBehaviorWriter orderReceivePageBehaviorWriter;
    /**
     * The injected fields are filled by Hilt during super.onCreate, so onCreate may only touch
     * them after that call.
     */
    @Inject public ResponseResultHandler responseResultHandler;
    @Inject SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject SaveFunctionsInApp saveFunctionsInApp;
    @Inject SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject SaveSuspendInfoInApp saveSuspendInfoInApp;
    @Inject SaveRecordInApp saveRecordInApp;
    @Inject public DesignatedReservationAlarmHandler designatedReservationAlarmHandler;
    @Inject DriverStatusManager driverStatusManager;
    @Inject TokenExpiredHandler tokenExpiredHandler;
    @Inject public DriverTakingPassengerTagManager driverTakingPassengerTagManager;
    @Inject public SaveNotConfirmOrderUseCase saveNotConfirmOrderUsecase;
    @Inject public SaveNeedRemoveShiftOrderUseCase saveNeedRemoveShiftOrderUseCase;
    @Inject SaveDriverRecordUtils saveDriverRecordUtils;

    @Inject public IBleAutoConnectUseCase bleAutoConnectUseCase;
    @Inject public IBluetoothModel bleRepository;
    private BluetoothAutoConnectUiLogicDelegate bluetoothAutoConnectUiLogicDelegate;



    private ReceiveDesignatedReservationPresenter receiveDesignatedReservationPresenter;
    @Inject ReservationGrabbedNotifyManager reservationGrabbedNotifyManager;
    @Inject AppRingtoneManager appRingtoneManager;
    @Inject public RemoveTransactionRecordRetryTool removeTransactionRecordRetryTool;
    private RemoveTransactionRecordPresenter removeTransactionRecordPresenter;
    /**
     * Created in onCreate right after setContentView; buildModule copies this reference, so it
     * must be set before buildModule runs.
     */
    private IOrderReceiveViewController orderReceiveViewController;


    /**
     * The same instance is handed to both modules, SuspensionPresenter and
     * ScheduledPositionBroadcastPresenter, so any flag set here is seen by all of them.
     */
    private OrderReceiveStateManager orderReceiveStateManager = new OrderReceiveStateManager();
    private OrderRemindContentConverter orderRemindContentConverter = new OrderRemindContentConverter();

    private SuspendTimeHandler suspendTimeHandler = new SuspendTimeHandler();
    private DateOperateUtils dateOperateUtils = new DateOperateUtils();
    /**
     * Shared with the shift and remote-connection modules and the launch-state model; it also
     * holds the temporary order data that the cancel handling reads back.
     */
    private OrderReceivePageDataManger pageDataManager = new OrderReceivePageDataManger();
    /**
     * Both Handlers are created while the activity is being constructed on the main thread, so
     * callbacks posted through them run on the UI thread; doDestroy clears both queues.
     */
    private Handler stopSuspendRemainTimer = new Handler();
    private Handler startSuspendRemainTimer = new Handler();
    /**
     * Assigned in onCreate before buildPresenter, which hands it to
     * OrderReceivePageNotifyPresenter; onStart and onResume read it too.
     */
    private SharedPreferences settings;


    /**
     * Registered with locationPermissionGrantedBroadcastHandler at the end of onCreate and
     * unregistered in doDestroy; when permission is granted it turns location back on through the
     * view controller.
     */
    private LocationPermissionGrantedCallback locationPermissionGrantedcallback = new LocationPermissionGrantedCallback() {
        @Override
        public void onLocationPermissionGranted() {
                orderReceiveViewController.enableLocation();
        }
    };

    /**
     * Receives suspension notices as a map with startTime, endTime and reason, records them,
     * stores start and end against the local receive time and hands them to SuspensionPresenter.
     */
    private SuspendReceiveView suspendReceiveView = new SuspendReceiveView() {
        @Override
        public void onSuspend(HashMap<String, String> suspend) {
            //停權時另外記錄至debugFile
            saveDriverRecordUtils.saveDebugBehavior(
                    "App 收到停權通知，開始時間: "+ suspend.get("startTime") +
                    ",結束時間: " + suspend.get("endTime") +
                    ",原因: " + suspend.get("reason")
            );
            // The receive time is formatted as yyyy-MM-dd HH:mm:ss and passed to both save calls
            // and both reads, so start and end are computed against the same instant.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String now =  dateOperateUtils.dateToString(new Date() ,dateFormat);
            saveSuspendInfoInApp.saveSuspendStartDate(suspend , now );
            saveSuspendInfoInApp.saveSuspendEndDate(suspend , now );

            // 目前收到停權的話，如果有正在派單中的行程，不顯示停權
            if( !orderReceiveStateManager.getIsGrabProcess() ) {
                suspensionPresenter.setUpSuspendWhenNotHaveUnFinishedOrders(saveSuspendInfoInApp.getSuspendStart( now ));
            }else{
                saveDriverRecordUtils.saveDebugBehavior("目前搶單中，固不設置停權");
            }

            // The countdown to the end of the suspension is armed even when the start was skipped
            // during a grab, so the end time still takes effect.
            suspensionPresenter.setSuspendCountDown( saveSuspendInfoInApp.getSuspendEnd( now ) );
        }
    };

    /**
     * Callbacks from OnlineSwitcherPresenter for the steps of going online and for opening the
     * socket.
     */
    private OnlineSwitcherView onlineSwitcherView = new OnlineSwitcherView() {
        @Override
        public void transitionToOnline() {
            Timber.d("OnlineTest  putData(DriverStatusParameter.Online   ");
            Timber.d("Driver Status  Put Online ===================");
            // The status is written before updateDriverGpsAndStatus so the GPS update already
            // reports the driver as online.
            driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
            driverStatusView.updateDriverGpsAndStatus();

            // The callback may arrive off the main thread, so the waiting dialog is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Timber.d("OnlineTest  showTransOnlineDialog (); ");
                    showTransOnlineDialog();
                }
            });
        }

        @Override
        public void closeLineOut() {
            // Hides the offline page and clears the click guard together on the UI thread, which
            // lets the inline button be tapped again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Timber.d("OnlineTest  closeTransOnlineDialog (); ");
                    closeTransOnlineDialog();

                    Timber.d("OnlineTest  lineoutPage.setVisibility(View.GONE); ");
                    // Clearing the line-out flag here pairs with the places that set it to true
                    // before leaving this page.
                    saveDriverInfoInApp.putIsCLickLineOut(false);
                    orderReceiveViewController.hideLineOutPage();
                    orderReceiveUiLogicDelegate.onUnlockBleMeterNotification();
                    orderReceiveStateManager.setIsCloseInlineClick(false);
                }
            });
        }

        // The websocket token is updated before connecting so the socket opens with the current
        // credentials; the reservation count is then fetched if the stored flag asks for it.
        @Override
        public void connectSocket() {
            orderReceiveServiceOperator.updateWebSocketToken();
            orderReceiveServiceOperator.connectSocket();
            reservationAmountGetOperation.getReservationAmountIfNeedWhenServiceConnect();
        }
    };

    /**
     * Registered in register() and unregistered in doDestroy; it maps the two service-message
     * counters from the shared data manager to the unread dot and the no-reply badge.
     */
    private ServiceMessageDataChangeListener serviceMessageDataChangeListener = new ServiceMessageDataChangeListener() {
        @Override
        public void onDataChanged(String key, Object value) {
            switch (key) {
                case "unCheckedServiceMessageCount":
                    // The value arrives as Object and is unboxed to int, so this key must always
                    // carry an Integer.
                    int unCheckedCount = (int) value;
                    if (unCheckedCount > 0) {
                        orderReceiveViewController.showUnReadMessagesRemind();
                    } else {
                        orderReceiveViewController.hideUnReadMessagesRemind();
                    }
                    break;
                case "noReplyServiceMessageCount":
                    int noReplyCount = (int) value;
                    // Badge text is capped: 150 shows "99+", 5 shows "5", and 0 or below hides the
                    // badge.
                    if (noReplyCount > 99) {
                        orderReceiveViewController.showNoReplyMessageCount("99+");
                    } else if (noReplyCount > 0) {
                        orderReceiveViewController.showNoReplyMessageCount(String.valueOf(noReplyCount));
                    } else {
                        orderReceiveViewController.hideNoReplyMessageCount();
                    }
                    break;
            }
        }
    };

    //get the settings

    private AppSettingHandler appSettingHandler = new AppSettingHandler() {
        // Called when the team's app settings change (registered in onCreate with the driver's
        // teamCode). It stores the new flags, then refreshes the enterprise buttons, the
        // auto-partner link and the long-term care button.
        @Override
        public void updateSettings(HashMap<String, Object> settings) {
            saveFunctionsInApp.saveFunctions(settings);
            // Both flags default to closed when the key is missing.
            Boolean isEnterpriseFunctionsOpen = saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise");
            Boolean isAutoPartnerShipOpen = saveFunctionsInApp.getBooleanFunctionsDefaultClose("isShowAutoPartner");

            // The enterprise buttons are rebuilt only when the flag actually changes, so repeated
            // identical updates leave the listeners as they are.
            if (orderReceiveStateManager.getIsEnterPriceFunctionsOpen() != isEnterpriseFunctionsOpen.booleanValue()) {
                orderReceiveStateManager.setIsEnterPriceFunctionsOpen(isEnterpriseFunctionsOpen);
                updateEnterPriceComponent(isEnterpriseFunctionsOpen);
            }

            if (isAutoPartnerShipOpen) {
                orderReceiveViewController.showOutLineOpenAutoPartnerLinkButton();
            } else {
                orderReceiveViewController.hideOutLineOpenAutoPartnerLinkButton();
            }

            // The long-term care button is re-evaluated on every settings update, and its click
            // listener is set again when it is shown.
            setLongTermCareView();
        }
    };


    /**
     * Makes doDestroy run once, although both onPause (when finishing) and onDestroy call it.
     */
    private boolean mIsDestroyed = false;

    /**
     * Enabled only when closeTransOnlineDialog runs and disabled while either transition dialog is
     * shown; onWindowFocusChanged ignores focus changes while it is false.
     */
    boolean isWindowFocusDetectionEnable = false;

    /**
     * Each time the page becomes visible it refreshes notification flags, the reservation count,
     * the version check, the unfinished-order request, the map mode and the GPS receiver.
     */
    @Override
    protected void onStart() {
        super.onStart();
        orderReceiveUiLogicDelegate.onStart();

        // Marks the page as foreground in the shared page data; onPause sets it back to
        // background.
        pageDataManager.SetNotInBackGround();

        Timber.d("OrderReceiveActivity  lifecycle  onStart");
        Timber.d("getForceUpdateStatus()  " + appVersionInfoPresenter.getForceUpdateStatus());

        // Clears the reservation-not-confirmed reminder by setting it to 0L.
        reservationGrabbedNotifyManager.setReservationNotConfirmNotify(0L);
        resetNotifySettings();
        reservationAmountGetOperation.getReservationAmountIfNeedWhenShowPage();
        // The version request is repeated only while the earlier result is still pending or
        // demanded a forced update, and only once the socket service is bound; a forced update
        // keeps the inline button inert until a newer check clears it.
        if ((appVersionInfoPresenter.getForceUpdateStatus() == AppUpdateStatus.isWaitingForResult || appVersionInfoPresenter.getForceUpdateStatus() == AppUpdateStatus.isForceUpdate) &&
                orderReceiveServiceOperator.getSocketService() != null) {
            appVersionInfoPresenter.requestNewVersion();
        }

        saveDriverInfoInApp.setHasUsedEnterpriseSigning(false);


        // A local copy is checked because doDestroy sets the field to null.
        OrderReceiveServiceOperator orderReceiveServiceOperator = this.orderReceiveServiceOperator;
        if (orderReceiveServiceOperator != null) {
            // 拿服務沒完成訂單
            orderReceiveServiceOperator.EmitGetUnFinishedOrder();
        }


        saveDriverRecordUtils.saveDebugBehavior("空車頁面-顯示: 手機畫面呈現APP畫面(ST)");
        // Re-checks GPS against the shift area each time the page is shown, which can remove the
        // driver from the shift.
        orderReceiveModule.getShiftModule().getActionProvider().checkGPSToRemoveScheduled();

        if (Boolean.valueOf(settings.getBoolean("closeReservationRemind", false))) {
            orderReceiveViewController.showReservationNotifyClosedAlarm();
        } else {
            orderReceiveViewController.hideReservationNotifyClosedAlarm();
        }

        // Defaults to true, so without a stored preference the map stays closed.
        Boolean isCloseMapSetting = settings.getBoolean("closeOrderReceiveMap", true);

        //更新地圖狀態
        if (orderReceiveStateManager.getIsCloseMap() != isCloseMapSetting) {
            orderReceiveStateManager.setIsCloseMap(isCloseMapSetting);
            Timber.d("CheckMapisClose" + isCloseMapSetting);
            setMapOpenorNot();
        }
        // Safe to call on every onStart because RegisterGpsReiver registers only while its model
        // is still null.
        RegisterGpsReiver();
        CanDrawOverlaysPermission.Companion.RequestCanDrawOverlaysPermission(this);

    }

    /**
     * Receives the version-check result. Forced and optional updates both offer the store page,
     * each failure type offers a retry that runs the same request, and the end of every request
     * attempts the one-time auto inline.
     */
    private CheckVersionView appVersionView = new CheckVersionView() {
        @Override
        public void showNeedToUpdate(String updateVersion, String updateVersionContent, String forceToUpdateByte) {
            //1為強制更新,
            String updateMessage = GeneralTextConverter.convertUpdateMessage(updateVersion, updateVersionContent, forceToUpdateByte);
            // A value of "1" selects the forced-update dialog; any other value shows the optional
            // one.
            if (forceToUpdateByte.equals("1")) {
                dialogManager.ShowForceUpdateDialog(updateMessage, () -> NavigationFunctionUtils.openGooglePlay(OrderReceiveActivity.this));

            } else {
                dialogManager.showNotForceUpdateDialog(updateMessage, () -> NavigationFunctionUtils.openGooglePlay(OrderReceiveActivity.this));
            }
        }

        @Override
        public void getVersionTimeOut() {
            // Each retry dialog repeats requestNewVersion, so checkVersionRequestEnd runs again
            // when the retried request ends.
            dialogManager.showApiFailureRetryDialogWithCallback("UpdateVersionFailure", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    appVersionInfoPresenter.requestNewVersion();
                }
            });
        }

        @Override
        public void getVersionError(ResponseErrorData responseErrorData) {
            dialogManager.showDefaultApiErrorRetryDialogWithCallback("UpdateVersionError", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    appVersionInfoPresenter.requestNewVersion();
                }
            });
        }

        @Override
        public void getVersionServerError(String s) {
            dialogManager.showApiServerErrorRetryDialogWithCallback("UpdateVersionServerError", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    appVersionInfoPresenter.requestNewVersion();
                }
            });
        }

        @Override
        public void checkVersionError() {
            dialogManager.showDefaultApiErrorRetryDialogWithCallback("UpdateVersionError", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    appVersionInfoPresenter.requestNewVersion();
                }
            });
        }

        @Override
        public void checkVersionSame() {

        }

        // The first completed check launches the page's auto-inline actions; AutoInlineStatus
        // ignores later calls.
        @Override
        public void checkVersionRequestEnd() {
            AutoInlineStatus();
        }

        @Override
        public void checkVersionTokenExpired() {
            responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
        }
    };

    /**
     * Gives SuspensionPresenter access to the UI thread, timers, dialogs and the unfinished-order
     * check it needs before applying a suspension.
     */
    private SuspensionView suspensionView = new SuspensionView() {
        @Override
        public void runOnUiThread(RunOnUiThreadCallback callback) {
            OrderReceiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.perform();
                }
            });
        }

        @Override
        public void triggerStartSuspendDelay(DelayCallback callback, long millis) {
            // Posted on the main-thread Handler, so the callback runs on the UI thread and
            // doDestroy can cancel it.
            startSuspendRemainTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onTimeUp();
                }
            }, millis);
        }

        @Override
        public void triggerStopSuspendDelay(DelayCallback callback, long millis) {
            // Same as the start delay but on its own Handler, so each queue can be cleared
            // separately.
            stopSuspendRemainTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onTimeUp();
                }
            }, millis);
        }

        @Override
        public void triggerForceLineOutDelay(DelayCallback callback, long millis) {
            // Runs on a java.util.Timer thread rather than the UI thread, and doDestroy does not
            // cancel it.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    callback.onTimeUp();
                }
            }, millis);
        }

        @Override
        public void ReLoginToUpdateAuthorization() {
            takeToken();
        }

        @Override
        public void ForceLineOutWhenReachSuspendTime() {
            // Reaching the suspension time takes the driver offline through the same path as a
            // manual line-out.
            lineOutAction();
        }

        @Override
        public void checkHaveOrdersBeforeInline(CheckHaveUniFinishedOrderCallback callback) {
            // The string only labels the log lines written when the check fails; each of the three
            // variants runs the same check.
            CheckHaveOrdersBeforePerformSuspendAction("setSuspendStatusBeforeInline", callback);
        }

        @Override
        public void checkHaveOrdersWhenReceiveSuspend(CheckHaveUniFinishedOrderCallback callback) {
            CheckHaveOrdersBeforePerformSuspendAction("setUpSuspend", callback);
        }

        @Override
        public void checkHaveOrdersWhenFindNotAlarmSuspend(CheckHaveUniFinishedOrderCallback callback) {
            CheckHaveOrdersBeforePerformSuspendAction("PerformNotAlarmSuspend", callback);
        }

        @Override
        public void showSuspendAlarm(String title, String message, String positiveText, String negativeText) {
            dialogManager.showSuspendAlarm(title, message, positiveText, negativeText);
        }

        @Override
        public void showNonAuthorize(String message) {
            dialogManager.showCustomDialogWithoutListener("訊息", message, true);
        }
    };

    /**
     * Registered in register() and unregistered in doDestroy; it shows the designated-reservation
     * banner while at least one alarm is pending.
     */
    private DesignatedReservationAlarmChangeObserver designatedReservationAlarmChangeObserver = new DesignatedReservationAlarmChangeObserver() {
        @Override
        public void onDesignatedReservationAlarmChanged(ArrayList<DesignatedReservationAlarm> totalData) {
            // The change can come from a background thread, so the view is updated on the UI
            // thread.
            OrderReceiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (totalData.size() > 0) {
                        orderReceiveViewController.showDesignatedReservationNotify();
                    } else {
                        orderReceiveViewController.hideDesignatedReservationNotify();
                    }
                }
            });
        }
    };

    /**
     * Shows the reminder dialog when the reservation time-out broadcast arrives.
     */
    private ReceiveReservationTimeOutView reservationRemainTwentyMinutesAlarmView = new ReceiveReservationTimeOutView() {
        @Override
        public void onTimeOut() {
            // 頁面正在結束 則不顯示彈跳視窗
            if (OrderReceiveActivity.this.isFinishing()) {
                // Skipping the dialog while finishing keeps it from being attached to a window
                // that is going away.
                return;
            }
            dialogManager.showReservationRemainTwentyMinutes();
        }
    };

    /**
     * Updates the reservation count badge for ReservationAmountUpdatedPresenter, which can call
     * back from a background thread through runOnUiThread.
     */
    private ReservationAmountUpdatedView reservationAmountUpdatedView = new ReservationAmountUpdatedView() {
        @Override
        public void updateNewReservationAmountText(int amount) {
            orderReceiveViewController.setReservationAmount(String.valueOf(amount));
        }

        @Override
        public void cleanReservationAmountText() {
            orderReceiveViewController.cleanReservationAmount();
        }

        @Override
        public void ShowReservationAmount() {
            orderReceiveViewController.showReservationAmount();
        }

        @Override
        public void HideReservationAmount() {
            orderReceiveViewController.hideReservationAmount();
        }

        @Override
        public void runOnUiThread(RunOnUiThreadCallback callback) {
            OrderReceiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.perform();
                }
            });
        }
    };


    /**
     * Routes scheduled-position broadcasts to the shift module, the sort number label and the sort
     * list adapter.
     */
    private ScheduledPositionBroadcastView scheduledPositionBroadcastView = new ScheduledPositionBroadcastView() {
        @Override
        public void changeViewScheduledState(int state) {
            orderReceiveModule.getShiftModule().getFunctionProvider().shceduledState(state);
        }

        @Override
        public void showShiftSortNumber(int sortNumber) {
            orderReceiveViewController.setScheduleSortNumber(sortNumber);
        }

        @Override
        public void UpdateShiftSortNumber(int sortNumber) {
            orderReceiveModule.getShiftModule().getFunctionProvider().ChangeSortNumber(sortNumber);
        }

        @Override
        public void UpdateScheduledSort(ArrayList<ShiftSortPara> scheduleSort) {
            scheduleSortAdapter.updateScheduleSort(scheduleSort);
        }

        @Override
        public void checkUnFinishedOrder() {
            // Skipped while an order dialog is open, so at most one order dialog is shown at a
            // time.
            if (!orderReceiveStateManager.getIsOrderNotifyShown()) {
                orderReceiveServiceOperator.EmitGetUnFinishedOrder();
            }
        }
    };

    /**
     * Every failure path offers a retry that requests the schedule code again.
     */
    private DownloadScheduleStationKmlView downloadScheduleStationKmlView = new DownloadScheduleStationKmlView() {

        @Override
        public void onFailure() {
            dialogManager.showApiFailureRetryDialogWithCallback("downloadScheduleStationFailure", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    downloadCodeKmlPresenter.requestScheduleCode();
                }
            });
        }

        @Override
        public void onServerError() {
            dialogManager.showApiServerErrorRetryDialogWithCallback("downloadScheduleStationServerError", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    downloadCodeKmlPresenter.requestScheduleCode();
                }
            });
        }

        @Override
        public void onError(ResponseErrorData responseErrorData) {
            // A server error with an empty message falls back to a default retry text.
            String errorMessage = responseErrorData.getMessage().isEmpty() ? "再試一次" : responseErrorData.getMessage();
            dialogManager.showApiErrorRetryDialogWithCallback("downloadScheduleStationError", errorMessage, new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    downloadCodeKmlPresenter.requestScheduleCode();
                }
            });
        }

        @Override
        public void onTokenExpired() {
            responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
        }
    };

    // 訂單提醒
    private UnfinishedOrderRemindView unfinishedOrderRemindView = new UnfinishedOrderRemindView() {
        // Shows reminders for unfinished orders; the flag set before each dialog blocks further
        // unfinished-order dialogs until the driver confirms and is taken to the order record
        // page.
        @Override
        public void runOnUiThread(RunOnUiThreadCallback callback) {
            OrderReceiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.perform();
                }
            });
        }

        @Override
        public void showUnfinishedDispatchLaterOrderRemind(String date, String time, String count) {
            orderReceiveStateManager.setIsOrderNotifyShown(true);
            dialogManager.showUnfinishedDispatchLaterOrderRemind(date, time, count, () -> {
                orderReceiveStateManager.setIsOrderNotifyShown(false);
                startActivity(new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class));
            });
        }

        @Override
        public void showUnfinishedInstantOrderRemind(String message, String startTime) {
            orderReceiveStateManager.setIsOrderNotifyShown(true);
            dialogManager.showUnfinishedInstantOrderRemind(message, startTime, () -> {
                orderReceiveStateManager.setIsOrderNotifyShown(false);
                startActivity(new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class));
            });
        }

        @Override
        public void playUnfinishedOrderRingtone() {
            appRingtoneManager.playUnfinishedOrderRingtone();
        }
    };

    /**
     * A failed removal starts the retry tool; removeTransactionRecord and onDestroy stop it again.
     */
    private RemoveTransactionRecordView removeTransactionRecordView = new RemoveTransactionRecordView() {
        @Override
        public void showFailure() {
            removeTransactionRecordRetryTool.startRemoveTransactionRecordRetry();
        }

        @Override
        public void showTokenExpired() {
            responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
        }

        @Override
        public void showSuccess() {

        }

        @Override
        public void showError() {

        }

        @Override
        public void showServerError() {

        }
    };

    /**
     * Actions chosen by OrderReceivePageLaunchActionsPresenter when the page launches: going
     * online, or removing a shift depending on how the app was last closed.
     */
    private OrderReceivePageLaunchView orderReceivePageLaunchView = new OrderReceivePageLaunchView() {
        @Override
        public void triggerInline() {
            InLineStatus();
        }

        @Override
        public void triggerRemoveShiftIfCloseAppAbnormallyAndRestartOutTime() {
            orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftIfCloseAppAbnormallyAndRestartOutTime();
        }

        @Override
        public void triggerRemoveShiftIfClosePageNormally() {
            orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftIfClosePageNormally();
        }

        @Override
        public void saveBehavior(String message) {
            saveDriverRecordUtils.saveDebugBehavior(message);
        }
    };

    /**
     * Requested by ReservationAmountGetOperation; the emit is skipped once doDestroy has cleared
     * the operator.
     */
    private ReservationAmountGetView reservationAmountGetView = new ReservationAmountGetView() {
        @Override
        public void getReservationAmount() {
            if (orderReceiveServiceOperator != null) {
                orderReceiveServiceOperator.EmitReservationOrderAmount();
            }
        }
    };

    /**
     * Callbacks for the Firebase token update started in updateTokenWhenInitial.
     */
    private UpdateFirebaseTokenView updateFirebaseTokenView = new UpdateFirebaseTokenView() {

        @Override
        public void onTokenExpired() {
            responseResultHandler.performTokenExpiredLock();
        }

        @Override
        public void notifyDriverDataMissing(String message) {
            saveDriverRecordUtils.saveDebugBehavior(message);
        }

        @Override
        public void RecordUpdateFirebaseTokenFailureMessage(String message) {
            saveDriverRecordUtils.saveDebugBehavior("更新FirebaseToken 失敗" + message);
        }

        @Override
        public void ReUpdateFirebaseToken() {
            // Re-running the update passes this same view, so any retry reports back here.
            updateFireBasePresenter.updateFireBaseToken(updateFirebaseTokenView);
        }
    };


    /**
     * Runs on every onStart: turns order notifications back on and clears both taking-passenger
     * tags so returning to this page makes the driver available for orders again.
     */
    private void resetNotifySettings() {
        saveDriverRecordUtils.saveDebugBehavior("回到主畫面打開訂單通知-Start");
        settings.edit().putBoolean("closeNotify", false).apply();
        driverTakingPassengerTagManager.unTagIsTakingPassenger();
        driverTakingPassengerTagManager.unTagIsTakingRoadPayPassenger();
    }

    /**
     * Clears any loading overlay and re-checks GPS against the shift area when the page goes to
     * the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("OrderReceiveActivity  lifecycle  onStop");

        orderReceiveUiLogicDelegate.onStop();

        saveDriverRecordUtils.saveDebugBehavior("空車頁面: 關閉螢幕或APP在背景(ST)");
        orderReceiveViewController.hideLoading();

        orderReceiveModule.getShiftModule().getActionProvider().checkGPSToRemoveScheduled();
    }


    /**
     * When the activity is finishing, teardown starts here instead of waiting for onDestroy, so
     * receivers and the socket are released as early as possible.
     */
    @Override
    protected void onPause() {
        super.onPause();

        orderReceiveUiLogicDelegate.onPause();

        bluetoothAutoConnectUiLogicDelegate.onPause();

        pageDataManager.SetInBackGround();
        Timber.d("OrderReceiveActivity  lifecycle  onPause");
        if (isFinishing()) {
            saveDriverRecordUtils.saveDebugBehavior("空車畫面(onPause程序結束)");
            doDestroy();
        }
    }

    /**
     * Releases timers, sound, broadcast receivers and the socket service. The guard lets both
     * onPause and onDestroy call it while the work runs only once.
     */
    private void doDestroy() {

        if (mIsDestroyed) {
            return;
        }
        // Removing all callbacks cancels any suspension start or stop delays still pending on the
        // two Handlers.
        startSuspendRemainTimer.removeCallbacksAndMessages(null);
        stopSuspendRemainTimer.removeCallbacksAndMessages(null);
        updateFirebaseTokenView.doRelease();
        appRingtoneManager.stopAllRingtone();
        suspendTimeHandler.doRelease();
        ttsManager.doDestroy();
        appRingtoneManager.cleanShiftSortNumberRingtone();
        unRegisterOfBroadcast();
        if (receiverCountTimer != null) {
            receiverCountTimer.cancelTimerTask();
        }
        if (scheduledCountDialog != null) {
            scheduledCountDialog.dismissDialogScheduled();
        }
        orderReceiveViewController.hideLoading();
        mIsDestroyed = true;
        Timber.d("socketServiceConnection : OrderReceiveActivity  ====> doDestroy() serviceSwitch.stopSocektService");
        // The service operator is stopped, unregistered and then set to null; code paths that use
        // it afterwards must check for null.
        if (null != orderReceiveServiceOperator) {
            orderReceiveServiceOperator.stopSocketService();
            orderReceiveServiceOperator.stopMapService();
            orderReceiveServiceOperator.UnRegisterReservationOrderAmount();
            orderReceiveServiceOperator.UnRegisterUnFinishedOrder();
            orderReceiveServiceOperator.cancelOpenAllService();
            orderReceiveServiceOperator = null;
        }

        unRegisterSuspendReceive();


        AppInstantManager.getServiceMessageDataManager().unRegisterServiceMessageChange(serviceMessageDataChangeListener);

        receiveOrderGrabProgressPresenter.unRegisterOrderGrabProgress();

        sendGpsBroadcastModel.unregisterSendGpsReceiver();

        locationPermissionGrantedBroadcastHandler.unRegister();

        designatedReservationAlarmHandler.unRegisterDesignatedReservationAlarmChange(designatedReservationAlarmChangeObserver);

        receiveDesignatedReservationPresenter.unRegisterDesignatedReservationNotify();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        saveDriverRecordUtils.saveDebugBehavior("空車畫面(onRestoreInstanceState)");
    }


    /**
     * Builds the page in dependency order: window flags, the injected-store state, the view
     * controller, the modules that copy references to them, the presenters, then the receivers and
     * the socket service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SocketService.eventTag = "empty_status_view(driver_app)";
        Timber.d("OrderReceiveActivity  lifecycle  onCreate");
        // Hilt injects the @Inject fields inside super.onCreate, so nothing above this line
        // touches them.
        super.onCreate(savedInstanceState);

        // Flags the service-message data as stale; onResume sees the flag and reloads it.
        AppInstantManager.getServiceMessageDataManager().setNeedUpdate();

        // The stored lastTime value is passed to the page data before the launch-state model in
        // buildPresenter reads it.
        pageDataManager.setLastOpenTime(saveDriverInfoInApp.getDriverInfo("lastTime"));
        pageDataManager.setIntentData(getIntent());


        // Forces the reservation count to be fetched again after login.
        saveFunctionsInApp.putIsNeedUpdateReservationAmount(true);
        ((ExtendApplication) getApplication()).getMeterNotificationFunctionManager().openFunctionWhenLogin();
        // The code comparator and the service operator have to exist before buildModule, which
        // passes them into the modules.
        compareLocalAndDatabaseCode = new CompareLocalAndDatabaseCode(this);
        orderReceiveServiceOperator = new OrderReceiveServiceOperator(this, this);


        reservationAmountGetOperation = new ReservationAmountGetOperation(saveFunctionsInApp, reservationAmountGetView);

        // Seeds the cached enterprise flag so initialButton and the first settings update compare
        // against the stored value.
        orderReceiveStateManager.setIsEnterPriceFunctionsOpen(saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise"));
        // Opening the page always re-enables order notifications through the closeNotify
        // preference.
        settings = PreferenceManager.getDefaultSharedPreferences(OrderReceiveActivity.this);
        settings.edit().putBoolean("closeNotify", false).apply();

        saveDriverRecordUtils.saveDebugBehavior("回到主畫面打開訂單通知-Create");
        checkAppHealthView = new CheckAppHealthView(
                new CheckAppHealthModel(
                        OrderReceiveActivity.this,
                        tokenExpiredHandler
                )
        );
        setAlerDialogUtil();
        dialogManager = new OrderReceiveDialogManager(OrderReceiveActivity.this);
        // The sort adapter is built here because buildModule and initialViewComponent both use it.
        setAdapter();
        ((ExtendApplication) getApplicationContext()).reserveAlarm.requestAndUpdateAlarmData();

        if (savedInstanceState != null) {
            saveDriverRecordUtils.saveDebugBehavior("空車頁面-開啟: 系統被回收，重新開啟");
        }
        // FLAG_KEEP_SCREEN_ON stops the screen from turning off while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_order_receive, false);


        orderReceiveViewController = new OrderReceiveViewController(this);
        locationPermissionGrantedBroadcastHandler = new LocationPermissionGrantedBroadcastHandler(this);

        bluetoothAutoConnectUiLogicDelegate = new BluetoothAutoConnectUiLogicDelegate(
                buildBluetoothAutoConnectEnv(),
                new BluetoothAutoConnectUiOps(this),
                bleAutoConnectUseCase
        );

        // Must follow the creation of the view controller, dialog manager, adapter, service
        // operator and reservation amount operation, because buildModule copies each reference
        // into the modules.
        buildModule();
        Timber.d("Driver Status OrderReceiveActivity  onCreate()  ====> serviceSwitch.openSocketService");
        initialViewComponent();
        this.driverStatusView = new DriverStatusView(
                this,
                driverStatusManager,
                saveDriverInfoInApp,
                tokenExpiredHandler,
                responseResultHandler
        );


        cleanLocalSavedOrderView = new CleanLocalSavedOrderView(this,
                saveDriverInfoInApp,
                saveNotConfirmOrderUsecase,
                saveNeedRemoveShiftOrderUseCase,
                tokenExpiredHandler,
                responseResultHandler,
                saveDriverRecordUtils);
        // Needs settings, which was assigned above, and the view callbacks declared as fields.
        buildPresenter();

        // These presenters have to exist before initialComponet, whose register() uses the
        // designated-reservation and grab-progress presenters.
        initCheckHaveUnFinishedOrderPresenter();
        initAppVersionInfoPresenter();
        initUpdateTokenPresenter();
        initRefreshTokenPresnenter();
        initUpdateFireBasePresenter();
        initDownloadCodeKmlPresenter();
        initReceiveDesignatedReservationPresenter();
        initReceiveGrabOrderProgressPresenter();
        orderReceivePageBehaviorWriter = new OrderReceivePageBehaviorWriter(this, saveDriverRecordUtils);


        // The driver starts offline on every page creation; going online goes through
        // InLineStatus.
        driverStatusManager.putDriverStatus(DriverStatusParameter.OutLine);

        orderReceivePageBehaviorWriter.recordAppBasicInformation();
        orderReceivePageBehaviorWriter.recordDriverUseFakeGps();

        cleanLocalSavedOrderView.recordSavedOrderDataInBackground();
        cleanLocalSavedOrderView.cleanInvalidDataInBackground();

        // Starting the services binds the socket service; when it connects, onServiceIsConnected
        // starts the token refresh chain.
        orderReceiveServiceOperator.OpenAllService();
        // The emit-result manager has to exist before initialComponet, which registers its
        // callbacks through register().
        socketEmitReceiveBroadcastManager = new SocketEmitReceiveBroadcastManager(OrderReceiveActivity.this);
        initialComponet();
        appSettingHandler.registerAppSettingsChange(saveDriverInfoInApp.getDriverInfo("teamCode"));
        InitReDownloadKmlPresenter();
        initSuspendReceivePresenter();
        initAlarmNonBillPresenter();
        recordDriverAbnormalPresenter = new RecordDriverAbnormalPresenter(new RecordDriverAbnormalModel(this,
                tokenExpiredHandler
        ));
        ttsManager = new TTSManager(this);
        ttsManager.requestTTS(() -> {
        });
        initOsVersionSuggestionText();
        // Needs removeTransactionRecordPresenter, which initialComponet created above.
        removeTransactionRecord();
        saveDriverRecordUtils.saveDebugBehavior("onCreate，設置停權結束時間");
        Timber.d("Record onCreate，設置停權結束時間");
        // Created only if still null; the scheduled-designation dialog uses it to parse
        // reservation times.
        if (timeConvert == null) {
            timeConvert = new TimeConvert();
        }
        orderReceiveModule.getRemoteConnectionModule().getRemoteConnectionRegister().registerNetWorkCondition();
        RegisterDataBaseTimeoutReceiver();

        // Each of the four helpers adds a fragment without a view, which the fragment manager ties
        // to this activity's lifecycle.
        setGpsFunction();
        setReserveGrabbedNotifyFunction();
        setBatteryAlarmFunction();
        setNotificationFunction();
        locationPermissionGrantedBroadcastHandler.register(locationPermissionGrantedcallback);

        // Expired designated-reservation alarms are removed before the rest are fetched, so the
        // banner does not show outdated entries.
        designatedReservationAlarmHandler.removeDesignatedReservationAlarmWhenOutTime();
        designatedReservationAlarmHandler.fetchDesignatedReservationAlarm();

        //registerBackCallback == 返回按鈕事件
        registerBackCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                OrderReceiveActivity.this.onBackPressed();
                return Unit.INSTANCE;
            }
        });

        // The Bluetooth delegate is created earlier but started here, and the order-receive
        // delegate is created only now, so lifecycle calls before this point would find it null.
        bluetoothAutoConnectUiLogicDelegate.onCreate();
        setUiLogicDelegate();
        orderReceiveUiLogicDelegate.onCreate(savedInstanceState);

    }

    /**
     * 用來判斷當滑動通知區塊時
     *
     * @param hasFocus 有無通知區塊打開
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // While detection is off, during either transition dialog, focus changes do not toggle the
        // BLE meter notification lock.
        if (false == isWindowFocusDetectionEnable) {
            return;
        }

        // Regaining focus, for example after the notification shade closes, unlocks the BLE meter
        // notification; losing it locks it.
        if (hasFocus) {
            orderReceiveUiLogicDelegate.onUnlockBleMeterNotification();
        } else {
            orderReceiveUiLogicDelegate.onLockBleMeterNotification();
        }
    }

    /**
     * Pairs the environment built from this activity's stores with the UI operations that act
     * through the view controller.
     */
    private void setUiLogicDelegate() {
        OrderReceiveEnv env = buildOrderReceiveEnv();
        OrderReceiveUiOps uiOps = new OrderReceiveUiOps(
                this,
                orderReceiveViewController
        );
        orderReceiveUiLogicDelegate = new OrderReceiveUiLogicDelegate(
                env,
                uiOps
        );
    }

    /**
     * The environment reads the fields when called, so it sees the current settings, repository
     * and record utility rather than copies taken now.
     */
    private OrderReceiveEnv buildOrderReceiveEnv() {
        return new OrderReceiveEnv() {
            @Override
            public SharedPreferences getSettings() {
                return OrderReceiveActivity.this.settings;
            }

            @Override
            public IBluetoothModel getBleRepository() {
                return OrderReceiveActivity.this.bleRepository;
            }

            @Override
            public SaveDriverRecordUtils getSaveDriverRecordUtils() {
                return OrderReceiveActivity.this.saveDriverRecordUtils;
            }
        };
    }

    private BluetoothAutoConnectEnv buildBluetoothAutoConnectEnv() {
        return new BluetoothAutoConnectEnv() {
            @Override
            public SaveDriverRecordUtils getSaveDriverRecordUtils() {
                return OrderReceiveActivity.this.saveDriverRecordUtils;
            }
        };
    }


    /**
     * The fragment is added without a container or tag, so it has no view and acts through its own
     * lifecycle callbacks.
     */
    private void setGpsFunction() {
        GpsCheckFragment gpsCheckFragment = new GpsCheckFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(gpsCheckFragment, "");
        fragmentTransaction.commit();
    }

    private void setReserveGrabbedNotifyFunction(){
        ReserveGrabbedNotifyFragment reserveGrabbedNotifyFragment = new ReserveGrabbedNotifyFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(reserveGrabbedNotifyFragment, "");
        fragmentTransaction.commit();
    }

    private void setBatteryAlarmFunction(){
        BatteryAlarmFragment batteryAlarmFragment = new BatteryAlarmFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(batteryAlarmFragment, "");
        fragmentTransaction.commit();
    }


private void setNotificationFunction(){
		   FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
		   transaction.add(new OderReceivePageNotificationFragment(),"");
		   transaction.commit();
 }

  /**
   * Builds OrderReceiveModule from its two parts; each part receives the shared instances of this
   * activity, so module code and this class act on the same state and views.
   */
  private void buildModule(){
	   OrderReceiveShiftModule orderReceiveShiftModule;
	   OrderReceiveRemoteConnectionModule orderReceiveRemoteConnectionModule;

	   // The local copies only name each argument; each holds the same reference as the field at
	   // this moment, so fields still null here stay null inside the modules.
	   SaveDriverRecordUtils shiftSaveDriverRecordUtils=saveDriverRecordUtils;
	   OrderReceiveStateManager shiftOrderReceiveStateManager=orderReceiveStateManager;
	   CompareLocalAndDatabaseCode shiftCompareLocalAndDatabaseCode=compareLocalAndDatabaseCode;
	   SaveDriverInfoInApp shiftSaveDriverInfoInApp=saveDriverInfoInApp;
	   SavePassengerInfoInApp shiftSavePassengerInfoInApp=savePassengerInfoInApp;
	   OrderReceivePageDataManger shiftOrderReceivePageDataManger=pageDataManager;
	   IOrderReceiveViewController shiftOrderReceiveViewController=orderReceiveViewController;
	   ScheduleSortAdapter shiftScheduleSortAdapter=scheduleSortAdapter;
	   ResponseResultHandler shiftResponseResultHandler=responseResultHandler;
	   RemoveShiftFailureHandler shiftRemoveShiftFailureHandler=((ExtendApplication)getApplication()).getRemoveShiftFailureHandlerInstance();
	   DriverStatusManager shiftDriverStatusManager=driverStatusManager;
	   TokenExpiredHandler shiftTokenExpiredHandler=tokenExpiredHandler;
	   OrderReceiveDialogManager shiftOrderReceiveDialogManager=dialogManager;
	   AppRingtoneManager shiftAppRingtoneManager=appRingtoneManager;
	   // A new provider is created for this module only.
	   CellPhoneServiceDataProvider shiftCellPhoneServiceDataProvider=new CellPhoneServiceDataProvider(OrderReceiveActivity.this);
	   SaveRecordInApp shiftSaveRecordInApp=saveRecordInApp;
	   // dialogManager is passed for two parameters of the shift dependency.
	   orderReceiveShiftModule=new OrderReceiveShiftModule(new OrderReceiveShiftDependency(OrderReceiveActivity.this,
			   shiftSaveDriverRecordUtils,
			   shiftOrderReceiveStateManager,
			   shiftCompareLocalAndDatabaseCode,
			   shiftSaveDriverInfoInApp,
			   shiftSavePassengerInfoInApp,
			   shiftOrderReceivePageDataManger,
			   shiftOrderReceiveViewController,
			   shiftScheduleSortAdapter,
			   shiftResponseResultHandler,
			   shiftRemoveShiftFailureHandler,
			   shiftDriverStatusManager,
			   shiftTokenExpiredHandler,
			   shiftOrderReceiveDialogManager,
			   shiftOrderReceiveDialogManager,
			   shiftAppRingtoneManager,
			   shiftCellPhoneServiceDataProvider,
			   shiftSaveRecordInApp));

	   SaveDriverRecordUtils remoteConnectionSaveDriverRecordUtils=saveDriverRecordUtils;
	   OrderReceiveStateManager remoteConnectionOrderReceiveStateManager=orderReceiveStateManager;
	   DriverTakingPassengerTagManager remoteConnDriverTakingPassengerTagManager=driverTakingPassengerTagManager;
	   ResponseResultHandler remoteConnResponseResultHandler=responseResultHandler;
	   // The fetch-rate checker is a fresh instance owned by the remote-connection module.
	   ConnectionUnstableFetchDataRateChecker remoteConnConnectionUnstableFetchDataRateChecker=new ConnectionUnstableFetchDataRateChecker();
	   OrderReceivePageDataManger remoteConnOrderReceivePageDataManger=pageDataManager;
	   OrderReceiveServiceOperator remoteConnOrderReceiveServiceOperator=orderReceiveServiceOperator;
	   ReservationAmountGetOperation remoteConnReservationAmountGetOperation=reservationAmountGetOperation;
	   IOrderReceiveViewController remoteConnIOrderReceiveViewController= orderReceiveViewController;
	   orderReceiveRemoteConnectionModule = new OrderReceiveRemoteConnectionModule(new OrderReceiveRemoteConnectionDependency(OrderReceiveActivity.this,
			   OrderReceiveActivity.this,
			   remoteConnectionSaveDriverRecordUtils,
			   remoteConnectionOrderReceiveStateManager,
			   remoteConnDriverTakingPassengerTagManager,
			   remoteConnResponseResultHandler,
			   remoteConnConnectionUnstableFetchDataRateChecker,
			   remoteConnOrderReceivePageDataManger,
			   remoteConnOrderReceiveServiceOperator,
			   remoteConnReservationAmountGetOperation,
			   remoteConnIOrderReceiveViewController));


	   orderReceiveModule =new OrderReceiveModule(orderReceiveShiftModule,orderReceiveRemoteConnectionModule);
 }

/**
 * Creates presenters that depend only on fields already set; it must run after settings is
 * assigned and after buildModule.
 */
private void buildPresenter(){
      suspensionPresenter=new SuspensionPresenter(suspensionView,
	               orderReceiveStateManager,
	               saveDriverInfoInApp,
	               saveSuspendInfoInApp,
				   driverStatusManager,
				   saveDriverRecordUtils);

      // This presenter reads settings and the taking-passenger tags to decide whether incoming
      // orders are shown or rejected.
      orderReceivePageNotifyPresenter=new OrderReceivePageNotifyPresenter(settings,
				                                                          driverTakingPassengerTagManager);

      reservationAmountUpdatedPresenter=new ReservationAmountUpdatedPresenter(saveFunctionsInApp,
		                                                                      reservationAmountUpdatedView);

      scheduledPositionBroadcastPresenter=new ScheduledPositionBroadcastPresenter(orderReceiveStateManager,
	                                                                              new ScheduledReceiverRegister(),
	                                                                              saveDriverRecordUtils,
	                                                                              saveDriverInfoInApp,
																				  driverStatusManager,
	                                                                              scheduledPositionBroadcastView);

      unfinishedOrderRemindPresenter=new UnfinishedOrderRemindPresenter(unfinishedOrderRemindView,saveDriverRecordUtils);

	  onlineSwitcherPresenter=new OnlineSwitcherPresenter(onlineSwitcherView);

	  // The launch-state model reads the stored driver info and the page data, including the last
	  // open time set in onCreate.
	  orderReceivePageLaunchActionsPresenter=new OrderReceivePageLaunchActionsPresenter(new OrderReceivePageLaunchStateModel(saveDriverInfoInApp,pageDataManager),orderReceivePageLaunchView);
 }

/**
 * The receiver is registered through BroadcastRegister and released in onDestroy.
 */
private void RegisterDataBaseTimeoutReceiver(){
		   dataBaseTimeoutReceiver=new BroadcastReceiver() {
			   @Override
			   public void onReceive(Context context, Intent intent) {
			   }
		   };

		   IntentFilter dataBaseTimeoutfilter=new IntentFilter();
		   dataBaseTimeoutfilter.addAction(BroadcastParameter.DATABASE_TIMEOUT);
		   BroadcastRegister.registerReceiver(this,dataBaseTimeoutReceiver,dataBaseTimeoutfilter);
 }

/**
 * Unregistering a receiver that is not registered throws, so the exception is caught and ignored.
 */
private void unRegisterDataBaseTimeoutReceiver(){
	 try {
	 	  BroadcastRegister.unregisterReceiver(OrderReceiveActivity.this,dataBaseTimeoutReceiver);
 	   }catch(Exception ex) {

	   }
}



/**
 * Shows and wires, or hides, the enterprise catalog buttons on both the online and the offline
 * layouts.
 */
private void updateEnterPriceComponent(Boolean checkCompanyActive){
	   if(checkCompanyActive){
			  OpenEnterPriceSetting();
	   }else{
			  CloseEnterPriceSetting();
	   }
}

  /**
   * Both click listeners read the enterprise flag again when clicked, so a later settings change
   * decides between the signing page and the toast.
   */
  private void OpenEnterPriceSetting(){
	   
	   orderReceiveViewController.showOpenEnterpriseFunctionCatalogButton();

	   orderReceiveViewController.setOpenEnterpriseFunctionCatalogClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View view) {
			   if (!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")) {
				   ToastUtil.makeText(OrderReceiveActivity.this, "該車隊尚未開放電子簽單權限");
			   } else {
				   startActivity(new Intent(OrderReceiveActivity.this, EnterpriceSigningTotalFunctionsActivity.class));
			   }
		   }
	   });
	   
	   
	   
	   orderReceiveViewController.showOpenEnterpriseFunctionCatalogOutLineButton();
	   orderReceiveViewController.setOutLineOpenEnterpriseFunctionCatalogClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View view) {
		   	   if (!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")) {
				   ToastUtil.makeText(OrderReceiveActivity.this, "該車隊尚未開放電子簽單權限");
			   } else {
				   startActivity(new Intent(OrderReceiveActivity.this, EnterpriceSigningTotalFunctionsActivity.class));
			   }
		   }
	   });
   }


private void CloseEnterPriceSetting(){
	  orderReceiveViewController.hideOpenEnterpriseFunctionCatalogButton();

	  orderReceiveViewController.hideOpenEnterpriseFunctionCatalogOutLineButton();
}

/**
 * A separate UpdateTokenPresenter from the one used by takeToken; this one serves the token
 * refresh after the service connects and the refresh before going online.
 */
private void initUpdateTokenPresenter(){
       updateTokenPresenter=new UpdateTokenPresenter(new UserModel(this,tokenExpiredHandler),saveDriverInfoInApp);
}

/**
 * Used only by takeToken, after a manual line-out or when suspension asks for a re-login.
 */
private void initRefreshTokenPresnenter(){
	   refreshTokenPresenter=new UpdateTokenPresenter(new UserModel(this,tokenExpiredHandler),saveDriverInfoInApp);
}

/**
 * Registered immediately through RegisterAfterCurrentBillReceiver and released in
 * unRegisterOfBroadcast during teardown.
 */
private void initAlarmNonBillPresenter() {
	   (alarmNonFinishBillPresenter=new AlarmNonFinishBillPresenter(new AlarmNonFinishView() {
		   @Override
		   public void onGetInfoFailureView() {
			   // A failed lookup offers the order record page instead of the reminder.
			   dialogManager.showGetUnFinishDispatchLaterOrderDetailFailure(new DialogConfirmListener() {
				   @Override
				   public void onConfirm() {
					   try {
						   Intent billSearchIntent = new Intent(OrderReceiveActivity.this,
								   OrderRecordAcitvity.class);
						   startActivity(billSearchIntent);
						   alertDialogUtil.closeDialog();
					   } catch (Exception e) {
						   Timber.d("CrashExport:  " + e.getMessage());
					   }
				   }
			   });
		   }

		   @Override
		   public void onGetInfoErrorView(ResponseErrorData responseErrorData) {

		   }

		   @Override
		   public void onGetInfoServerErrorView(String error) {
			   dialogManager.showGetUnFinishDispatchLaterOrderDetailFailure(new DialogConfirmListener() {
				   @Override
				   public void onConfirm() {
					   try {
						   Intent billSearchIntent = new Intent(OrderReceiveActivity.this,
								   OrderRecordAcitvity.class);
						   startActivity(billSearchIntent);
						   alertDialogUtil.closeDialog();
					   } catch (Exception e) {
						   Timber.d("CrashExport:  " + e.getMessage());
					   }
				   }
			   });
		   }

		   @Override
		   public void onGetInfoSuccessView(HashMap<String, String> resultMap) {

			   // On success the translucent alarm page opens with the order id, pick-up location
			   // and reservation time, and this page stops listening to settings and finishes.
			   ToastUtil.makeText(OrderReceiveActivity.this,"目前有後派單");

			   Intent alarmIntent = new Intent(OrderReceiveActivity.this, TranslucentActivity.class);
			   alarmIntent.putExtra("id",resultMap.get("id"));
			   alarmIntent.putExtra("onLocation",resultMap.get("onLocation"));
			   alarmIntent.putExtra("reservationTime",resultMap.get("reservationTime"));
			   startActivity(alarmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			   appSettingHandler.unRegisterAppSettingsChange();
			   finish();
		   }

		   @Override
		   public void onGetInfoTokenExpired() {
			   responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
		   }
	   })).RegisterAfterCurrentBillReceiver(this);
}

private void setAlerDialogUtil(){
 	   if(alertDialogUtil==null){
		   alertDialogUtil = new AlertDialogUtil();
 	   }
 }

/**
 * The sort adapter highlights the current driver by comparing each row's call number with the
 * stored callNumber.
 */
private void setAdapter() {

    scheduleSortAdapter = new ScheduleSortAdapter(OrderReceiveActivity.this) {
        @Override
        public boolean checkIsCurrentDriverSort(ShiftSortPara data) {
            String callNumber = saveDriverInfoInApp.getDriverInfo("callNumber");
            return data.getCallNumber().equals(callNumber);
        }
    };

}

    /**
     * Runs when the socket service binds: starts the token refresh chain and subscribes to
     * reservation-count and unfinished-order updates.
     */
    @Override
	public void onServiceIsConnected() {
	    Timber.i("===Cancel: "+saveDriverInfoInApp.getIsCancel());
 	    // The token refresh's success callback continues into the suspension setup, version check,
 	    // schedule code download and Firebase token update.
 	    updateTokenWhenInitial();
	    if (orderReceiveServiceOperator != null) {
			orderReceiveServiceOperator.RegisterReservationOrderAmount(new ReservationAmountCallBack() {
				@Override
				public void onReservationAmountUpdated(int reservationAmount) {
					reservationAmountUpdatedPresenter.updateReservationAmount(reservationAmount);

				}
			});
        }

        if(orderReceiveServiceOperator!=null){
			orderReceiveServiceOperator.RegisterUnFinishedOrder(new UnFinishedOrderListener() {
				@Override
				public void notifyUnfinishedOrder(UnFinishedOrderEvent unFinishedOrderEvent) {
					// Drops the event while any order dialog is open, so reminders never stack.
					if (!orderReceiveStateManager.getIsOrderNotifyShown()) { //Just show one at most
						unfinishedOrderRemindPresenter.performReceiveUnfinishedOrderAction(unFinishedOrderEvent);
					}
				}
			});
		}
	}

@Override
public void onOutPutRecord(String record) {
      saveDriverRecordUtils.saveDebugBehavior(record);
}

/**
 * The map and the GPS text take turns: a closed map shows the GPS text instead.
 */
private void setMapOpenorNot(){
   if (orderReceiveStateManager.getIsCloseMap()) {
      hideGoogleMap();
   }else{
      setGoogleMap();
   }
}

/**
 * Creates and registers the GPS receiver only once; later calls from onStart find the model
 * already set and do nothing.
 */
private void RegisterGpsReiver(){
		  if (sendGpsBroadcastModel==null) {
		  	 sendGpsBroadcastModel=new SendGpsBroadcastModel(OrderReceiveActivity.this);
		  	 sendGpsBroadcastModel.registerSendGpsReceiver(new BroadcastModelCallBack.SendGPS() {
 				@Override
				public void takeGps(HashMap<String, String> gpsMap) {
						Timber.d("checkGps");
				    	// The map marker is moved only while the map is open, but the latitude and
				    	// longitude text is updated on every fix.
				    	if (!orderReceiveStateManager.getIsCloseMap()) {
						   
                    		             orderReceiveViewController.updateMapCurrentPosition(gpsMap);

                    }

						orderReceiveViewController.setGps(gpsMap.get("lat"), gpsMap.get("lng"));

				}
			});
		   }

    }



private void hideGoogleMap() {
		  
			 orderReceiveViewController.hideMap();

			 orderReceiveViewController.showGps();

}

	private void setGoogleMap() {
		 
		  orderReceiveViewController.showMap();
		 
		  orderReceiveViewController.hideGps();
 }


    /**
     * Attached only after the first version check ends, through AutoInlineStatus. A tap passes a
     * chain of guards before InLineStatus is called.
     */
    private void setInlinebtnAction() {
        orderReceiveViewController.setInLineTriggerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("getForceUpdateStatus()  " + appVersionInfoPresenter.getForceUpdateStatus());
                // Any update status other than isNotForceUpdate, including a pending check, blocks
                // going online.
                if (appVersionInfoPresenter.getForceUpdateStatus() != AppUpdateStatus.isNotForceUpdate) {
                    return;
                }
                // If the token has not been refreshed yet this starts the refresh and the click
                // stops here; the driver taps again after onUpdateSuccess sets the flag.
                updateTokenWhenOnline();
                if (!orderReceiveStateManager.getIsOnlineTokenUpdated()) {
                    return;
                }

                // The guard is set before InLineStatus, so repeated taps are ignored until
                // closeLineOut or a suspended attempt clears it.
                if (orderReceiveStateManager.getIsCloseInlineClick()) {
                    return;
                }

                orderReceiveStateManager.setIsCloseInlineClick(true);
                saveDriverRecordUtils.saveClickBehavior("點選上線接單");
                Timber.d("OrderReceiveActivity  lifecycle 路徑 4");
                InLineStatus();
            }
        });
    }


    private void initialViewComponent() {
        orderReceiveViewController.hideAssignScheduleButton();
        orderReceiveViewController.setScheduleSortAdapter(scheduleSortAdapter);
    }

    /**
     * Wires the click listeners, creates the order and schedule presenters, and then registers
     * them; register() expects every presenter created above it.
     */
    private void initialComponet() {

        orderReceiveViewController.setCurrentVersion(AppInformationUtil.getAppVersion(this));
        orderReceiveViewController.setDesignatedReservationNotifyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail only when there is a pending alarm and logs its id, time and
                // location.
                DesignatedReservationAlarm designatedReservationAlarm = designatedReservationAlarmHandler.getLatestDesignatedReservationAlarm();
                if(designatedReservationAlarm != null){
                    showDesignatedReservationDetail(designatedReservationAlarm.getTime(),designatedReservationAlarm.getLocation());
                    saveDriverRecordUtils.saveClickBehavior("點擊車隊指定預約單提醒-預約單號:" + designatedReservationAlarm.getId() +",預約時間:"+ ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(designatedReservationAlarm.getTime())+",上車地點:"+designatedReservationAlarm.getLocation());
                }
            }
        });

        orderReceiveViewController.setResetScheduleAreaDataListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the local KML list before downloading the schedule code again; the
                // waiting dialog closes in every callback of ReDownloadKmlPresenter.
                showDownloadWaitingDialog();
                Timber.d("OutLine ReDownload kml Test  ======> Before  Redownload    compareLocalAndDatabaseCode   " + compareLocalAndDatabaseCode.getcompletekmlList());
                compareLocalAndDatabaseCode.clearKml();
                Timber.d("OutLine ReDownload kml Test  ======> clear kml    compareLocalAndDatabaseCode   " + compareLocalAndDatabaseCode.getcompletekmlList());
                reDownloadKmlPresenter.downloadScheduleCode();
            }
        });
        orderReceiveViewController.setOutLineOpenAutoPartnerLinkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationFunctionUtils.openAutoPartnerWebPage(OrderReceiveActivity.this);
            }
        });

        orderReceiveViewController.setOutLineOpenTransactionListListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class));
            }
        });

        orderReceiveViewController.setOutLineOpenReservationListPageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 and type 1 select different reservation lists on ReserveListActivity, set
                // before it starts.
                ReserveListActivity.setReserveListType(0);
                Intent intent = new Intent(getApplicationContext(), ReserveListActivity.class);
                startActivity(intent);

            }
        });

        orderReceiveViewController.setOpenTransactionListListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriverRecordUtils.saveClickBehavior("點選歷史紀錄");
                startActivity(new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class));
            }
        });

        orderReceiveViewController.setOpenMessageListListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPageNavigationManager.openImportantMessagePage(OrderReceiveActivity.this);
            }
        });

        orderReceiveViewController.setOpenNoneAssignReservationListListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriverRecordUtils.saveClickBehavior("點選預約單列表");
                ReserveListActivity.setReserveListType(1);
                startActivity(new Intent(OrderReceiveActivity.this, ReserveListActivity.class));
            }
        });
        orderReceiveViewController.setOpenSigningLisPageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriverRecordUtils.saveClickBehavior("點選非現金支付");
                startActivity(new Intent(OrderReceiveActivity.this, DriverFareListActivty.class).putExtra("lastPage", "OrderReceive"));
            }
        });
        removeTransactionRecordPresenter = new RemoveTransactionRecordPresenter(new RemoveDispatchModel(this, tokenExpiredHandler), removeTransactionRecordView);
        removeDispatchAreaPresenter = new RemoveDispatchAreaPresenter(new RemoveDispatchModel(this, tokenExpiredHandler));
        countZeroPresenter = new CountZeroPresenter(new DriverCountModel(this));
        getOrderConditionPresenter = new GetOrderConditionPresenter(new GetOrderConditionModel(this), new OrderConditionView() {
            @Override
            public void getConditionSuccess(String strStatus, HashMap map) {
                Timber.i("======Firebase scheduled condition:" + strStatus);
                Timber.i("======Firebase scheduled hashMap" + map);
                // The scheduling dialog is shown only for an unfinished order whose socket notice
                // has not arrived yet; onScheduledOrder sets that flag, so one order does not get
                // two dialogs.
                if (strStatus.equals("未結束訂單") && !orderReceiveStateManager.getReceivedScheduledOrder()) {
                    Timber.i("未結束單及socket未傳到");
                    scheduledDialog(map);
                }
            }

            @Override
            public void getConditionFailure() {
                dialogManager.showGetUnFinishScheduleOrderDetailFailure(new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            Intent intent = new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class);
                            startActivity(intent);
                            alertDialogUtil.closeDialog();
                        } catch (Exception error) {
                            Timber.d("CrashExport:  " + error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void getConditionServerError(String errorText) {
                dialogManager.showGetUnFinishScheduleOrderDetailFailure(new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            Intent intent = new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class);
                            startActivity(intent);
                            alertDialogUtil.closeDialog();
                        } catch (Exception error) {
                            Timber.d("CrashExport:  " + error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void getConditionTokenExpired() {
                responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
            }

            @Override
            public void getConditionError(ResponseErrorData errorData) {
            }
        });

        // Each presenter gets its own OrderBroadcastModel; onResume builds new ones after
        // unRegisterInBroadcastPresenter has cleared them.
        receiveServiceToGrabPresenter = new ReceiveServiceToGrabPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp), this);
        receiveOrderPresenter = new ReceiveOrderPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp), this);
        receiveFirebaseMessagePresenter = new ReceiveFirebaseMessagePresenter(new OrderBroadcastModel(this, driverStatusManager,savePassengerInfoInApp,saveDriverInfoInApp), this);
        receiveCalledOrderInfoPresenter = new ReceiveCalledOrderInfoPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp), this);
        receiveFirebaseCalledOrderInfoPresenter = new ReceiveFirebaseCalledOrderInfoPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp));
        scheduleInfoReceivePresenter = new ScheduleInfoReceivePresenter(new ScheduledBroadcastModel(this), this, this, this);
        reservationTimeOutPresenter = new ReceiveReservationTimeOutPresenter(new ReservationBroadcastModel(this), reservationRemainTwentyMinutesAlarmView);
        // register() needs every presenter created above; setOrderZero needs countZeroPresenter.
        initialButton();
        register();
        setOrderZero();
        savePassengerInfoInApp.clearPassengerInfo();
        countDownTimerArray = new HashMap<>();
        removeDispatchAreaPresenter.removeDisptachAreaModel();
    }

    /**
     * Android 10 (API level Q) and later hide the OS suggestion; older versions show it with the
     * system version.
     */
    private void initOsVersionSuggestionText() {
        new SystemUtil();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            orderReceiveViewController.hideOsSuggestion();
        } else {
            orderReceiveViewController.showOsSuggestion(SystemUtil.getSystemVersion());
        }
    }

    /**
     * Shows an independent dialog keyed "designatedReservationDetail", so it can be closed without
     * touching the shared dialog.
     */
    private void showDesignatedReservationDetail(String time, String location) {
        setAlerDialogUtil();
        View customDialog = LayoutInflater.from(this).inflate(R.layout.dialog_designation_reserve, null);
        TextView alarmTitle = customDialog.findViewById(R.id.alarm_title);
        TextView alarmOnLocation = customDialog.findViewById(R.id.alarmOnLocation);
        TextView alarmTime = customDialog.findViewById(R.id.alarmTime);
        Button alarmConfirm = customDialog.findViewById(R.id.alarmConfirm);
        Button alarmIgnore = customDialog.findViewById(R.id.alarmIgnore);

        alarmTitle.setText("車隊指定預約單提醒");
        alarmTime.setText(ReserveTimeConverter.INSTANCE.convertReserveTimeToNotify(time));
        alarmOnLocation.setText(location);
        alarmIgnore.setVisibility(View.GONE);
        alarmConfirm.setText("確定");
        alarmConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReserveListActivity.setReserveListType(0);
                Intent intent = new Intent(OrderReceiveActivity.this, ReserveListActivity.class);
                startActivity(intent);
                // Confirming opens reservation list type 0 and clears every stored
                // designated-reservation alarm.
                designatedReservationAlarmHandler.removeAllDesignatedReservationAlarm();
                alertDialogUtil.closeIndependentDialog("designatedReservationDetail");
            }
        });
        alertDialogUtil.showCustomVIewDialogIndependence("designatedReservationDetail",this, customDialog,false);
    }

    /**
     * The function flag is read from the stored settings, defaulting to closed.
     */
    private void setLongTermCareView() {
        if (Boolean.valueOf(saveFunctionsInApp.getBooleanFunctionsDefaultClose("isUseLongtermCareFunction"))) {
            orderReceiveViewController.showOpenLongTermCarePageButton();
            setLongTermCareItemClick();
        } else {
            orderReceiveViewController.hideOpenLongTermCarePageButton();
        }
    }

    private void setLongTermCareItemClick() {
        orderReceiveViewController.setOpenLongTermCarePageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderReceiveActivity.this, LongTermCareReserveListActivity.class));
            }
        });
    }

    /**
     * Every outcome closes the waiting dialog opened by the reset-schedule-area click before any
     * other dialog is shown.
     */
    private void InitReDownloadKmlPresenter() {

        reDownloadKmlPresenter = new ReDownloadKmlPresenter
                (
                        new ReDownloadKmlView() {
                            @Override
                            public void onTokenExpired() {
                                closeDownloadWaitingDialog();
                                responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
                            }

                            @Override
                            public void onServerError(String message) {
                                closeDownloadWaitingDialog();
                                dialogManager.showApiServerErrorRetryDialog();
                            }

                            @Override
                            public void onSuccess() {
                                closeDownloadWaitingDialog();
                                Timber.d("OutLine ReDownload kml Test  ======> reDownload finished    compareLocalAndDatabaseCode   "+compareLocalAndDatabaseCode.getcompletekmlList());
                            }

                            @Override
                            public void onFailure() {
                                closeDownloadWaitingDialog();
                                Timber.d("OutLine ReDownload kml Test  ======> reDownload onFailure  ");
                                dialogManager.showApiFailureRetryDialog();
                            }

                            @Override
                            public void onError(ResponseErrorData data) {
                                closeDownloadWaitingDialog();
                                // An empty error message falls back to a default retry text.
                                String message = data.getMessage().isEmpty() ? "再試一次" : data.getMessage();
                                dialogManager.showApiErrorRetryDialog(message);
                                Timber.d("OutLine ReDownload kml Test  ======> reDownload onError  ");
                            }
                        },
                        new ScheduleKmlAndCodeModel
                                (
                                        this,
                                        tokenExpiredHandler
                                )
                );
    }


    /**
     * Both waiting helpers go through the shared AlertDialogUtil, so closing one closes whatever
     * notice dialog it currently holds.
     */
    private void showDownloadWaitingDialog() {
        setAlerDialogUtil();
        alertDialogUtil.showNoticeDialog(OrderReceiveActivity.this,"下載中","請稍等....");
    }

    private void closeDownloadWaitingDialog() {
        if(alertDialogUtil != null)
        {
            alertDialogUtil.closeDialog();
        }
    }

    /**
     * Called once from onCreate; the receiver it registers is removed in doDestroy through
     * unRegisterSuspendReceive.
     */
    public void initSuspendReceivePresenter(){
        suspendMessageReceivePresenter = new SuspendMessageReceivePresenter();
        RegisterSuspendReceive();
    }

    public void RegisterSuspendReceive(){
        suspendMessageReceivePresenter.RegisterSuspendMessageReceiver(suspendReceiveView);
    }

    public void unRegisterSuspendReceive(){suspendMessageReceivePresenter.unRegisterSuspendMessageReceiver();}

    /**
     * Asks the server whether the driver still has unfinished orders before a suspension action;
     * actionName only labels the log lines.
     */
    public void CheckHaveOrdersBeforePerformSuspendAction(String actionName,CheckHaveUniFinishedOrderCallback callback){
        String token = saveDriverInfoInApp.getDriverInfo("token");
        checkHaveUnFinishedOrderPresenter.checkHaveUnFinishedOrder(token, new ICheckTotalUnFinishedOrderView() {
            @Override
            public void onCheckFinished(boolean haveUnFinishedOrder) {
                // Only a completed check and an expired token reach the callback; network, server
                // and other errors are just logged, so the suspension action is not carried out in
                // those cases.
                callback.onCheckSuccess(haveUnFinishedOrder);
            }

            @Override
            public void onInternetDisconnected() {
                saveDriverRecordUtils.saveDebugBehavior("主畫面開啟時網路不穩，確認停權是否有訂單未完成失敗。(action : "+actionName+")");
            }

            @Override
            public void onServerError() {
                saveDriverRecordUtils.saveDebugBehavior("主畫面開啟時伺服器出現問題，確認停權是否有訂單未完成失敗。(action : "+actionName+")");
            }

            @Override
            public void onError() {
                saveDriverRecordUtils.saveDebugBehavior("主畫面開啟時，確認停權是否有訂單未完成錯誤。(action : "+actionName+")");
            }

            @Override
            public void onTokenExpired() {
                callback.onCheckFailure();
                responseResultHandler.performTokenExpiredLock();
            }
        });
    }

    /**
     * Reached from the inline button and from the launch actions. A suspended driver gets a
     * warning and both online flags are reset; otherwise the update and token checks are repeated
     * before the countdown starts and the presenter schedules going online.
     */
    private void InLineStatus() {
        Timber.d("Perform InLine");
        removeTransactionRecord();
        suspensionPresenter.recordAuthorizeRestrictions();
        if(suspensionPresenter.checkHaveAuthorizeRestrictions()){
            suspensionPresenter.showHaveAuthorizeRestrictions();
            ToastUtil.makeText(this,"目前停權中請注意。");
            suspensionPresenter.RecordInlineFailureBecauseOfSuspend();
            Timber.d("Record 上線失敗，目前停權中");
            // Resetting both flags makes the next attempt refresh the token again and lets the
            // inline button be tapped again.
            orderReceiveStateManager.setIsOnlineTokenUpdated(false);
            orderReceiveStateManager.setIsCloseInlineClick(false);
        }else{
            if(appVersionInfoPresenter.getForceUpdateStatus() != AppUpdateStatus.isNotForceUpdate)
            {
                return;
            }
            // The launch path reaches this method without the button's guards, so the update
            // status and token flag are checked again here.
            if(orderReceiveStateManager.getIsOnlineTokenUpdated() == false)
            {
                return;
            }
            Timber.d("Driver Status islineOut = false;");
            orderReceiveStateManager.setIsLineOut(false);
            // Starts the online countdown before asking the presenter to go online.
            setUpCountTimer();
            onlineSwitcherPresenter.scheduleInline();
        }
    }

    /**
     * Focus detection is turned off while the waiting dialog covers the window, so its own focus
     * change does not lock or unlock the BLE notification.
     */
    private void showTransOnlineDialog() {
        isWindowFocusDetectionEnable = false;
        setAlerDialogUtil();
        alertDialogUtil.showNoticeDialog(OrderReceiveActivity.this,"等待上線中","\n請稍候...\n");
    }

    private void closeTransOnlineDialog() {
        if(alertDialogUtil != null)
        {
            alertDialogUtil.closeDialog();
        }
        // Only the online-transition close turns focus detection back on; closing the offline
        // dialog leaves it off.
        isWindowFocusDetectionEnable = true;
    }

    private void showTransOutlinedialog() {
        isWindowFocusDetectionEnable = false;
        setAlerDialogUtil();
        alertDialogUtil.showNoticeDialog(OrderReceiveActivity.this,"等待離線中","\n請稍候...\n");
    }

    private void closeTransOutlinedialog() {
        if(alertDialogUtil != null)
        {
            alertDialogUtil.closeDialog();
        }
    }

    /**
     * Creates the countdown listener once and restarts the countdown with 86400 each time the
     * driver goes online.
     */
    private void setUpCountTimer() {
        if(receiverCountTimer == null){
         receiverCountTimer = new  ReceiverCountTimer(new ReceiverCountListener() {
            @Override
            public void withInTime(String remainTime) {
                orderReceiveViewController.setLoginRemainTime(
                        TimeToTextUtils.INSTANCE.convertTimeToTextDefaultHour(Long.parseLong(remainTime))
                );
                checkGpsCounter.addCount();
                int currentCount = checkGpsCounter.getCount();
                // With one tick per count, the GPS-to-shift check fires on the 5th, 10th and 14th
                // tick.
                if(currentCount == 5 || currentCount == 10 || currentCount == 14){
                    orderReceiveModule.getShiftModule().getActionProvider().checkGPSToRemoveScheduled();
                }
            }

            @Override
            public void outTime() {
                // When the countdown ends the remote-connection module disconnects with the reason
                // loginOutTIme, using its token-expired path.
                orderReceiveModule.getRemoteConnectionModule().getRemoteConnectionFunctionProvider().performTokenExpiredDisconnect("loginOutTIme");
            }
            });
        }
            receiverCountTimer.setTime(86400);
            receiverCountTimer.timerSetup();
    }

    //刪除交易追蹤紀錄
    public void removeTransactionRecord(){
        // Stops any retry first so it cannot overlap with this fresh removal request.
        removeTransactionRecordRetryTool.stopRemoveTransactionRecordRetry();
        saveDriverRecordUtils.saveDebugBehavior("清除交易追蹤紀錄");
        removeTransactionRecordPresenter.removeTransactionRecordModel();
    }

    /**
     * Sets the buttons' first state from the cached enterprise flag and attaches the fixed click
     * listeners on this page.
     */
    private void initialButton() {
        if(orderReceiveStateManager.getIsEnterPriceFunctionsOpen()){
            orderReceiveViewController.showOpenEnterpriseFunctionCatalogButton();
            orderReceiveViewController.setOpenEnterpriseFunctionCatalogClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")){
                        startActivity(new Intent(OrderReceiveActivity.this, EnterpriceSigningTotalFunctionsActivity.class));
                    }else{
                        ToastUtil.makeText(OrderReceiveActivity.this,"該車隊尚未開放電子簽單權限");
                    }
                }
            });
            orderReceiveViewController.showOpenEnterpriseFunctionCatalogOutLineButton();
            orderReceiveViewController.setOutLineOpenEnterpriseFunctionCatalogClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")){
                        startActivity(new Intent(OrderReceiveActivity.this, EnterpriceSigningTotalFunctionsActivity.class));
                    }else{
                        ToastUtil.makeText(OrderReceiveActivity.this,"該車隊尚未開放電子簽單權限");
                    }
                }
            });

        }else{
            orderReceiveViewController.hideOpenEnterpriseFunctionCatalogButton();
            orderReceiveViewController.hideOpenEnterpriseFunctionCatalogOutLineButton();
        }
        orderReceiveViewController.setOpenFunctionCatalogListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrderReceiveActivity.this, FunctionActivity.class));
            }
        });
        orderReceiveViewController.setAssignScheduleClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Assigns the driver to the shift name held in the page data.
                        orderReceiveModule.getShiftModule().getActionProvider().AssignShift(
                                pageDataManager.getShiftName()
                        );
                    }
                });
        orderReceiveViewController.setOutLineClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lineOutDialog();
                    }
                });
        orderReceiveViewController.setCheckScheduledAreaDriverAmountListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading overlay is cleared in every callback; the presenter is
                        // created on first use and reused afterwards.
                        orderReceiveViewController.showLoading();
                        setOrderZero();
                        if(getScheduledAllAreaPresenter == null){
                            getScheduledAllAreaPresenter =  new GetScheduledAllAreaPresenter(
                                    new ScheduleDriverInScheduleAmountModel(
                                            OrderReceiveActivity.this,
                                            tokenExpiredHandler),
                                    new GetScheduledAllAreaView() {
                                        @Override
                                        public void setScheduledCount(ArrayList<ShiftAreaCountPara> areaCountList) {
                                            orderReceiveViewController.hideLoading();
                                            showScheduledCount(areaCountList);
                                        }

                                        @Override
                                        public void setNonSheduledData() {
                                            orderReceiveViewController.hideLoading();
                                            ToastUtil.makeText(OrderReceiveActivity.this,"目前排班區都無人排班");
                                        }

                                        @Override
                                        public void showScheduledAllAreaTimeOut() {
                                            orderReceiveViewController.hideLoading();
                                            dialogManager.showApiFailureRetryDialog();
                                        }

                                        @Override
                                        public void showServerError(String message) {
                                            orderReceiveViewController.hideLoading();
                                            dialogManager.showApiServerErrorRetryDialog();
                                        }

                                        @Override
                                        public void showError(ResponseErrorData data) {
                                            String message = data.getMessage().isEmpty() ? "再試一次" : data.getMessage();
                                            orderReceiveViewController.hideLoading();
                                            dialogManager.showApiErrorRetryDialog(message);
                                        }

                                        @Override
                                        public void showTokenExpired() {
                                            orderReceiveViewController.hideLoading();
                                            responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
                                        }
                                    }
                            );
                        }
                        getScheduledAllAreaPresenter.getScheduledAllArea();
                    }
                }
        );

        orderReceiveViewController.setRoadPayTakePassengerClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Needs two taps within 2000 ms: a first tap at t stores t and shows a
                        // hint; a second tap at t+1500 gives 1500 ≤ 2000, so the driver leaves for
                        // the road-pay passenger screen.
                        if(System.currentTimeMillis() - pageDataManager.getExitTime() > 2000){
                            ToastUtil.makeText(OrderReceiveActivity.this,"請再按一次現場載客，確認非誤觸");
                            pageDataManager.setExitTime(System.currentTimeMillis());
                        }else{
                            saveDriverRecordUtils.saveClickBehavior("點擊現場載客");
                            saveDriverRecordUtils.saveDebugBehavior("App 除班-點擊現場載客");
                            orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftWhenClickRoadPayTakePassenger();
                            Timber.d("Driver Status “initialButton()“   按現場載客，自動除班========> removeSchedule(7);");
                            // Before leaving, the shift is removed, the line-out flag set, sound
                            // stopped, order receivers released, the tap time reset to 0 and the
                            // settings listener dropped, then the page finishes.
                            saveDriverInfoInApp.putIsCLickLineOut(true);
                            Intent intent = new Intent(OrderReceiveActivity.this,CurrentTakePassengerActivity.class);
                            startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            stopRing();
                            unRegisterInBroadcastPresenter();
                            pageDataManager.setExitTime(0L);
                            appSettingHandler.unRegisterAppSettingsChange();
                            finish();
                        }
                    }
                });



        orderReceiveViewController.setRemoveScheduleClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderReceiveModule.getShiftModule().getActionProvider().clickRemove();
                    }
                }
        );

    }


    /**
     * Releases the order receivers and sets each presenter to null, which lets onResume recreate
     * and register them.
     */
    private void unRegisterInBroadcastPresenter(){
        if (receiveServiceToGrabPresenter != null) {
            receiveServiceToGrabPresenter.unreceiveServicetoGrab();
            receiveServiceToGrabPresenter = null;
        }

        if (receiveOrderPresenter != null) {
            receiveOrderPresenter.unreceiveOrder();
            receiveOrderPresenter = null;
        }

        if (receiveFirebaseMessagePresenter != null) {
            receiveFirebaseMessagePresenter.unreceiveFirebaseMessageReceiver();
            receiveFirebaseMessagePresenter = null;
        }

        if (receiveCalledOrderInfoPresenter != null) {
            receiveCalledOrderInfoPresenter.unreceiveCancelOrderReceiver();
            receiveCalledOrderInfoPresenter = null;
        }

        if (receiveFirebaseCalledOrderInfoPresenter != null) {
            receiveFirebaseCalledOrderInfoPresenter.unreceiveFirebaseCalledOrder();
            receiveFirebaseCalledOrderInfoPresenter = null;
        }

        scheduledPositionBroadcastPresenter.unRegisterDriverSortArrayList();
        scheduledPositionBroadcastPresenter.unRegisterSortNumberAndShiftArea();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // BLE auto-connect is enabled when closeMeterNotification is false; the preference
        // defaults to true.
        bluetoothAutoConnectUiLogicDelegate.onResume(!settings.getBoolean("closeMeterNotification", true));
        orderReceiveUiLogicDelegate.onResume();
        // Reloads service messages only when onCreate or another caller marked them stale.
        if (AppInstantManager.getServiceMessageDataManager().getIsNeedUpdate()) {
            AppInstantManager.getServiceMessageDataManager().updateServiceMessageData();
        }
        Timber.d("OrderReceiveActivity  lifecycle  onResume");
        String lat = saveDriverInfoInApp.getDriverLat("gps_lat");
        String lng = saveDriverInfoInApp.getDriverLng("gps_lng");

        // Checks the stored GPS against the current shift area and may warn by speech when the
        // driver is outside it.
        orderReceiveModule.getShiftModule().getFunctionProvider().checkInScheduledArea(lat, lng, "開啟手機偵測GPS不在排班區內。", pageDataManager.getShiftName());
        //帶入GPS判斷如果不在排班區內則發出警告TTS；
        if (receiveServiceToGrabPresenter==null){
            receiveServiceToGrabPresenter=new ReceiveServiceToGrabPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp),this);
            receiveServiceToGrabPresenter.receiveServicetoGrab();
        }

        if (receiveOrderPresenter==null){
            receiveOrderPresenter=new ReceiveOrderPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp),this);
            receiveOrderPresenter.receiveOrder();
        }

        if (receiveFirebaseMessagePresenter==null){
            receiveFirebaseMessagePresenter=new ReceiveFirebaseMessagePresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp),this);
            receiveFirebaseMessagePresenter.receiveFirebaseMessageReceiver();
        }

        if (receiveCalledOrderInfoPresenter==null){
            receiveCalledOrderInfoPresenter=new ReceiveCalledOrderInfoPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp),this);
            receiveCalledOrderInfoPresenter.receiveCancelOrderReceiver();
        }

        if (receiveFirebaseCalledOrderInfoPresenter==null){
            receiveFirebaseCalledOrderInfoPresenter=new ReceiveFirebaseCalledOrderInfoPresenter(new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp));
            receiveFirebaseCalledOrderInfoPresenter.receiveFirebaseCalledOrder(this);
        }
    }

    /**
     * Subscribes every receiver the page listens to; unRegisterOfBroadcast and doDestroy undo
     * these in teardown.
     */
    private void register() {
        receiveServiceToGrabPresenter.receiveServicetoGrab();
        receiveOrderPresenter.receiveOrder();
        //等待訂單
        receiveFirebaseMessagePresenter.receiveFirebaseMessageReceiver();
        receiveCalledOrderInfoPresenter.receiveCancelOrderReceiver();
        receiveFirebaseCalledOrderInfoPresenter.receiveFirebaseCalledOrder(this);
        scheduleInfoReceivePresenter.receiveFirebaseScheduledReceive();
        orderReceiveModule.getRemoteConnectionModule().getRemoteConnectionRegister().registerServiceConnectStatus();

        scheduleInfoReceivePresenter.receiveSchedualOrder();
        scheduleInfoReceivePresenter.receiveAvailableShift();
        reservationTimeOutPresenter.receiveReservationTimeOut();
        scheduledPositionBroadcastPresenter.registerDriverSortArrayList();
        scheduledPositionBroadcastPresenter.registerSortNumberAndShiftArea();

        // The line-up emit result either finishes the scheduled confirm or re-enables the dialog
        // buttons and offers a retry.
        socketEmitReceiveBroadcastManager.registerLineUpOrderNotifyEmitReceive(new SocketEmitReceiveCallBack() {
            @Override
            public void onResult(boolean isSuccess, String message) {
                orderReceiveViewController.hideLoading();
                if (isSuccess){
                    doLineUpOrderNotifyConfirmAction();
                }else{
                    dialogManager. setScheduledDesignationDialogButtonAbility(true);
                    dialogManager. showWebsocketFailureRetryDialog();
                }
            }
        });
        // A failed general-order emit re-enables the grab-success confirm button so the driver can
        // try again.
        socketEmitReceiveBroadcastManager.registerGeneralOrderNotifyEmitReceive(new SocketEmitReceiveCallBack() {
            @Override
            public void onResult(boolean isSuccess, String message) {
                if (isSuccess){
                    doGeneralOrderNotifyConfirmAction();
                }else{
                    dialogManager.enableGrabSuccessConfirm();
                    dialogManager.showWebsocketFailureRetryDialog();
                }
            }
        });


        designatedReservationAlarmHandler.registerDesignatedReservationAlarmChange(designatedReservationAlarmChangeObserver);
        receiveDesignatedReservationPresenter.registerDesignatedReservationNotify();
        AppInstantManager.getServiceMessageDataManager().registerServiceMessageChange(serviceMessageDataChangeListener);
        receiveOrderGrabProgressPresenter.registerOrderGrabProgress();
    }

    /**
     * Clears the order-dialog flag before closing, so later order dialogs can show even if closing
     * throws.
     */
    private void CloseGrabOrderDialog() {
        try {
            orderReceiveStateManager.setIsOrderNotifyShown(false);
            dialogManager. closeGrabSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles a successful grab. It saves temporary order data for cancel handling, stores the
     * order type and strategy, removes the shift for instant orders, then shows the confirm dialog
     * that starts the confirmation.
     */
    @Override
    public void grabOrderDialog(String title, String message, String orderContent, String actualCost, String orderId, int fromOrder) {
        // Saved as GrabOrder so that a later cancel notice for this orderId takes the grab-cancel
        // path.
        pageDataManager.saveTemporaryOrderData(orderId, TemporaryOrderType.GrabOrder);
        removeTransactionRecord();
        final String status = savePassengerInfoInApp.getPassengerInfo("strategyName");
        pageDataManager.setGeneralOrderType(fromOrder);
        pageDataManager.setGeneralOrderStrategy(status);
        // Type 2 orders are stored as needing shift removal.
        if (fromOrder == 2) {
            saveNeedRemoveShiftOrderUseCase.saveRemoveShiftOrder(orderId);
        }

        // 立即單搶單成功時自動除班（預約單與排班單除外）
        if (status != null && !orderContent.contains("||預約時間") && !status.equals("排班")) {
            saveDriverRecordUtils.saveDebugBehavior("App 除班-立即單搶單成功");
            orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftWhenGrabInstantOrderSuccess();
            Timber.d("Driver Status “grabOrderDialog()“   排班中，若搶到空班車則自動除班========> removeSchedule(8);");
        }
        appRingtoneManager.playGrabOrderSuccessRingtone();
        // Set before the dialog opens, so unfinished-order reminders and the unfinished-order emit
        // are held back while it is shown.
        orderReceiveStateManager.setIsOrderNotifyShown(true);
        dialogManager.showGrabSuccess(title, message, orderContent, actualCost, new OnGrabDailogListener() {
            @Override
            public void confirmGrabResult(AlertDialog dialog) {
                // Fast double taps are dropped so a confirm is sent only once.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // fromOrder only chooses the log text here; doGeneralOrderNotifyConfirmAction
                // chooses what happens after the socket result.
                if (fromOrder == 1) {
                    saveDriverRecordUtils.saveClickBehavior("點選後派單搶單成功(轉到載客頁面)");
                } else if (fromOrder == 2) {
                    saveDriverRecordUtils.saveClickBehavior("點選後派單搶單成功(大於 20 分鐘)");
                } else if (fromOrder == 3) {
                    saveDriverRecordUtils.saveClickBehavior("點選預載詢搶單成功");
                } else {
                    saveDriverRecordUtils.saveClickBehavior("點選立即單搶單成功");
                }

                recordDriverAbnormalPresenter.recordDriverAbnormal("confirm_order", orderId, new RecordDriverAbnormalView() {
                    @Override
                    public void onTokenExpired() {
                        responseResultHandler.performTokenExpiredLock();
                    }

                    @Override
                    public void onSuccess(String message) {

                    }
                });

                // The confirm button is disabled after sending; the failure callbacks of the
                // health check turn it back on.
                sendGeneralOrderConfirm(orderId);
                dialogManager.disableGrabSuccessConfirm();
            }
        });

    }

    /**
     * Closes the loading dialog for non-scheduled orders, resets the shift state to 0 for the
     * scheduled-shift strategy, then runs the shared failure handling.
     */
    @Override
    public void onShowGrabFailure(String status, String failureMessage) {
        if (!status.equals("排班")) {
            dialogManager. closeGrabLoadingDialog();
        } else {
            orderReceiveModule.getShiftModule().getFunctionProvider().shceduledState(0);
        }
        performGrabFailureAction(failureMessage);
    }

    /**
     * Shows the order when the notify presenter allows it and otherwise rejects it right away.
     */
    @Override
    public void onGetOrderInfo(Map middle) {
        if (orderReceivePageNotifyPresenter.checkIsEnableToShowOrder()) {
            showOrderInfo(middle);
        } else {
            rejectAllOrder(middle);
        }
    }

    /**
     * Sends a reject for the incoming order with the current status, which includes the suspension
     * state.
     */
    private void rejectAllOrder(Map message) {
        HashMap<String, String> map = new HashMap<>();
        map.put("driverID", (String) message.get("driverID"));
        map.put("orderID", (String) message.get("orderID"));
        map.put("strategyName", (String) message.get("strategyName"));
        map.put("status", String.valueOf(statusData()));
        map.put("message", "Rejectbtn");
        sendOrderBroadcast(map);
    }

    /**
     * Wakes the screen, reads the order out, adds it to the list and builds a new adapter over the
     * stored notifications and their countdowns.
     */
    private void showOrderInfo(Map message) {
        Timber.i("=======onGetOrderInfo:" + message);
        String platform = (String) message.get("platform");
        savePassengerInfoInApp.putPlatForm(platform);
        String note = (String) message.get("passengerNote");
        String onLocation = (String) message.get("onLocation");
        String isPenalize = (String) message.get("recentDriverFirst");
        CountDownTimerClass countTime = null;
        triggerWakeScreen();
        playInstantOrderRemind(message);
        pageDataManager.addOrderNotify(message);


        // countMs stays 0 and countTime stays null if currentTime cannot be parsed.
        int countMs = 0;
        try {
            Date c = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(message.get("currentTime").toString());
            Date d = new Date(); //取得目前時間
            // The elapsed time is an absolute difference, so a server time ahead of the phone also
            // shortens the countdown.
            long diff = Math.abs(d.getTime() - c.getTime()); //計算時間差
            countMs = (int) diff;
            // recentDriverFirst "true" gives a 10000 ms window, otherwise 15000 ms, minus the
            // delay: a 2000 ms delay leaves 8000 or 13000 ms.
            if (isPenalize.equals("true")) {
                countTime = new CountDownTimerClass(10000 - countMs);
            } else {
                countTime = new CountDownTimerClass(15000 - countMs);
            }

        } catch (ParseException e) {
            e.printStackTrace();

        }


        // Brings this activity back to the front so the new order is visible.
        Intent intetn = new Intent(OrderReceiveActivity.this, OrderReceiveActivity.class);
        intetn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intetn);

        // Only the first countdown for an orderId is kept, so a repeated notice does not restart
        // its timer.
        if (countDownTimerArray.get((String) message.get("orderID")) == null) {
            countDownTimerArray.put((String) message.get("orderID"), countTime);
        }

        orderReceiveAdapter = new OrderReceiveAdapter(OrderReceiveActivity.this, saveDriverRecordUtils, pageDataManager.getTotalOrderNotify(), countDownTimerArray);
        orderReceiveViewController.setOrderNotifyAdapter(orderReceiveAdapter);
        orderReceiveAdapter.notifyDataSetChanged();
        // Integer division: a delay of 2999 ms logs as 2 seconds.
        int seconds = countMs / 1000;
        saveDriverRecordUtils.saveReceiveBehavior("上車地點:" + onLocation + "(" + seconds + ")  ,備註: " + note);
        releaseWakeScreen();
    }

    /**
     * Missing note or location becomes an empty string; any exception is swallowed so a failed
     * reminder does not stop the order from showing.
     */
    private void playInstantOrderRemind(Map message) {

        try {
            String passengerNote = message.get("passengerNote") == null ? "" : (String) message.get("passengerNote");
            String onLocation = message.get("onLocation") == null ? "" : (String) message.get("onLocation");
            String nickTeamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
            String toSpeak = orderRemindContentConverter.ConverterInstantOrderRemindContent(nickTeamCode, passengerNote, onLocation);
            playRemindOrderComingSound(toSpeak);
        } catch (Exception e) {
        }
    }

    /**
     * Same as the instant reminder but with the scheduled-order text.
     */
    private void playScheduledOrderRemind(Map message) {
        try {
            String passengerNote = message.get("passengerNote") == null ? "" : (String) message.get("passengerNote");
            String onLocation = message.get("onLocation") == null ? "" : (String) message.get("onLocation");
            String nickTeamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
            String toSpeak = orderRemindContentConverter.ConvertScheduledOrderRemindContent(nickTeamCode, passengerNote, onLocation);
            playRemindOrderComingSound(toSpeak);
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to the order ringtone when text-to-speech cannot start.
     */
    private void playRemindOrderComingSound(String toSpeak) {
        boolean result = ttsManager.StartSpeakText(toSpeak);
        if (!result) {
            appRingtoneManager.playOrderRingtone();
        }
    }

    /*
     *  播放提示音
     */
    private void playRemindOrderCancelSound(String toSpeak) {
        // Falls back to the cancel ringtone when text-to-speech cannot start.
        boolean result = ttsManager.StartSpeakText(toSpeak);
        if (!result) {
            appRingtoneManager.playPassengerCanceledNotify();
        }
    }


    /**
     * Ends the grab state, clears the transaction record and lets the suspension presenter apply a
     * deferred suspension before the failure dialog appears.
     */
    private void performGrabFailureAction(String failureMessage) {
        // Clearing the grab flag lets later suspension notices be applied; onSuspend skips them
        // while it is set.
        orderReceiveStateManager.setIsGrabProcess(false);
        removeTransactionRecord();
        suspensionPresenter.PerformNotAlarmSuspendWhenNotHaveUnFinishedOrder();
        dialogManager.showGrabFailure(failureMessage, new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                saveDriverRecordUtils.saveClickBehavior("點選搶單失敗確認鍵");
                saveDriverRecordUtils.saveDebugBehavior("搶單失敗確認, 失敗訊息:"+failureMessage);
                dialogManager.closeGrabFailure();
            }
        });
    }

    /**
     * After a progress time-out the record is cleared and unfinished orders are requested again
     * from the service.
     */
    private void performGrabTimeoutAction() {
        removeTransactionRecord();
        orderReceiveServiceOperator.EmitGetUnFinishedOrder();
    }

    /**
     * Re-enables the buttons 700 ms later on the UI thread; the flag is cleared right away so a
     * second call does not schedule another task.
     */
    public void unLockFunctionButton(){
        if(orderReceiveStateManager.getIsButtonsAroundOrderNotifyLocked())
        {
            Timer timer = new Timer();

            TimerTask task = new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            orderReceiveViewController.enableOpenNoneAssignReservationListButton();
                            orderReceiveViewController.enableOpenTransactionListPageButton();
                            orderReceiveViewController.enableRoadPayTakePassengerButton();
                            orderReceiveUiLogicDelegate.onUnlockBleMeterNotification();
                        }
                    });
                }
            };

            timer.schedule(task, 700);
            orderReceiveStateManager.setIsButtonsAroundOrderNotifyLocked(false);
        }
    }

    /**
     * Disables the buttons beside the order list once; the flag makes repeated calls do nothing
     * until unlock.
     */
    public void lockFunctionButton(){
        if(!orderReceiveStateManager.getIsButtonsAroundOrderNotifyLocked()) {
            orderReceiveViewController.disableOpenNoneAssignReservationListButton();
            orderReceiveViewController.disableOpenTransactionListPageButton();
            orderReceiveUiLogicDelegate.onLockBleMeterNotification();
            orderReceiveViewController.disableRoadPayTakePassengerButton();
            orderReceiveStateManager.setIsButtonsAroundOrderNotifyLocked(true);
        }
    }

    public void hideListview(){
        orderReceiveViewController.hideOrderNotify();
    }

    public void showListview(){
        orderReceiveViewController.showOrderNotify();
    }

    @Override
    public void onNotificationMessage(ServiceMessage message) {
        AppPageNavigationManager.openMessageNotifyPage(this, message);
    }

    /**
     * The Firebase path and the socket path both pass through the same cancel handler; the order
     * id is made a String for the lookup.
     */
    @Override
    public void onFirebaseCancelOrderNotify(String cancelReason, String pickupLocation, String orderId) {
        PerformReceiveCancelledOrderAction(cancelReason, pickupLocation, orderId);
    }

    @Override
    public void onCancelOrderNotify(String cancelReason, String pickupLocation, int orderId) {
        PerformReceiveCancelledOrderAction(cancelReason, pickupLocation, String.valueOf(orderId));
    }

    /**
     * Acts only on orders saved in the temporary data with status Dispatched, and marks them
     * ReceiveCancel first, so a second cancel notice for the same id does nothing.
     */
    private void PerformReceiveCancelledOrderAction(String cancelReason, String pickupLocation, String orderId){
        try
        {
            TemporaryOrderData isRejectedCancelEvent = pageDataManager.getTemporaryOrderData(orderId);
            if(isRejectedCancelEvent == null)
                return;

            if(isRejectedCancelEvent.getStatus() == TemporaryOrderStatus.Dispatched)
            {
                isRejectedCancelEvent.setStatus(TemporaryOrderStatus.ReceiveCancel);

                // An empty reason falls back to a default cancel title; the order id and pick-up
                // location are always appended.
                showCancelledOrder(cancelReason.equals("")?"乘客取消\n取消訂單編號: " + orderId + "\n訂單上車地點: " + pickupLocation :
                        cancelReason + "\n取消訂單編號: " + orderId + "\n訂單上車地點: " + pickupLocation,
                        orderId, isRejectedCancelEvent.getType());

                if(cancelReason.equals(""))
                {
                    playRemindOrderCancelSound("乘客取消 乘客取消 乘客取消, 取消地點:" + pickupLocation);
                }
                else
                {
                    playRemindOrderCancelSound("乘客取消 乘客取消 乘客取消, 取消地點:" + pickupLocation + ", 取消原因:" + cancelReason);
                }

                // The cancel ends any grab and lets a deferred suspension apply before the
                // order-type cleanup.
                orderReceiveStateManager.setIsGrabProcess(false);
                suspensionPresenter.PerformNotAlarmSuspendWhenNotHaveUnFinishedOrder();

                doCancelAction(isRejectedCancelEvent.getType());
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Confirming the cancel dialog clears stored passenger and shift data for scheduled orders.
     */
    private void showCancelledOrder(String message, String orderId, TemporaryOrderType type) {

        dialogManager.showCustomDialog(
                "乘客取消訂單",
                message,
                new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ClearCanceledOrderData(orderId, type);
                    }
                },
                true
        );
    }

    /**
     * Order types other than GrabOrder and SheduleOrder need no cleanup here.
     */
    private void doCancelAction(TemporaryOrderType type) {
        if(type == TemporaryOrderType.GrabOrder)
        {
            doCancelGrabOrderAction();
        }
        else if(type == TemporaryOrderType.SheduleOrder)
        {
            doCancelScheduledOrderAction();
        }
    }

    @Override
    public void onAvailableShift(String shiftName, String shiftTime) {
        orderReceiveModule.getShiftModule().getFunctionProvider().PerformAvailableShiftAction(shiftName, shiftTime);
    }


    @Override
    public void onNonAvailableShift(String shiftInfo) {
        orderReceiveModule.getShiftModule().getFunctionProvider().PerformNonAvailableShiftAction(shiftInfo);
    }

    /**
     * Handles a scheduled order. If scheduledDialog shows the designation dialog it stops there;
     * otherwise it shows the dispatch dialog with confirm and ignore.
     */
    @Override
    public void onScheduledOrder(HashMap<String, String> data) {
        removeTransactionRecord();
        Timber.i("---------------->"+data);
        // Tells the Firebase condition check in initialComponet that the socket notice has
        // arrived.
        orderReceiveStateManager.setReceivedScheduledOrder(true);
        pageDataManager.saveTemporaryOrderData(data.get("orderID"), TemporaryOrderType.SheduleOrder);
        if(scheduledDialog(data))
        {
            return;
        }

        orderReceiveStateManager.setIsOrderNotifyShown(true);
        ScheduledOrderDialog scheduledOrderDialog = new ScheduledOrderDialog(this);
        scheduledOrderDialog.setOnSchedualOrderDialogListener(new OnSchedualDialogListener() {
            @Override
            public void confirmOrder(final AlertDialog dialog, HashMap<String , String > data) {
                final HashMap<String, String> confirmData = new HashMap<>();

                confirmData.put("driverID", data.get("driverID"));
                confirmData.put("orderID", data.get("orderID"));
                confirmData.put("time", data.get("time"));
                confirmData.put("strategyName", data.get("strategyName"));
                // Status 4 is sent with every confirm from this dialog.
                confirmData.put("status", String.valueOf(4));
                confirmData.put("register", data.get("register"));

                // sendingRequestDate is included only when the order carries it.
                if (data.get("sendingRequestDate") != null) {
                    confirmData.put("sendingRequestDate", data.get("sendingRequestDate"));
                }

                confirmData.put("message", "Grabtbtn");

                sendOrderBroadcast(confirmData);
                saveDriverRecordUtils.saveClickBehavior("點選排班單確認鍵(排班空派策略)");
                // The dialog closes and the order-dialog flag clears only when the
                // abnormal-behaviour record succeeds.
                recordDriverAbnormalPresenter.recordDriverAbnormal("confirm_order", data.get("orderID"), new RecordDriverAbnormalView() {
                    @Override
                    public void onSuccess(String response) {
                        orderReceiveStateManager.setIsOrderNotifyShown(false);
                        dialog.dismiss();//關閉 dialog
                    }

                    @Override
                    public void onTokenExpired() {
                        responseResultHandler.performTokenExpiredLock();
                    }
                });
            }

            @Override
            public void ignoreOrder(AlertDialog dialog) {
                saveDriverRecordUtils.saveDebugBehavior("App 除班-接到排班空派單，司機點擊忽略");
                // Ignoring the dispatch removes the driver from the shift.
                orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftWhenRejectScheduleDispatch();
                Timber.d("Driver Status “ignoreOrder()“  搶到預約單但按忽略，自動除班 =======>  removeSchedule(9);");
                saveDriverRecordUtils.saveClickBehavior("點選排班單忽略鍵(排班空派策略)");
                orderReceiveStateManager.setIsOrderNotifyShown(false);
                dialog.dismiss();//關閉 dialog
            }
        });

        scheduledOrderDialog.buildDialog(data);
        scheduledOrderDialog.showDialog();
        releaseWakeScreen();
    }

    /**
     * Only scheduled orders keep passenger and shift data that must be cleared; exceptions are
     * printed and ignored.
     */
    private void ClearCanceledOrderData(String orderId, TemporaryOrderType type){

       try
       {
           if(type == TemporaryOrderType.SheduleOrder)
           {
               savePassengerInfoInApp.clearPassengerInfo();
               savePassengerInfoInApp.removeShiftData(orderId);
           }
       }
       catch (Exception ex)
       {
           ex.printStackTrace();
       }
    }

    /**
     * Returns the driver to online, resets the count and closes the grab dialog.
     */
    private void doCancelGrabOrderAction() {
        driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
        setOrderZero();
        CloseGrabOrderDialog();
    }

    /**
     * Returns the driver to online, forgets the stored shift, resets the shift state and closes
     * the designation dialog.
     */
    private void doCancelScheduledOrderAction() {
        orderReceiveStateManager.setIsOrderNotifyShown(false);
        driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
        saveDriverInfoInApp.removeValue("shiftName");
        saveDriverInfoInApp.removeValue("shiftTime");
        orderReceiveModule.getShiftModule().getFunctionProvider().shceduledState(0);
        dialogManager.CloseScheduledDesignationDialog();
    }

    /**
     * Plays the reminder, brings the page forward when orders may be shown, and for shiftProgram
     * "1" stores the passenger data and shows the designation dialog. It returns true only in that
     * case.
     */
    private boolean scheduledDialog(HashMap<String , String > data) {

        // Any pending sort-number ringtone is cleared so it does not play over the order reminder.
        appRingtoneManager.cleanShiftSortNumberRingtone();
        playScheduledOrderRemind(data);

        if(orderReceivePageNotifyPresenter.checkIsEnableToShowOrder()){

            Intent i = new Intent(this,OrderReceiveActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }

        triggerWakeScreen();

        // A missing shiftProgram makes this line throw, so the key must be in every scheduled
        // payload.
        if(data.get("shiftProgram").equals("1"))
        {
            Timber.i("=======" + "trigger scheduledDialog function" + data);
            savePassengerInfoInApp.putData(data.get("onLocation"), data.get("passengerPhone"), data.get("offGPS"), data.get("orderID"),
                    data.get("onGPS"), data.get("offLocation"), data.get("passengerNote"),
                    CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(data, "contactPhone", ""),
                    CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(data, "remark", ""),
                    data.get("strategyName"), 1, data.get("orderTime"), data.get("time"), 1, data.get("temporaryEnterpriseSigningId"), "", "", "");

            // The order is mapped to its shift name only when both values are present.
            if(CheckValueTool.INSTANCE.CheckStringIsAvalible(data.get("orderID")) && CheckValueTool.INSTANCE.CheckStringIsAvalible(data.get("shiftName")))
                savePassengerInfoInApp.addShiftData(data.get("orderID"), data.get("shiftName"));

            final String orderId = data.get("orderID");

            orderReceiveStateManager.setIsOrderNotifyShown(true);
            dialogManager.showScheduledDesignationDialog(new OnScheduledDesignationListener() {
                @Override
                public void confirmOrder(AlertDialog dialog, HashMap<String, String> data) {

                        // Confirming needs both the network and the websocket; otherwise a retry
                        // dialog opens and nothing is sent.
                        if(!orderReceiveStateManager.getIsNetWorkAvailable()) {
                            dialogManager.showApiFailureRetryDialog();
                            return;
                        }
                        if (!orderReceiveStateManager.getIsWebSocketConnected()) {
                            dialogManager.showApiFailureRetryDialog();
                            return;
                        }
                        orderReceiveViewController.showLoading();


                    // A note with the reservation-time marker is split after the marker, so
                    // element 1 holds the reservation time text.
                    String passengerNote = data.get("passengerNote");
                        if(passengerNote.contains("||預約時間")){
                            String orderTimeAll = passengerNote.replace("||預約時間:", "==");
                            String[] splitPassengerNote = orderTimeAll.split("==");
                            try {
                                if(timeConvert.convertData(splitPassengerNote[1]) != null){
                                    // 12 is Calendar.MINUTE: now plus 20 minutes
                                    Date twentyMinutesLater = timeConvert.operateAddTime(new Date(), 12, 20);
                                    Date convertDate  = timeConvert.convertData(splitPassengerNote[1]);
                                     //判斷是否可以點確定預約前20分鐘;
                                    if (!timeConvert.compare(twentyMinutesLater.getTime(), convertDate)){
                                        dialogManager.setScheduledDesignationDialogButtonAbility(false);

                                        sendScheduledOrderConfirm(orderId);
                                        pageDataManager.setScheduledOrderType("ReservationScheduledOrder");
                                        driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
                                        saveDriverRecordUtils.saveClickBehavior("點擊確定 (後派單)");

                                        if(orderReceiveServiceOperator!=null)
                                        {
                                            orderReceiveServiceOperator.EmitGetUnFinishedOrder();
                                        }
                                        return;
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }


                    // The dialog buttons are disabled until the socket result; the failure
                    // callbacks turn them back on.
                    dialogManager.setScheduledDesignationDialogButtonAbility(false);
                    sendScheduledOrderConfirm(orderId);
                    pageDataManager.setScheduledOrderType("GeneralScheduledOrder");
                    saveDriverRecordUtils.saveClickBehavior("點選排班單確認鍵(排班直派策略)");
                    recordDriverAbnormalPresenter.recordDriverAbnormal("confirm_order",orderId, new RecordDriverAbnormalView() {
                        @Override
                        public void onSuccess(String response) {

                        }

                        @Override
                        public void onTokenExpired() {
                            responseResultHandler.performTokenExpiredLock();
                        }
                    });



                    }
            }, data);
            releaseWakeScreen();
            // True tells onScheduledOrder that this dialog has taken the order.
            return true;
        }
        return false;
    }

    /**
     * After a successful line-up emit, a reservation scheduled order closes the dialog and stays
     * here; a general scheduled order leaves for the passenger screen and finishes this page.
     */
    private void doLineUpOrderNotifyConfirmAction(){
        orderReceiveStateManager.setIsOrderNotifyShown(false);
        if (pageDataManager.getScheduledOrderType().equals("ReservationScheduledOrder")) {
            dialogManager.CloseScheduledDesignationDialog();
        } else {
            dialogManager.CloseScheduledDesignationDialog();
            saveDriverInfoInApp.putIsCLickLineOut(true);
            appSettingHandler.unRegisterAppSettingsChange();
            startActivity(new Intent(OrderReceiveActivity.this, TakePassengerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }


    /**
     * 一般單確認，送出一般單確認
     * @param order_id
     */
    private void sendGeneralOrderConfirm(String order_id) {

        // Nothing is sent while a health check is already running; only a successful check sends
        // the confirm, and each failure turns the confirm button back on and shows its dialog.
        if (!checkAppHealthView.getIsCheckingAppHealthOrNot()) {
            checkAppHealthView.startCheckAppHealth(new CheckAppHealthResultView() {
                @Override
                public void onSuccess() {

                    receiveOrderPresenter.sendConfirmGeneralOrder(order_id);
                }

                @Override
                public void onFailure() {

                    //讓 Confirm Button 重回可點擊
                    dialogManager.enableGrabSuccessConfirm();
                    dialogManager.showApiFailureRetryDialog();
                }

                @Override
                public void onServerError(String errMsg) {
                    //讓 Confirm Button 重回可點擊
                    dialogManager.enableGrabSuccessConfirm();
                    dialogManager.showApiServerErrorRetryDialog();
                }

                @Override
                public void onError(ResponseErrorData responseErrorData) {
                    //讓 Confirm Button 重回可點擊
                    dialogManager.enableGrabSuccessConfirm();
                    dialogManager.showDefaultApiErrorRetryDialog();
                }

                @Override
                public void onTokenExpired() {
                    //讓 Confirm Button 重回可點擊
                    dialogManager.enableGrabSuccessConfirm();
                    responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
                }
            });
        }
    }

    /**
     * 送出排班單
     * @param order_id
     */
    private void sendScheduledOrderConfirm(String order_id) {
        // Like the general confirm: the order is sent only after a successful health check, and
        // each failure turns the designation buttons back on, logs and shows its dialog.
        if (!checkAppHealthView.getIsCheckingAppHealthOrNot()) {
            checkAppHealthView.startCheckAppHealth(new CheckAppHealthResultView() {
                @Override
                public void onTokenExpired() {
                    //讓指派排班的 Button 重回可點擊
                    dialogManager.setScheduledDesignationDialogButtonAbility(true);
                    responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
                }

                @Override
                public void onError(ResponseErrorData responseErrorData) {
                    //讓指派排班的 Button 重回可點擊
                    dialogManager.setScheduledDesignationDialogButtonAbility(true);
                    saveDriverRecordUtils.saveDebugBehavior("傳送排班單確認，出現異常錯誤" + responseErrorData);

                    dialogManager.showDefaultApiErrorRetryDialog();
                }

                @Override
                public void onServerError(String errMsg) {
                    //讓指派排班的 Button 重回可點擊
                    dialogManager.setScheduledDesignationDialogButtonAbility(true);
                    saveDriverRecordUtils.saveDebugBehavior("傳送排班單確認，出現伺服器錯誤");
                    dialogManager.showApiServerErrorRetryDialog();
                }

                @Override
                public void onSuccess() {
                    scheduleInfoReceivePresenter.sendSechuledOrder(order_id);
                }

                @Override
                public void onFailure() {

                    //讓指派排班的 Button 重回可點擊
                    dialogManager.setScheduledDesignationDialogButtonAbility(true);
                    saveDriverRecordUtils.saveDebugBehavior("傳送排班單確認，出現網路不穩");
                    dialogManager.showApiFailureRetryDialog();
                }
            });
        }
    }

    /**
     * Runs after a successful general-order emit. Type 2 stays on this page and refreshes
     * unfinished orders; type 1 may remove the shift and then, like other types, moves to the
     * passenger screen.
     */
    private void doGeneralOrderNotifyConfirmAction() {
        if (pageDataManager.getGeneralOrderType() == 1 || pageDataManager.getGeneralOrderType() == 2) {
            try {
                // Type 2 returns before the navigation below, so this page stays open.
                if (pageDataManager.getGeneralOrderType() == 2) {
                    driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
                    saveDriverRecordUtils.saveDebugBehavior("司機已確認 後派單搶單成功");
                    if(orderReceiveServiceOperator!=null){
                        orderReceiveServiceOperator.EmitGetUnFinishedOrder();
                    }
                    CloseGrabOrderDialog();
                    orderReceiveStateManager.setIsGrabProcess(false);
                    suspensionPresenter.PerformNotAlarmSuspendWhenNotHaveUnFinishedOrder();
                    return;
                } else {

                    // The shift is removed only when the strategy is known and is not the
                    // scheduled-shift strategy.
                    if (pageDataManager.getGeneralOrderStrategy()!=null&&!pageDataManager.getGeneralOrderStrategy().equals("排班")) {
                        orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftWhenGrabDispatchLaterOrderSuccess();
                        saveDriverRecordUtils.saveDebugBehavior("App 除班-後派單搶單成功");
                        Timber.d("Driver Status “grabOrderDialog()“  =======> removeSchedule(8);");

                    }

                    saveDriverRecordUtils.saveDebugBehavior("司機已確認 後派單搶單成功(轉到派遣中狀態)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stops speech, the online countdown and the map service and clears the order list before
        // moving to the passenger screen and finishing.
        ttsManager.doDestroy();
        if (receiverCountTimer != null) {
            receiverCountTimer.stopTimer();
        }
        orderReceiveServiceOperator.stopMapService();
        this.removeDispatchAreaPresenter.removeDisptachAreaModel();
        if (orderReceiveAdapter != null) {
            orderReceiveAdapter.orderRemove();
            orderReceiveAdapter.setIsGrab(false);
        }
        saveDriverInfoInApp.putIsCLickLineOut(true);
        Intent newIntent = new Intent(OrderReceiveActivity.this, TakePassengerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        CloseGrabOrderDialog();
        orderReceiveStateManager.setIsGrabProcess(false);
        appSettingHandler.unRegisterAppSettingsChange();
        finish();
    }

    /**
     * A Firebase scheduled order is first checked with the server; the result reaches the
     * OrderConditionView in initialComponet.
     */
    @Override
    public void onFireBaseShceduledOrder(HashMap<String, String> data) {
        Timber.i("=====from firebase scheduled order" + data);
        getOrderConditionPresenter.getetOrderCondition(data.get("orderID"), data);
    }


    /**
     * Leaving the shift area publishes a cancel of the pending shift removal, shows the
     * out-of-area text and hides the assign button.
     */
    @Override
    public void onNonInShift(String error) {
        Timber.i("onNonInShift:" + error);
        //目前沒有在排班區域內
        ScheduledBroadcast.INSTANCE.UpdateData("cancelRemoveShiftPreparative", "");
        orderReceiveViewController.setScheduledStatus("目前沒有在排班區內");
        orderReceiveViewController.hideAssignScheduleButton();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        saveDriverRecordUtils.saveDebugBehavior("空車畫面(N)");
        Timber.i("========>onNewIntent");
    }

    /**
     * Any exception from the count reset is printed and ignored.
     */
    public void setOrderZero() {
        try{
        countZeroPresenter.countZeroTrigger();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the token with empty callbacks; the result is ignored.
     */
    public void takeToken() {
       try{
        refreshTokenPresenter.updateToken(new UpdateTokenListener() {
            @Override
            public void onUpdateSuccess() {

            }

            @Override
            public void onUpdateError(String error) {

            }

            @Override
            public void onNetWorkUnstable() {

            }

            @Override
            public void onServerError() {

            }
        });
       }catch(Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Includes the suspension state, unlike getDriverStatus used by onBackPressed.
     */
    public int statusData() {
        return driverStatusManager.getDriverStatusIncludeSuspendStatus();
    }


    @Override
    public void onHideProgress() {
        dialogManager.closeGrabLoadingDialog();
    }


    /**
     * Runs the delegate and presenter teardown, then doDestroy (a no-op if onPause already ran
     * it), then removes the listeners and dialogs that doDestroy does not handle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        orderReceiveUiLogicDelegate.onDestroy();
        bluetoothAutoConnectUiLogicDelegate.onDestroy();
        onlineSwitcherPresenter.triggerDestroy();
        // Clears the order-dialog flag because the dialogs are closed below.
        orderReceiveStateManager.setIsOrderNotifyShown(false);
        Timber.d("OrderReceiveActivity  lifecycle  onDestroy");

        removeTransactionRecordRetryTool.stopRemoveTransactionRecordRetry();
        this.doDestroy();
        appSettingHandler.unRegisterAppSettingsChange();
        orderReceiveModule.getRemoteConnectionModule().getRemoteConnectionRegister().unRegisterNetWorkCondition();
        unRegisterDataBaseTimeoutReceiver();
        dialogManager.closeScheduleWaiting();
        dialogManager.CloseScheduledDesignationDialog();
        CloseGrabOrderDialog();
        // The dialog helper is set to null after closing; setAlerDialogUtil would create a new one
        // if anything asked again.
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
        saveDriverRecordUtils.saveDebugBehavior("空車頁面-關閉(D)");

    }


    /**
     * Called once from doDestroy; it also releases the order presenters through
     * unRegisterInBroadcastPresenter.
     */
    private void unRegisterOfBroadcast(){
        this.unRegisterInBroadcastPresenter();
        socketEmitReceiveBroadcastManager.unRegisterLineUpOrderNotifyEmitReceive();
        socketEmitReceiveBroadcastManager.unRegisterGeneralOrderNotifyEmitReceive();
        scheduleInfoReceivePresenter.unregisterFirebaseScheduledReceive();
        orderReceiveModule.getRemoteConnectionModule().getRemoteConnectionRegister().unRegisterCloseService();
        orderReceiveModule.getRemoteConnectionModule().getRemoteConnectionRegister().unRegisterServiceConnectStatus();
        scheduleInfoReceivePresenter.unreceiveSchedualAvaiable();
        scheduleInfoReceivePresenter.unreceiveSchedualOrder();
        reservationTimeOutPresenter.unceceiveReservationTimeOut();
        alarmNonFinishBillPresenter.unRegisterAfterCurrentBillReceiver(this);
    }

    /**
     * 返回鍵按下動作
     * 如果狀態為 1，則按返回鍵會呼叫詢問是否下線的對話框
     * 其他狀態，則按返回鍵會回到桌面
     */
    @Override
    public void onBackPressed() {
        // The other branch sends the app to the home screen without finishing this page.
        if (driverStatusManager.getDriverStatus() == 1) {
            lineOutDialog();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
        }
    }

    //確認是否要下線Dialog
    private void lineOutDialog() {

        // The offline dialog is offered only with both network and websocket up; otherwise the
        // driver gets a retry message.
        if(orderReceiveStateManager.getIsNetWorkAvailable()&&orderReceiveStateManager.getIsWebSocketConnected()){
            try {
                dialogManager.showCustomDialog("訊息", "離線", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        saveDriverRecordUtils.saveClickBehavior("司機點擊離線");
                        saveDriverInfoInApp.putIsCLickLineOut(true);
                        lineOutAction();
                    }
                }, true);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

        }else{
            dialogManager.showSimpleMessage("再試一次");
        }

    }

    /**
     * 離線Function
     * 除班、停止計時、顯示離線畫面元件並更新 Token
     */
    private void lineOutAction() {
        // Sets the line-out state and removes the shift before the countdown stops and the offline
        // components appear.
        orderReceiveStateManager.setIsLineOut(true);
        Timber.d("Driver Status islineOut = true");
        saveDriverRecordUtils.saveDebugBehavior("App 除班-司機點擊離線");
        orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftWhenPerformOutLine();
        Timber.d("Driver Status “lineOutAction()“  點選離線按鈕，若排班則會被退班 =======>  removeSchedule(10);");
        if (receiverCountTimer != null) {
            receiverCountTimer.stopTimer();
        }
        showLineOutComponent();
        // Clearing the token flag means the next inline tap refreshes the token again.
        orderReceiveStateManager.setIsOnlineTokenUpdated(false);
        takeToken();
        removeDispatchAreaPresenter.removeDisptachAreaModel();
    }

    /**
     * Publishes the map to the service subject without touching the adapter.
     */
    public void sendRejectBroadcast(HashMap<String, String> map) {
        Timber.i("hashmap: " + map);
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.ORDER_RECEIVE_TO_SERVICE, map);
    }

    /**
     * Same publish as the reject path, and also marks the adapter as grabbing.
     */
    public void sendOrderBroadcast(HashMap<String, String> map) {
        Timber.i("hashmap: " + map);
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.ORDER_RECEIVE_TO_SERVICE, map);
        if (orderReceiveAdapter != null) {
            orderReceiveAdapter.setIsGrab(true);
        }
    }


    /**
     * 展現搶單預載動畫結果對話框
     * @param order_id
     */
    public void grabDialog(String order_id) {
        // Marks a grab in progress, which holds back suspension notices, and after the loading
        // animation asks the service for grab progress and arms the time-out.
        orderReceiveStateManager.setIsGrabProcess(true);//正在搶單中
        dialogManager.showGrabLoadingDialog(new GrabLoadingFinishListener() {
            @Override
            public void onLoadingFinish() {
                orderReceiveServiceOperator.EmitGetOrderGrabProgress(order_id);
                // If no progress arrives before the presenter's time-out, the driver gets a
                // failure dialog that links to the order record page.
                receiveOrderGrabProgressPresenter.startEmitGrabOrderProgressTimeout(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogManager.showGetGrabProgressFailure(()->{
                                    startActivity(new Intent(OrderReceiveActivity.this,
                                            OrderRecordAcitvity.class));
                                });
                            }
                        });

                    }
                });
            }
        });
    }



    /**
     * Called when the service connects. Each failure shows a retry dialog that calls this method
     * again; success runs the suspension setup and then the version check, whose end triggers the
     * auto inline.
     */
    private void updateTokenWhenInitial(){
        updateTokenPresenter.updateToken(new UpdateTokenListener() {
            @Override
            public void onUpdateError(String message) {
                saveDriverRecordUtils.saveDebugBehavior("主頁面進入後執行重新登入，發生異常" + message);
                dialogManager.showDefaultApiErrorRetryDialogWithCallback("UpdateInitialTokenActionError", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        updateTokenWhenInitial();
                    }
                });
            }

            @Override
            public void onServerError() {
                saveDriverRecordUtils.saveDebugBehavior("主頁面進入後執行重新登入，伺服器出現問題");
                dialogManager.showApiServerErrorRetryDialogWithCallback("UpdateInitialTokenServerError", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        updateTokenWhenInitial();
                    }
                });

            }

            @Override
            public void onNetWorkUnstable() {
                saveDriverRecordUtils.saveDebugBehavior("主頁面進入後執行重新登入，網路不穩");
                dialogManager.showApiFailureRetryDialogWithCallback("UpdateInitialTokenNetWorkUnstable", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        updateTokenWhenInitial();
                    }
                });

            }

            @Override
            public void onUpdateSuccess() {
                // The order matters: the suspension state is set before the version request, so
                // the auto inline after the check sees it.
                saveDriverRecordUtils.saveDebugBehavior("主頁面進入後執行重新登入，重新登入成功");
                suspensionPresenter.setSuspendStatusBeforeInline();
                suspensionPresenter.RemoveNotSettingTimeSuspendBeforeInline();
                appVersionInfoPresenter.requestNewVersion();
                downloadCodeKmlPresenter.requestScheduleCode();
                orderReceiveModule.getRemoteConnectionModule().getRemoteConnectionRegister().registerCloseService();
                updateFireBasePresenter.updateFireBaseToken(updateFirebaseTokenView);
                suspensionPresenter.PerformNotAlarmSuspendWhenNotHaveUnFinishedOrder();
                suspensionPresenter.PerformLiftSuspend();
            }
        });
    }

    /**
     * Refreshes the token once before going online; the flag set on success is what lets the
     * inline button continue on the next tap.
     */
    private void updateTokenWhenOnline(){
        if(orderReceiveStateManager.getIsOnlineTokenUpdated()){
            return;
        }
        updateTokenPresenter.updateToken(new UpdateTokenListener() {
            @Override
            public void onUpdateError(String message) {
                saveDriverRecordUtils.saveDebugBehavior("上線後執行重新登入，發生異常"+message);
                dialogManager.showDefaultApiErrorRetryDialogWithCallback("UpdateTokenWhenOnlineActionError", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        updateTokenWhenOnline();
                    }
                });
            }

            @Override
            public void onServerError() {
                saveDriverRecordUtils.saveDebugBehavior("上線後執行重新登入，伺服器出現問題");
                dialogManager.showApiServerErrorRetryDialogWithCallback("UpdateTokenWhenOnlineTokenServerError" ,new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        updateTokenWhenOnline();
                    }
                });

            }

            @Override
            public void onNetWorkUnstable() {
                saveDriverRecordUtils.saveDebugBehavior("上線後執行重新登入，網路不穩");
                dialogManager.showApiFailureRetryDialogWithCallback("UpdateTokenWhenOnlineTokenNetWorkUnstable" ,new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        updateTokenWhenOnline();
                    }
                });

            }

            @Override
            public void onUpdateSuccess() {
                saveDriverRecordUtils.saveDebugBehavior("上線後執行重新登入，重新登入成功");
                suspensionPresenter.setSuspendStatusBeforeInline();
                orderReceiveStateManager.setIsOnlineTokenUpdated(true);
            }
        });
    }


    /**
     * A new dialog is built each time and kept in the field, so doDestroy dismisses only the
     * latest one.
     */
    private void showScheduledCount(ArrayList scheduledInfos) {
        scheduledCountDialog = new ScheduledCountDialog(this, new ScheduledModel(this,tokenExpiredHandler),responseResultHandler);
        scheduledCountDialog.buildDialog(scheduledInfos);
        scheduledCountDialog.showDialog();

        // Set Dialog Listener
        scheduledCountDialog.setOnGrabDailogListener(new OnScheduledCountDailogListener() {
            @Override
            public void confirmGrabResult(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Stops both the order ringtone and any speech, so a read-out order does not continue after
     * leaving.
     */
    public void stopRing(){
        appRingtoneManager.cleanOrderRingtone();
        ttsManager.StopSpeakText();
    }

    public void showGrabNotify(){ ToastUtil.makeText(this, "搶單中，請等待搶單結果"); }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

    @Override
    public void onShowGrabSuccess() {

    }

    // Goes offline: shows the transition dialog, then the line-out page; the socket is dropped after one second
    private void showLineOutComponent(){
        // The shift area is released before the offline transition begins.
        removeDispatchAreaPresenter.removeDisptachAreaModel();
        // Both tasks run on this Timer's single background thread in delay order: the socket
        // disconnects at 1000 ms, and the dialog closes and the offline page shows at 2000 ms.
        Timer timer = new Timer();
        showTransOutlinedialog();
        TimerTask transOutlinedialogtimertask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeTransOutlinedialog();
                        orderReceiveUiLogicDelegate.onLockBleMeterNotification();
                        orderReceiveViewController.showLineOutPage();
                        appVersionInfoPresenter.requestNewVersion();
                    }
                });
            }
        };
        timer.schedule(transOutlinedialogtimertask ,2000);
        Timber.d("Driver Status   Put OutLine ===================");
        // The status becomes offline at once, before either delayed task runs.
        driverStatusManager.putDriverStatus(DriverStatusParameter.OutLine);
        TimerTask disconnectSocketTimeTask = new TimerTask() {
            @Override
            public void run() {
                orderReceiveServiceOperator.disconnectSocket();
            }
        };
        timer.schedule(disconnectSocketTimeTask ,1000);
    }


    /**
     * Each of these init helpers builds its presenter from a model created with this activity and
     * the token-expired handler.
     */
    private void initAppVersionInfoPresenter(){
        appVersionInfoPresenter = new AppVersionInfoPresenter(appVersionView,new CheckVersionModel_Retrofit(this,tokenExpiredHandler));
    }

    private void initUpdateFireBasePresenter(){
        updateFireBasePresenter = new UpdateFireBasePresenter(new UpdateFireBaseToken(tokenExpiredHandler,saveDriverInfoInApp));
    }

    private void initDownloadCodeKmlPresenter() {
        downloadCodeKmlPresenter = new DownloadCodeKmlPresenter( new ScheduleKmlAndCodeModel(this,tokenExpiredHandler) ,downloadScheduleStationKmlView);
    }

    private void initCheckHaveUnFinishedOrderPresenter(){
        checkHaveUnFinishedOrderPresenter = new CheckHaveUnFinishedOrderPresenter(new TakeOrderModel(this,tokenExpiredHandler));
    }


    /**
     * Designated-reservation notices play a ringtone, log the order and refresh the reservation
     * count through ReservationAmountGetOperation.
     */
    private void initReceiveDesignatedReservationPresenter(){
        receiveDesignatedReservationPresenter = new ReceiveDesignatedReservationPresenter(new IReceiveDesignatedReservationView() {
            @Override
            public void playRingtone() {
                appRingtoneManager.playDesignatedReservationNotify();
            }

            @Override
            public void recordBehavior(String reserveTime, String reserveLocation, String reserveOrderNumber) {
                saveDriverRecordUtils.saveReceiveBehavior("車隊指定預約單(顯示+語音)-"+" 預約單號:"+reserveOrderNumber+","+"預約時間:"+ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(reserveTime)+", 上車地點:"+reserveLocation);
            }

            @Override
            public void updateReservationCount() {
                reservationAmountGetOperation.getReservationAmountIfNeedWhenReceiveDesignatedReservation();
            }
        }, new OrderBroadcastModel(this,driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp));
    }

    /**
     * A progress time-out clears the record and re-requests unfinished orders; success only
     * re-requests them; failure runs the shared grab-failure handling.
     */
    private void initReceiveGrabOrderProgressPresenter(){
        receiveOrderGrabProgressPresenter = new ReceiveOrderGrabProgressPresenter(new OrderBroadcastModel(this,driverStatusManager,savePassengerInfoInApp,saveDriverInfoInApp) , saveDriverInfoInApp ,new ReceiveOrderGrabProgressView(){

            @Override
            public void showTimeout(String msg) {
                performGrabTimeoutAction();
            }

            @Override
            public void showGrabSuccess(String msg) {
                orderReceiveServiceOperator.EmitGetUnFinishedOrder();
            }

            @Override
            public void showGrabFailure(String msg) {
                performGrabFailureAction("搶單失敗");
            }
        });
    }

    /**
     * Runs once per activity instance after the first version check ends; only then does the
     * inline button get its listener.
     */
    private void AutoInlineStatus(){
        if(orderReceiveStateManager.getIsAutoInlineExecuted()){
            return;
        }
        orderReceiveStateManager.setIsAutoInlineExecuted(true);
        orderReceivePageLaunchActionsPresenter.performLaunchActions();
        setInlinebtnAction();
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Timber.i("=========onSaveInstanceState");
        savedInstanceState.putString("data_key", "Something you just typed");
    }

}

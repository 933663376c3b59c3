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

/**
 * Order receive screen: holds the screen's presenters, views, injected collaborators
 * and the anonymous listeners for suspension, online status, service messages and
 * app settings.
 */
@AndroidEntryPoint(FundationActivity.class)
public class OrderReceiveActivity extends Hilt_OrderReceiveActivity implements ServiceViewCallback,
        ReceiveSchedualOrderView, ReceiveAvailableShiftView, ReceiveFirebaseScheduleOrderView, ReceiveServiceToGrabView,
        ReceiveOrderView,  ReceiveFirebaseMessageView, ReceiveCalledOrderView, ReceiveFirebaseCalledOrderInfoView {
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
    /**
     * Two distinct UpdateTokenPresenter fields of the same type are kept, so each holds its own
     * presenter instance.
     */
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
     * This is a String-keyed Map despite the field name, so timers are looked up and replaced by
     * key. Putting an existing key replaces the earlier timer reference.
     */
    private Map<String, CountDownTimerClass> countDownTimerArray;
    BroadcastReceiver dataBaseTimeoutReceiver;
    private LocationPermissionGrantedBroadcastHandler locationPermissionGrantedBroadcastHandler;
    private OrderReceiveModule orderReceiveModule;
    private OrderReceiveServiceOperator orderReceiveServiceOperator;
    private SendGpsBroadcastModel sendGpsBroadcastModel;
    private SocketEmitReceiveBroadcastManager socketEmitReceiveBroadcastManager;

    private ReservationAmountGetOperation reservationAmountGetOperation;
    /**
     * The scheduled-count dialog and the adapters below are plain fields with no initializer. They
     * stay null until assigned.
     */
    private ScheduledCountDialog scheduledCountDialog;
    private IOrderReceiveUiLogicDelegate orderReceiveUiLogicDelegate;
    private TTSManager ttsManager;
    private TimeConvert timeConvert;
    private CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;
    private  OrderReceiveAdapter orderReceiveAdapter;
    private ScheduleSortAdapter scheduleSortAdapter;

    private OrderReceivePageBehaviorWriter orderReceivePageBehaviorWriter;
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
    private IOrderReceiveViewController orderReceiveViewController;


    /**
     * These helpers are created with the activity instance, so they are non-null before onCreate.
     * The anonymous listeners below can use them without a null check.
     */
    private OrderReceiveStateManager orderReceiveStateManager = new OrderReceiveStateManager();
    private OrderRemindContentConverter orderRemindContentConverter = new OrderRemindContentConverter();

    private SuspendTimeHandler suspendTimeHandler = new SuspendTimeHandler();
    private DateOperateUtils dateOperateUtils = new DateOperateUtils();
    private OrderReceivePageDataManger pageDataManager = new OrderReceivePageDataManger();
    /**
     * Handler() with no arguments binds to the Looper of the thread constructing the activity.
     * Both handlers are separate instances, so callbacks posted to one are not removed through the
     * other.
     */
    private Handler stopSuspendRemainTimer = new Handler();
    private Handler startSuspendRemainTimer = new Handler();
    private SharedPreferences settings;


    /**
     * This callback dereferences orderReceiveViewController, so a permission-granted broadcast
     * must not arrive before that controller has been assigned.
     */
    private LocationPermissionGrantedCallback locationPermissionGrantedcallback = new LocationPermissionGrantedCallback() {
        @Override
        public void onLocationPermissionGranted() {
                orderReceiveViewController.enableLocation();
        }
    };

    /**
     * Each suspend notice is first written to the debug record, then its start and end are saved,
     * before any suspension or countdown is applied.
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
            // SimpleDateFormat is not thread-safe, so a new instance is built on every call
            // instead of being shared. It formats with the device's default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The one `now` string feeds both saves and both reads below, so start and end are
            // resolved against the same moment. Stored values and countdown cannot drift apart by
            // the time between calls.
            String now =  dateOperateUtils.dateToString(new Date() ,dateFormat);
            saveSuspendInfoInApp.saveSuspendStartDate(suspend , now );
            saveSuspendInfoInApp.saveSuspendEndDate(suspend , now );

            // 目前收到停權的話，如果有正在派單中的行程，不顯示停權
            if( !orderReceiveStateManager.getIsGrabProcess() ) {
                suspensionPresenter.setUpSuspendWhenNotHaveUnFinishedOrders(saveSuspendInfoInApp.getSuspendStart( now ));
            }else{
                saveDriverRecordUtils.saveDebugBehavior("目前搶單中，固不設置停權");
            }

            // The countdown is always set from the saved end resolved against `now`, regardless of
            // the grab state checked above.
            suspensionPresenter.setSuspendCountDown( saveSuspendInfoInApp.getSuspendEnd( now ) );
        }
    };

    private OnlineSwitcherView onlineSwitcherView = new OnlineSwitcherView() {
        @Override
        public void transitionToOnline() {
            Timber.d("OnlineTest  putData(DriverStatusParameter.Online   ");
            Timber.d("Driver Status  Put Online ===================");
            // The Online status is written before the GPS/status update is triggered. The dialog
            // then goes through runOnUiThread, which runs at once when already on the UI thread
            // and otherwise queues it. The status write therefore always precedes the dialog.
            driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
            driverStatusView.updateDriverGpsAndStatus();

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
            // All of the line-out teardown is done on the UI thread. It closes the dialog, clears
            // the saved line-out click flag and hides the line-out page. It also calls the BLE
            // meter notification unlock and resets the close-inline click flag to false. These
            // reset flags are what later clicks start from.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Timber.d("OnlineTest  closeTransOnlineDialog (); ");
                    closeTransOnlineDialog();

                    Timber.d("OnlineTest  lineoutPage.setVisibility(View.GONE); ");
                    saveDriverInfoInApp.putIsCLickLineOut(false);
                    orderReceiveViewController.hideLineOutPage();
                    orderReceiveUiLogicDelegate.onUnlockBleMeterNotification();
                    orderReceiveStateManager.setIsCloseInlineClick(false);
                }
            });
        }

        @Override
        public void connectSocket() {
            // The token is updated before the socket connect call. The reservation-amount check
            // comes last, after the connect has been requested, as its name ties it to service
            // connect.
            orderReceiveServiceOperator.updateWebSocketToken();
            orderReceiveServiceOperator.connectSocket();
            reservationAmountGetOperation.getReservationAmountIfNeedWhenServiceConnect();
        }
    };

    private ServiceMessageDataChangeListener serviceMessageDataChangeListener = new ServiceMessageDataChangeListener() {
        @Override
        public void onDataChanged(String key, Object value) {
            // Keys other than the two handled here are ignored without effect.
            switch (key) {
                case "unCheckedServiceMessageCount":
                    // The value is cast from Object to int, which unboxes an Integer. A null value
                    // throws NullPointerException and any other boxed type throws
                    // ClassCastException. Any count above zero shows the reminder; zero or
                    // negative hides it.
                    int unCheckedCount = (int) value;
                    if (unCheckedCount > 0) {
                        orderReceiveViewController.showUnReadMessagesRemind();
                    } else {
                        orderReceiveViewController.hideUnReadMessagesRemind();
                    }
                    break;
                case "noReplyServiceMessageCount":
                    // The display is capped at two digits. For example, 150 shows "99+", 7 shows
                    // "7", and 0 or a negative count hides the badge.
                    int noReplyCount = (int) value;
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
        @Override
        public void updateSettings(HashMap<String, Object> settings) {
            // Settings are stored first and the flags are then read back from storage, so the
            // flags reflect what was just saved. Neither flag is taken from the incoming map
            // directly.
            saveFunctionsInApp.saveFunctions(settings);
            Boolean isEnterpriseFunctionsOpen = saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise");
            Boolean isAutoPartnerShipOpen = saveFunctionsInApp.getBooleanFunctionsDefaultClose("isShowAutoPartner");

            // The enterprise component is rebuilt only when the stored flag differs from the state
            // manager's copy. Repeated identical settings updates do not redo that work. If the
            // read-back Boolean is null, booleanValue() throws NullPointerException.
            if (orderReceiveStateManager.getIsEnterPriceFunctionsOpen() != isEnterpriseFunctionsOpen.booleanValue()) {
                orderReceiveStateManager.setIsEnterPriceFunctionsOpen(isEnterpriseFunctionsOpen);
                updateEnterPriceComponent(isEnterpriseFunctionsOpen);
            }

            // Unlike the enterprise flag, the auto-partner button is shown or hidden on every
            // update, whether or not the value changed. Unboxing a null Boolean here would throw.
            if (isAutoPartnerShipOpen) {
                orderReceiveViewController.showOutLineOpenAutoPartnerLinkButton();
            } else {
                orderReceiveViewController.hideOutLineOpenAutoPartnerLinkButton();
            }

            // This runs on every settings update, after both flags have been applied.
            setLongTermCareView();
        }
    };

}

package com.user.taxi.glad_driver;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;
import com.user.taxi.glad_driver.ApiModel.CheckAppHealth.CheckAppHealthModel;
import com.user.taxi.glad_driver.ApiModel.SaveDriverBehavior.RecordDriverAbnormalModel;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Application.AppStaticInstant.AppInstantManager;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast.SocketEmitReceiveBroadcastManager;
import com.user.taxi.glad_driver.BroadcastModel.SendGpsBroadcastModel;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.LocationPermissionGrantedBroadcastHandler;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.LocationPermissionGrantedCallback;
import com.user.taxi.glad_driver.Dialog.ScheduledCount.ScheduledCountDialog;
import com.user.taxi.glad_driver.Module.OrderReceive.OrderReceiveModule;
import com.user.taxi.glad_driver.PageDataManager.OrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.OrderReceiveStateManager;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveOrderGrabProgressPresenter;
import com.user.taxi.glad_driver.Presenter.RecordDriverAbnormalPresenter;
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Presenter.Reservation.ReceiveDesignatedReservationPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Scheduled.Tool.CompareLocalAndDatabaseCode;
import com.user.taxi.glad_driver.Service.SocketService;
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
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReserveGrabbedNotifyFragment;
import com.user.taxi.glad_driver.View.AppUtilView.BatteryAlarmFragment;
import com.user.taxi.glad_driver.View.AppUtilView.CleanLocalSavedOrderView;
import com.user.taxi.glad_driver.View.CheckAppHealthView.CheckAppHealthView;
import com.user.taxi.glad_driver.View.DriverStatus.DriverStatusView;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;
import com.user.taxi.glad_driver.View.ReservationAmount.ReservationAmountGetOperation;
import com.user.taxi.glad_driver.View.ReservationAmount.ReservationAmountGetView;
import com.user.taxi.glad_driver.View.Service.OrderReceiveServiceOperator;
import com.user.taxi.glad_driver.View.Service.ServiceViewCallback;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;
import com.user.taxi.glad_driver.ViewController.OrderReceiveViewController;
import com.user.taxi.glad_driver.ViewModel.SuspendTimeHandler;
import com.user.taxi.glad_driver.orderReceiveFragments.GpsCheckFragment;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth.BluetoothAutoConnectUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth.BluetoothAutoConnectUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate.IOrderReceiveUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate.OrderReceiveUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.bluetooth.BluetoothAutoConnectEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.order_receive.OrderReceiveEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.OrderReceiveUiOps;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

/**
 * Main screen while the driver waits for orders. It receives the order, schedule, shift and
 * message callbacks through the view interfaces it implements. Teardown runs from onPause when the
 * activity is finishing, not from onDestroy.
 */
@AndroidEntryPoint
public class OrderReceiveActivity extends Hilt_OrderReceiveActivity implements
        ServiceViewCallback,
        ReceiveSchedualOrderView,
        ReceiveAvailableShiftView,
        ReceiveFirebaseScheduleOrderView,
        ReceiveServiceToGrabView,
        ReceiveOrderView,
        ReceiveFirebaseMessageView,
        ReceiveCalledOrderView,
        ReceiveFirebaseCalledOrderInfoView {

    @Inject
    public DesignatedReservationAlarmHandler designatedReservationAlarmHandler;
    @Inject
    public DriverTakingPassengerTagManager driverTakingPassengerTagManager;
    @Inject
    DriverStatusManager driverStatusManager;
    @Inject
    TokenExpiredHandler tokenExpiredHandler;
    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    AppRingtoneManager appRingtoneManager;
    @Inject
    SaveFunctionsInApp saveFunctionsInApp;
    @Inject
    public ResponseResultHandler responseResultHandler;
    @Inject
    public SaveNeedRemoveShiftOrderUseCase saveNeedRemoveShiftOrderUseCase;
    @Inject
    public SaveNotConfirmOrderUseCase saveNotConfirmOrderUsecase;
    private ReservationAmountGetOperation reservationAmountGetOperation;
    private OrderReceiveServiceOperator orderReceiveServiceOperator;
    private CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;
    private LocationPermissionGrantedBroadcastHandler locationPermissionGrantedBroadcastHandler;
    private SocketEmitReceiveBroadcastManager socketEmitReceiveBroadcastManager;
    private ReceiverCountTimer receiverCountTimer;
    private IOrderReceiveViewController orderReceiveViewController;
    private CleanLocalSavedOrderView cleanLocalSavedOrderView;
    private RecordDriverAbnormalPresenter recordDriverAbnormalPresenter;
    private OrderReceivePageBehaviorWriter orderReceivePageBehaviorWriter;
    private ReceiveOrderGrabProgressPresenter receiveOrderGrabProgressPresenter;
    private CheckAppHealthView checkAppHealthView;
    private DriverStatusView driverStatusView;
    private TimeConvert timeConvert;
    private SendGpsBroadcastModel sendGpsBroadcastModel;
    private OrderReceiveModule orderReceiveModule;
    private ReceiveDesignatedReservationPresenter receiveDesignatedReservationPresenter;
    private OrderReceiveStateManager orderReceiveStateManager = new OrderReceiveStateManager();
    private SuspendTimeHandler suspendTimeHandler = new SuspendTimeHandler();
    private OrderReceivePageDataManger pageDataManager = new OrderReceivePageDataManger();
    private TTSManager ttsManager;
    private OrderReceiveDialogManager dialogManager;
    private ScheduledCountDialog scheduledCountDialog;
    private Handler stopSuspendRemainTimer = new Handler();
    private Handler startSuspendRemainTimer = new Handler();
    private SharedPreferences settings;
    private boolean mIsDestroyed = false;
    /**
     * orderReceiveViewController is assigned in onCreate before this callback is registered, so it
     * is already set whenever the callback can fire.
     */
    private LocationPermissionGrantedCallback locationPermissionGrantedcallback =
            new LocationPermissionGrantedCallback() {
                @Override
                public void onLocationPermissionGranted() {
                    orderReceiveViewController.enableLocation();
                }
            };
    /**
     * The null check is needed because doDestroy sets orderReceiveServiceOperator to null. A
     * reservation-amount request after teardown is dropped instead of emitted.
     */
    private ReservationAmountGetView reservationAmountGetView = new ReservationAmountGetView() {

        @Override
        public void getReservationAmount() {
            if (orderReceiveServiceOperator != null) {
                orderReceiveServiceOperator.EmitReservationOrderAmount();
            }
        }
    };

    @Inject
    public IBleAutoConnectUseCase bleAutoConnectUseCase;

    @Inject
    public IBluetoothModel bleRepository;

    private IOrderReceiveUiLogicDelegate orderReceiveUiLogicDelegate;

    private BluetoothAutoConnectUiLogicDelegate bluetoothAutoConnectUiLogicDelegate;

    /**
     * Clears the closeNotify flag and both taking-passenger tags together, so order notifications
     * are allowed again.
     */
    private void resetNotifySettings() {
        saveDriverRecordUtils.saveDebugBehavior("回到主畫面打開訂單通知-Start");
        settings.edit().putBoolean("closeNotify", false).apply();
        driverTakingPassengerTagManager.unTagIsTakingPassenger();
        driverTakingPassengerTagManager.unTagIsTakingRoadPayPassenger();
    }

    /**
     * orderReceiveUiLogicDelegate is built at the end of onCreate and is used here without a null
     * check. It must stay created in onCreate.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("OrderReceiveActivity  lifecycle  onStop");

        orderReceiveUiLogicDelegate.onStop();

        saveDriverRecordUtils.saveDebugBehavior("空車頁面: 關閉螢幕或APP在背景(ST)");
        orderReceiveViewController.hideLoading();

        // Each time the screen stops or goes to the background, the shift module gets a chance to
        // drop scheduled entries based on the GPS state.
        orderReceiveModule.getShiftModule().getActionProvider().checkGPSToRemoveScheduled();
    }


    /**
     * When the activity is finishing, cleanup runs here rather than waiting for onDestroy, which
     * may arrive late or not at all. Later calls are no-ops because of the mIsDestroyed guard.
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
     * Can run more than once, but only the first run does anything. mIsDestroyed is set partway
     * through, so if an earlier step throws, the next call starts again from the top.
     */
    private void doDestroy() {

        if (mIsDestroyed) {
            return;
        }
        // Pending suspend-timer callbacks are dropped first, so none of them runs against objects
        // released below.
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
        // The operator stops its services and unregisters before it is cleared. Clearing it makes
        // the reservation-amount callback a no-op afterwards.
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
     * Initialization order matters. The controller, modules and presenters must exist before
     * OpenAllService, the receivers and the UI logic delegate that depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this stays ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // eventTag is static, so this value applies to every SocketService user, not just this
        // instance.
        SocketService.eventTag = "empty_status_view(driver_app)";
        Timber.d("OrderReceiveActivity  lifecycle  onCreate");
        super.onCreate(savedInstanceState);

        AppInstantManager.getServiceMessageDataManager().setNeedUpdate();

        pageDataManager.setLastOpenTime(saveDriverInfoInApp.getDriverInfo("lastTime"));
        pageDataManager.setIntentData(getIntent());


        saveFunctionsInApp.putIsNeedUpdateReservationAmount(true);
        ((ExtendApplication) getApplication()).getMeterNotificationFunctionManager().openFunctionWhenLogin();
        compareLocalAndDatabaseCode = new CompareLocalAndDatabaseCode(this);
        orderReceiveServiceOperator = new OrderReceiveServiceOperator(this, this);


        reservationAmountGetOperation = new ReservationAmountGetOperation(saveFunctionsInApp, reservationAmountGetView);

        orderReceiveStateManager.setIsEnterPriceFunctionsOpen(saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise"));
        settings = PreferenceManager.getDefaultSharedPreferences(OrderReceiveActivity.this);
        // Every time this screen is created, closeNotify is reset to false, which turns order
        // notifications back on.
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
        setAdapter();
        ((ExtendApplication) getApplicationContext()).reserveAlarm.requestAndUpdateAlarmData();

        // A non-null bundle means the system recreated the activity after reclaiming it. That case
        // is only logged here.
        if (savedInstanceState != null) {
            saveDriverRecordUtils.saveDebugBehavior("空車頁面-開啟: 系統被回收，重新開啟");
        }
        // Keeps the display on for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_order_receive, false);


        // Must be created before the location callback is registered and before
        // setUiLogicDelegate, which passes it to OrderReceiveUiOps.
        orderReceiveViewController = new OrderReceiveViewController(this);
        locationPermissionGrantedBroadcastHandler = new LocationPermissionGrantedBroadcastHandler(this);

        bluetoothAutoConnectUiLogicDelegate = new BluetoothAutoConnectUiLogicDelegate(
                buildBluetoothAutoConnectEnv(),
                new BluetoothAutoConnectUiOps(this),
                bleAutoConnectUseCase
        );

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
        buildPresenter();

        initCheckHaveUnFinishedOrderPresenter();
        initAppVersionInfoPresenter();
        initUpdateTokenPresenter();
        initRefreshTokenPresnenter();
        initUpdateFireBasePresenter();
        initDownloadCodeKmlPresenter();
        initReceiveDesignatedReservationPresenter();
        initReceiveGrabOrderProgressPresenter();
        orderReceivePageBehaviorWriter = new OrderReceivePageBehaviorWriter(this, saveDriverRecordUtils);


        // The driver status is forced to OutLine on every creation, before the services are opened
        // below.
        driverStatusManager.putDriverStatus(DriverStatusParameter.OutLine);

        orderReceivePageBehaviorWriter.recordAppBasicInformation();
        orderReceivePageBehaviorWriter.recordDriverUseFakeGps();

        cleanLocalSavedOrderView.recordSavedOrderDataInBackground();
        cleanLocalSavedOrderView.cleanInvalidDataInBackground();

        // Opened only after the modules, views and presenters above exist, so that incoming events
        // have handlers.
        orderReceiveServiceOperator.OpenAllService();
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
        // TTS is requested with an empty callback, so nothing in this class waits for it to be
        // ready.
        ttsManager.requestTTS(() -> {
        });
        initOsVersionSuggestionText();
        removeTransactionRecord();
        saveDriverRecordUtils.saveDebugBehavior("onCreate，設置停權結束時間");
        Timber.d("Record onCreate，設置停權結束時間");
        // timeConvert is only ever assigned here. The check keeps an existing instance if one is
        // already set.
        if (timeConvert == null) {
            timeConvert = new TimeConvert();
        }
        orderReceiveModule.getRemoteConnectionModule().getRemoteConnectionRegister().registerNetWorkCondition();
        RegisterDataBaseTimeoutReceiver();

        setGpsFunction();
        setReserveGrabbedNotifyFunction();
        setBatteryAlarmFunction();
        setNotificationFunction();
        locationPermissionGrantedBroadcastHandler.register(locationPermissionGrantedcallback);

        // Out-of-time alarms are removed before the fetch, so the fetch starts from the cleaned
        // list.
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

        // The Bluetooth delegate's onCreate runs before the order-receive delegate is even built.
        // onPause calls both delegates.
        bluetoothAutoConnectUiLogicDelegate.onCreate();
        setUiLogicDelegate();
        orderReceiveUiLogicDelegate.onCreate(savedInstanceState);

    }

    /**
     * While this is false, window focus changes are ignored and the meter notification lock state
     * is left unchanged.
     */
    boolean isWindowFocusDetectionEnable = false;

    /**
     * 用來判斷當滑動通知區塊時
     *
     * @param hasFocus 有無通知區塊打開
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (false == isWindowFocusDetectionEnable) {
            return;
        }

        if (hasFocus) {
            orderReceiveUiLogicDelegate.onUnlockBleMeterNotification();
        } else {
            orderReceiveUiLogicDelegate.onLockBleMeterNotification();
        }
    }

    /**
     * Requires orderReceiveViewController to be set, and it reads settings and bleRepository
     * through the env. Both must be assigned before the delegate uses them.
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
     * Each getter reads the activity field at call time, so the delegate sees later reassignments
     * rather than a copy taken when the env was built.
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
     * Added without a container, so the fragment has no view of its own. The empty tag means it
     * cannot be told apart by tag. commit() is asynchronous, so the fragment attaches after
     * onCreate returns.
     */
    private void setGpsFunction() {
        GpsCheckFragment gpsCheckFragment = new GpsCheckFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(gpsCheckFragment, "");
        fragmentTransaction.commit();
    }

    /**
     * Adds another viewless fragment, following the same pattern as setGpsFunction.
     */
    private void setReserveGrabbedNotifyFunction(){
        ReserveGrabbedNotifyFragment reserveGrabbedNotifyFragment = new ReserveGrabbedNotifyFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(reserveGrabbedNotifyFragment, "");
        fragmentTransaction.commit();
    }

    /**
     * Adds another viewless fragment, following the same pattern as setGpsFunction.
     */
    private void setBatteryAlarmFunction(){
        BatteryAlarmFragment batteryAlarmFragment = new BatteryAlarmFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(batteryAlarmFragment, "");
        fragmentTransaction.commit();
    }

}

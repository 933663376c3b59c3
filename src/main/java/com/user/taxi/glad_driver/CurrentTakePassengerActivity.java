/*
 * Runs the screen shown while a driver carries a road-hail passenger, from pick-up to drop-off.
 * onCreate stamps the pick-up time, starts the socket and map services, and wires the views,
 * presenters and receivers; the socket service's connect callback refreshes the token, and only a
 * successful refresh creates the road-hail order whose id enables the drop-off button. Drop-off
 * either uploads the fare from the latest meter data or opens manual fare entry. The chosen fare
 * path then ends in doExitAction, directly or after a payment QR dialog closes. onDestroy undoes
 * the registrations; orderId, viewModel, timer and the two guard flags are the state shared across
 * these callbacks.
 */
package com.user.taxi.glad_driver;

import com.user.taxi.glad_driver.Base.FundationActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;

import com.user.taxi.glad_driver.ApiModel.Fare.UploadCurrentTakePassengerFareModel;
import com.user.taxi.glad_driver.ApiModel.PaymentQRCode.GetQRCodeLinkModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType;
import com.user.taxi.glad_driver.ApiModel.UserInfo.UserModel;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandler;
import com.user.taxi.glad_driver.Bean.RoadHailData.RoadHailOrderCreateData;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastModel.OrderBroadcastModel;
import com.user.taxi.glad_driver.BroadcastModel.SendGpsBroadcastModel;
import com.user.taxi.glad_driver.BroadcastModel.SocketConnectModel;
import com.user.taxi.glad_driver.Navigation.AppPageNavigationManager;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenListener;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseMessagePresenter;
import com.user.taxi.glad_driver.Presenter.RoadHailOrder.CreateRoadHailOrderPresenter;
import com.user.taxi.glad_driver.Presenter.SuspendMessageReceivePresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Service.ServiceSwitch;
import com.user.taxi.glad_driver.Service.SocketService;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.RoadPayTakePassengerDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.InputeFare.AutoSendFareView;
import com.user.taxi.glad_driver.View.InputeFare.InputeFareView;
import com.user.taxi.glad_driver.View.InputeFare.UploadCurrentTakePassengerFareViewLogicManager;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.PaymentQRCode.GetQRCodeLinkView;
import com.user.taxi.glad_driver.View.PaymentQRCode.MaternityShuttlePaymentQRCodeLinkView;
import com.user.taxi.glad_driver.View.RoadHailOrder.CreateRoadHailOrderView;
import com.user.taxi.glad_driver.View.RoadHailOrder.RoadHailOrderMeterNotificationView;
import com.user.taxi.glad_driver.View.SuspendReceiveView;
import com.user.taxi.glad_driver.ViewModel.CurrentTakePassengerViewModel;
import com.user.taxi.glad_driver.presentation.model.MaternityShuttlePaymentUiModel;
import com.user.taxi.glad_driver.v2.data.bluetooth.BlueMeterNotificationStorage;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth.BluetoothAutoConnectUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth.BluetoothAutoConnectUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.bluetooth.BluetoothAutoConnectEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.road_hail_ride.RoadHailRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.CurrentTakePassengerUiOps;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class CurrentTakePassengerActivity extends Hilt_CurrentTakePassengerActivity {

    /**
     * Built in onCreate; createRoadHailOrder uses it only after a successful token refresh.
     */
    private CreateRoadHailOrderPresenter createRoadHailOrderPresenter;
    /**
     * Starts the socket and map services in onCreate; StopService stops both.
     */
    private ServiceSwitch serviceSwitch;
    private UpdateTokenPresenter updateTokenPresenter;
    /**
     * Carries the close-socket callbacks registered once the socket service connects; they are
     * unregistered in onDestroy.
     */
    private SocketConnectModel socketConnectModel;
    private SuspendMessageReceivePresenter suspendMessageReceivePresenter;
    /**
     * Delivers GPS broadcasts that move the map marker; registered in registerGps and released in
     * onDestroy.
     */
    private SendGpsBroadcastModel sendGpsBroadcastModel;

    /**
     * Tags the driver as carrying a road-pay passenger in onCreate; both doExitAction and
     * onDestroy remove the tag.
     */
    @Inject DriverTakingPassengerTagManager driverTakingPassengerTagManager;
    @Inject DriverStatusManager driverStatusManager;
    @Inject public SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject public SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject public SaveSuspendInfoInApp saveSuspendInfoInApp;
    @Inject public SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject public TokenExpiredHandler tokenExpiredHandler;
    @Inject public ResponseResultHandler responseResultHandler;
    @Inject public SaveFunctionsInApp saveFunctionsInApp;
    /**
     * Read once, in initMeterNotificationView, to seed the meter view with the last stored
     * notification.
     */
    @Inject public BlueMeterNotificationStorage meterNotificationStorage;
    @Inject public IBluetoothModel bleRepository;
    @Inject public IBleAutoConnectUseCase bleAutoConnectUseCase;

    /**
     * Shared by the view model for pick-up time text and by the suspend handler to format the
     * current time.
     */
    private DateOperateUtils dateOperateUtils = new DateOperateUtils();
    /**
     * Lets the socket close and token-expired callbacks run the token-expired action at most once;
     * it is only ever set to true. The fare, QR and order views call the same action without
     * checking this flag.
     */
    private Boolean isTokenExpired = false;
    /**
     * Holds the pick-up time and the latest meter data, which triggerDropOff reads later.
     */
    private CurrentTakePassengerViewModel viewModel = new CurrentTakePassengerViewModel(dateOperateUtils);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: injected fields such as saveDriverInfoInApp are read a few lines below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_takepassenger);

        // uiOps must exist before setView, setAction and the GPS and meter callbacks, all of which
        // go through it.
        uiOps = new CurrentTakePassengerUiOps(this);
        uiOps.setMapSyncCallback();
        // env must be built before initMeterNotificationView and
        // initUploadCurrentTakePassengerFareViewLogicManager, which both take it.
        env = buildRoadHailRideViewEnv();

        // Static tag on SocketService that names this screen for socket events.
        SocketService.eventTag = "pick_up_passenger_on_site_view(driver_app)";
        // Set before setView formats it and before either fare view asks for the pick-up time.
        viewModel.SetPickUpTime(new Date());
        driverTakingPassengerTagManager.tagIsTakingRoadPayPassenger();
        // Registered with the driver's team code; incoming settings are saved through the
        // field-initialized handler at the end of the class.
        appSettingHandler.registerAppSettingsChange(saveDriverInfoInApp.getDriverInfo("teamCode"));

        bluetoothAutoConnectUiLogicDelegate = new BluetoothAutoConnectUiLogicDelegate(
                buildBluetoothAutoConnectEnv(),
                new BluetoothAutoConnectUiOps(this),
                bleAutoConnectUseCase
        );

        // Created before any callback that can show a dialog, since the token, order and fare
        // callbacks all use it.
        dialogManager = new RoadPayTakePassengerDialogManager(this);

        serviceSwitch = new ServiceSwitch();

        socketConnectModel = new SocketConnectModel(this);
        updateTokenPresenter = new UpdateTokenPresenter(new UserModel(this, tokenExpiredHandler),
                saveDriverInfoInApp);
        createRoadHailOrderPresenter = new CreateRoadHailOrderPresenter(
                new UploadCurrentTakePassengerFareModel(saveDriverInfoInApp, tokenExpiredHandler));
        // receiveFirebaseMessageView is a field initializer, so it already exists when passed
        // here.
        receiveFirebaseMessagePresenter = new ReceiveFirebaseMessagePresenter(
                new OrderBroadcastModel(this, driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp),
                receiveFirebaseMessageView);

        // Order matters: both fare views must exist before
        // initUploadCurrentTakePassengerFareViewLogicManager wraps them, and the GPS model must
        // exist before registerGps at the end.
        initSendGpsModel();
        initMeterNotificationView();
        initInputeFareView();
        initAutoSendFareView();
        initUploadCurrentTakePassengerFareViewLogicManager();
        setView();
        // Leaves the drop-off button disabled until an order id arrives.
        setAction();

        Timber.d("Driver Status CurrentTakePassengerActivity onCreate()  ====> serviceSwitch.openSocketService");
        Timber.d("socketServiceConnection : CurrentTakePassengerActivity onCreate()  ====> serviceSwitch.openSocketService");
        // Token refresh and close-socket registration wait for the socket service to bind, so no
        // order is created before the connection exists; disconnection is ignored.
        serviceSwitch.openSocketService(this, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                UpdateInitialToken();
                registerTokenExpired();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        });
        serviceSwitch.openMapService(this);

        // After 2000 ms sets the driver status to passenger-in-car on the Timer's own thread; if
        // doExitAction or onDestroy cancels the timer first, this never runs.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                driverStatusManager.putDriverStatus(DriverStatusParameter.PASSENGER_INCAR);
            }
        }, 2000);

        // The presenter must exist before RegisterSuspendReceive registers on it.
        initSuspendReceivePresenter();
        RegisterSuspendReceive();
        // The QR view is built now but used only after a fare upload chooses the QR path.
        initGetQRCodeComponent();

        // 註冊接收訊息廣播，收到後開啟訊息通知頁面
        receiveFirebaseMessagePresenter.receiveFirebaseMessageReceiver();

        // These three registrations are undone in onDestroy.
        bluetoothAutoConnectUiLogicDelegate.onCreate();
        meterNotificationView.observeBleMeterNotification();
        registerGps();
    }

    private void setView() {
        // The label text is prefixed to the view model's formatted pick-up time.
        uiOps.setPickUpTimeText("上車時間：" + viewModel.getDisplayPickUpTime());
    }

    private void setAction() {
        uiOps.setDropOffClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerDropOff();
            }
        });
        // Disabled here; only a successful order creation enables it.
        uiOps.disableDropOffBtn();
    }

    /**
     * The ride env supplies only the record utilities, shared with the meter view and the upload
     * manager.
     */
    private RoadHailRideViewEnv buildRoadHailRideViewEnv() {
        return new RoadHailRideViewEnv() {
            @Override
            public SaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }
        };
    }

    /**
     * Same record utilities, handed to the Bluetooth auto-connect delegate.
     */
    private BluetoothAutoConnectEnv buildBluetoothAutoConnectEnv() {
        return new BluetoothAutoConnectEnv() {
            @Override
            public SaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }
        };
    }

    /**
     * Logs a background move only when the screen is not finishing, so a normal exit does not
     * record it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        bluetoothAutoConnectUiLogicDelegate.onPause();
        if (!isFinishing()) {
            saveDriverRecordUtils.saveDebugBehavior("現場載客頁面關閉到背景");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

    /**
     * Uses the last GPS position stored for the driver as strings; the outcome arrives through
     * createRoadHailOrderView.
     */
    private void createRoadHailOrder() {
        String gpsLatitude = saveDriverInfoInApp.getDriverInfo("gps_lat");
        String gpsLongitude = saveDriverInfoInApp.getDriverInfo("gps_lng");
        RoadHailOrderCreateData roadHailOrderCreateData = new RoadHailOrderCreateData(gpsLatitude, gpsLongitude);
        createRoadHailOrderPresenter.createRoadHailOrder(roadHailOrderCreateData, createRoadHailOrderView);
    }

    /**
     * Every failure kind lands here; confirming reruns createRoadHailOrder, so retries repeat as
     * long as the driver confirms.
     */
    private void showCreateRoadHailOrderFailure() {
        String tagTitle = "CreateRoadHailOrderFailure";
        dialogManager.showApiFailureRetryDialogWithCallback(tagTitle, new
                DialogConfirmListener() {
            @Override
            public void onConfirm() {
                createRoadHailOrder();
            }
        });
    }

    /**
     * Each error path shows a retry dialog whose confirm calls this method again; success asks for
     * a socket reconnect and then creates the order, so an order is created only after a
     * successful refresh.
     */
    private void UpdateInitialToken() {
        updateTokenPresenter.updateToken(new UpdateTokenListener() {
            @Override
            public void onUpdateError(String message) {
                saveDriverRecordUtils.saveDebugBehavior("現場載客頁面進入後執行重新登入，發生異常" + message);
                String tagTitle = "UpdateInInitialTokenActionError";
                dialogManager.showDefaultApiErrorRetryDialogWithCallback(tagTitle, new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UpdateInitialToken();
                    }
                });
            }

            @Override
            public void onServerError() {
                saveDriverRecordUtils.saveDebugBehavior("現場載客頁面進入後執行重新登入，伺服器出現問題");
                String tagTitle = "UpdateInInitialTokenServerError";
                dialogManager.showApiServerErrorRetryDialogWithCallback(tagTitle, new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UpdateInitialToken();
                    }
                });
            }

            @Override
            public void onNetWorkUnstable() {
                saveDriverRecordUtils.saveDebugBehavior("現場載客頁面進入後執行重新登入，網路不穩");
                String tagTitle = "UpdateInInitialTokenNetWorkUnStable";
                dialogManager.showApiFailureRetryDialogWithCallback(tagTitle, new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UpdateInitialToken();
                    }
                });
            }

            @Override
            public void onUpdateSuccess() {
                saveDriverRecordUtils.saveDebugBehavior("現場載客頁面進入後執行重新登入，重新登入成功");
                // Reconnect is broadcast before the order request so the socket uses the refreshed
                // token.
                ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.RECONNECT_SOCKET, "");
                createRoadHailOrder();
            }
        });
    }

    public void initSuspendReceivePresenter() {
        suspendMessageReceivePresenter = new SuspendMessageReceivePresenter();
    }

    /**
     * Both callbacks run the same guarded action, so whichever signal comes first wins and later
     * ones are ignored.
     */
    public void registerTokenExpired() {
        socketConnectModel.registerCloseSocket(new BroadcastModelCallBack.CloseSocket() {
            @Override
            public void onConnectFailure() {
                if (!isTokenExpired) {
                    saveDriverRecordUtils.saveDebugBehavior("接收到 Token 過期訊息（Type: closeService）");
                    isTokenExpired = true;
                    responseResultHandler.performTokenExpiredAction(CurrentTakePassengerActivity.this);
                }
            }

            @Override
            public void onTokenExpired() {
                if (!isTokenExpired) {
                    saveDriverRecordUtils.saveDebugBehavior("接收到 Token 過期訊息（Type: onTokenExpired）");
                    isTokenExpired = true;
                    responseResultHandler.performTokenExpiredAction(CurrentTakePassengerActivity.this);
                }
            }
        });
    }

    private void UnRegisterTokenExpired() {
        // Called from onDestroy to drop the callbacks registered in registerTokenExpired.
        socketConnectModel.unregisterCloseSocket();
    }

    public void RegisterSuspendReceive() {
        suspendMessageReceivePresenter.RegisterSuspendMessageReceiver(suspendReceiveView);
    }

    public void unRegisterSuspendReceive() {
        suspendMessageReceivePresenter.unRegisterSuspendMessageReceiver();
    }

    private void initSendGpsModel() {
        sendGpsBroadcastModel = new SendGpsBroadcastModel(this);
    }

    /**
     * Seeds the view with the stored notification; each meter reading is copied into the view
     * model, where triggerDropOff later reads it.
     */
    private void initMeterNotificationView() {
        MeterNotificationData meterNotification = meterNotificationStorage.getMeterNotification();
        meterNotificationView = new RoadHailOrderMeterNotificationView(env,
                PreferenceManager.getDefaultSharedPreferences(this), bleRepository, meterNotification) {
            @Override
            public void onMeterDataReceived(MeterNotificationData meterNotificationData) {
                viewModel.setMeterNotificationData(meterNotificationData);
            }
            @Override
            protected void onEndTakePassenger() {
                // The end-of-ride signal may come off the main thread, so the click is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Goes through the same drop-off listener a tap would, so meter and manual
                        // paths stay in one place.
                        uiOps.performDropOffClick();
                    }
                });
            }
        };
    }

    /**
     * The two feature flags decide whether the manual fare dialog offers the QR and
     * shuttle-payment options.
     */
    private void initInputeFareView() {
        boolean showQRCodeView = saveFunctionsInApp.getBooleanFunctionsDefaultClose("isOpenCurrentTakePassengerQRCode");
        boolean maternityShuttleToggle = saveFunctionsInApp.getBooleanFunctionsDefaultClose("isOpenMaternityAndChildShuttlePayment");
        inputeFareView = new InputeFareView(this, saveDriverRecordUtils, saveDriverInfoInApp, tokenExpiredHandler,
                showQRCodeView, maternityShuttleToggle) {
            @Override
            public String getPickUpTime() {
                return viewModel.GetPickUpTime();
            }

            @Override
            public void showStartLoading() {
                saveDriverRecordUtils.saveDebugBehavior("顯示金額傳送中提示");
                dialogManager.showLoadingProgress();
            }

            @Override
            public void showStopLoading() {
                saveDriverRecordUtils.saveDebugBehavior("關閉金額傳送中提示");
                dialogManager.hideLoadingProgress();
            }

            @Override
            public void showSendFailure(String message) {
                saveDriverRecordUtils.saveDebugBehavior("傳送金額失敗" + message);
            }

            @Override
            public void showSendServerError(String message) {
                saveDriverRecordUtils.saveDebugBehavior("傳送金額伺服器錯誤" + message);
            }

            @Override
            public void showSendError(ResponseErrorData data) {
                saveDriverRecordUtils.saveDebugBehavior("傳送金額錯誤" + data.getMessage());
            }

            @Override
            public void showSendTokenExpired() {
                responseResultHandler.performTokenExpiredAction(CurrentTakePassengerActivity.this);
            }

            @Override
            public void showSendSuccess(String message) {
                saveDriverRecordUtils.saveDebugBehavior("傳送金額成功" + message);
            }

            // The dialog is closed first, then the tag picks the next step by exact string match.
            // For example, "NoCurrentTakePassengerFare" exits at once, the QR-code tag requests a
            // payment link for this fare and order, and any unmatched tag shows the shuttle
            // payment QR code.
            @Override
            public void performNextAction(int orderId, int uploadFare, String tag) {
                inputeFareView.closeInputeDialog();
                if (tag.equals("CurrentTakePassengerFareForGeneralShuttle") || tag.equals("NoCurrentTakePassengerFare")) {
                    doExitAction();
                } else if (tag.equals("CurrentTakePassengerFareForLinePayQRCode")) {
                    getQRCodeLinkView.getQRCode(uploadFare, orderId);
                } else {
                    generateAndDisplayMaternityAndChildShuttlePaymentQRCode(orderId, uploadFare);
                }
            }

            // Returns the activity's orderId, which stays -1 until order creation succeeds.
            @Override
            public int getOrderId() {
                return orderId;
            }
        };
    }

    /**
     * Used when fare comes from meter data; every completed upload leads straight to doExitAction,
     * with no QR step.
     */
    private void initAutoSendFareView() {
        autoSendFareView = new AutoSendFareView(saveDriverInfoInApp, tokenExpiredHandler) {
            @Override
            public String getPickUpTime() {
                return viewModel.GetPickUpTime();
            }

            @Override
            public void showStartLoading() {
                saveDriverRecordUtils.saveDebugBehavior("顯示金額傳送中提示");
                dialogManager.showLoadingProgress();
            }

            @Override
            public void showStopLoading() {
                saveDriverRecordUtils.saveDebugBehavior("關閉金額傳送中提示");
                dialogManager.hideLoadingProgress();
            }

            @Override
            public void showSendFailure(String message) {
                saveDriverRecordUtils.saveDebugBehavior("傳送金額失敗" + message);
            }

            @Override
            public void showSendServerError(String message) {
                saveDriverRecordUtils.saveDebugBehavior("傳送金額伺服器錯誤" + message);
            }

            @Override
            public void showSendError(ResponseErrorData data) {
                saveDriverRecordUtils.saveDebugBehavior("傳送金額錯誤" + data.getMessage());
            }

            @Override
            public void showSendTokenExpired() {
                responseResultHandler.performTokenExpiredAction(CurrentTakePassengerActivity.this);
            }

            @Override
            public void showSendSuccess(String message) {
                saveDriverRecordUtils.saveDebugBehavior("傳送金額成功" + message);
            }

            @Override
            public void performNextAction(int uploadFare, int orderId, String tag) {
                doExitAction();
            }

            @Override
            public int getOrderId() {
                return orderId;
            }
        };
    }

    private void initUploadCurrentTakePassengerFareViewLogicManager() {
        // The manager receives both fare views and chooses between them from triggerDropOff.
        uploadFareViewLogicManager = new UploadCurrentTakePassengerFareViewLogicManager(env, autoSendFareView, inputeFareView);
    }

    /**
     * Each broadcast's "lat" and "lng" strings go straight to the map position update.
     */
    private void registerGps() {
        sendGpsBroadcastModel.registerSendGpsReceiver(new BroadcastModelCallBack.SendGPS() {
            @Override
            public void takeGps(HashMap<String, String> data) {
                uiOps.updateGoogleMapCurrentPosition(data.get("lat"), data.get("lng"));
            }
        });
    }

    private void unRegisterGps() {
        sendGpsBroadcastModel.unregisterSendGpsReceiver();
    }

    /**
     * The preference defaults to true, so with no saved value, fare entry is manual. Only an
     * explicit false uploads the meter fare from the view model's latest reading.
     */
    private void triggerDropOff() {
        saveDriverRecordUtils.saveClickBehavior("點擊載客完成");
        boolean closeMeterNotification = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("closeMeterNotification", true);
        if (!closeMeterNotification) {
            uploadFareViewLogicManager.triggerUploadMeterFare(viewModel.getMeterNotificationData());
        } else {
            uploadFareViewLogicManager.triggerInputFare();
        }
    }

    private void initGetQRCodeComponent() {
        // Closing the QR dialog ends the ride; error callbacks show retry dialogs with no retry
        // callback, and handleError acts only on TokenExpired.
        getQRCodeLinkView = new GetQRCodeLinkView(this, new GetQRCodeLinkModel(tokenExpiredHandler)) {
            @Override
            public void onClose() {
                closeQRCodeDialog();
                doExitAction();
            }

            @Override
            public void showServerError() {
                dialogManager.showApiServerErrorRetryDialog();
            }

            @Override
            public void showError(String errorMessage) {
                dialogManager.showDefaultApiErrorRetryDialog();
            }

            @Override
            public void showFailure() {
                dialogManager.showApiFailureRetryDialog();
            }

            @Override
            public void hideLoading() {
                dialogManager.hideLoadingProgress();
            }

            @Override
            public void showLoading() {
                dialogManager.showLoadingProgress();
            }

            @Override
            public void handleError(ResponseErrorType type, String errors) {
                if (type == ResponseErrorType.TokenExpired) {
                    responseResultHandler.performTokenExpiredAction(CurrentTakePassengerActivity.this);
                }
            }

            @Override
            public SaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public SaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }
        };
    }

    /**
     * Builds the payment model from the team code, the call number, the fare as a string and the
     * order id; for example, a fare of 350 is passed as "350". Closing the dialog exits the
     * screen.
     */
    private void generateAndDisplayMaternityAndChildShuttlePaymentQRCode(int orderId, int uploadFare) {
        String groupCode = saveDriverInfoInApp.getDriverInfo("teamCode");
        String phoneNumber = saveDriverInfoInApp.getDriverInfo("callNumber");
        MaternityShuttlePaymentUiModel bean = new MaternityShuttlePaymentUiModel(groupCode, String.valueOf(uploadFare), phoneNumber, orderId);
        MaternityShuttlePaymentQRCodeLinkView maternityShuttlePaymentQRCodeLinkView = new MaternityShuttlePaymentQRCodeLinkView(this);
        maternityShuttlePaymentQRCodeLinkView.showQRCodeDialog(bean, new MaternityShuttlePaymentQRCodeLinkView.MaternityShuttlePaymentQRCodeLinkCloseListener() {
            @Override
            public void onClose() {
                doExitAction();
            }
        });
    }

    /**
     * Logs the suspension window and reason, then stores start and end dates together with the
     * current time, formatted with the pattern below.
     */
    private SuspendReceiveView suspendReceiveView = new SuspendReceiveView() {
        @Override
        public void onSuspend(HashMap<String, String> data) {
            String timeTag = "yyyy-MM-dd HH:mm:ss";
            saveDriverRecordUtils.saveDebugBehavior("App 收到停權通知，開始時間: " + data.get("startTime") +
                    ",結束時間: " + data.get("endTime") + ",原因: " + data.get("reason"));
            Timber.d("Record 載客畫面 收到停權廣播，開始時間: " + data.get("startTime") +
                    ",結束時間: " + data.get("endTime") + ",原因: " + data.get("reason"));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeTag);
            String today = dateOperateUtils.dateToString(new Date(), simpleDateFormat);
            saveSuspendInfoInApp.saveSuspendStartDate(data, today);
            saveSuspendInfoInApp.saveSuspendEndDate(data, today);
        }
    };

    /**
     * Reads the same preference as triggerDropOff; the delegate gets true only when meter
     * notifications are explicitly enabled (stored false).
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean closeMeterNotification = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("closeMeterNotification", true);
        bluetoothAutoConnectUiLogicDelegate.onResume(!closeMeterNotification);
        saveDriverRecordUtils.saveDebugBehavior("現場載客頁面開啟至前景");
    }

    /**
     * Makes StopService run once, since both doExitAction and onDestroy call it; it is never
     * reset.
     */
    boolean isStopService = false;

    private void StopService() {
        if (isStopService) {
            return;
        }
        isStopService = true;
        try {
            serviceSwitch.stopSocektService(this);
            serviceSwitch.stopMapService(this);
        } catch (Exception exception) {
            saveDriverRecordUtils.saveDebugBehavior("結束 Service 發生問題" + exception.getMessage());
        }
    }

    /**
     * Created at construction so onCreate can schedule on it; removeTimer nulls it, which makes
     * later calls no-ops.
     */
    Timer timer = new Timer();

    private void removeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The timer is cancelled first, so the delayed passenger-in-car status cannot overwrite the
     * OutLine status set below. finish then triggers onDestroy, which repeats several of these
     * steps; the guards make the timer and service steps no-ops the second time.
     */
    private void doExitAction() {
        removeTimer();
        Timber.d("socketServiceConnection : CurrentTakePassengerActivity  ====> 載客完成，退出頁面。serviceSwitch.stopSocektService");
        StopService();
        appSettingHandler.unRegisterAppSettingsChange();
        driverStatusManager.putDriverStatus(DriverStatusParameter.OutLine);
        driverTakingPassengerTagManager.unTagIsTakingRoadPayPassenger();
        saveDriverRecordUtils.saveDebugBehavior("結束載客頁面，回主畫面");
        Intent returnToMain = new Intent(CurrentTakePassengerActivity.this, OrderReceiveActivity.class);
        // The extra tells the main screen that the ride ended here.
        returnToMain.putExtra("isCloseOutline", true);
        startActivity(returnToMain);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases everything onCreate registered; the timer and service steps may already have
        // run in doExitAction and are guarded.
        super.onDestroy();
        Timber.i("=======>onDestroy");
        removeTimer();
        unRegisterGps();
        meterNotificationView.unObserveBleMeterNotification();
        uploadFareViewLogicManager.releaseUploadFareLogic();
        bluetoothAutoConnectUiLogicDelegate.onDestroy();
        appSettingHandler.unRegisterAppSettingsChange();
        inputeFareView.closeInputeDialog();
        unRegisterSuspendReceive();
        driverTakingPassengerTagManager.unTagIsTakingRoadPayPassenger();
        Timber.d("socketServiceConnection : CurrentTakePassengerActivity  ====> onDestroy() serviceSwitch.stopSocektService");
        StopService();
        UnRegisterTokenExpired();
        dialogManager.closeDialog();
        // 解除接收訊息廣播
        receiveFirebaseMessagePresenter.unreceiveFirebaseMessageReceiver();
    }

    private GetQRCodeLinkView getQRCodeLinkView;
    private CurrentTakePassengerUiOps uiOps;
    private AutoSendFareView autoSendFareView;
    private InputeFareView inputeFareView;
    private RoadHailOrderMeterNotificationView meterNotificationView;
    private UploadCurrentTakePassengerFareViewLogicManager uploadFareViewLogicManager;
    private RoadPayTakePassengerDialogManager dialogManager;
    private RoadHailRideViewEnv env;
    private BluetoothAutoConnectUiLogicDelegate bluetoothAutoConnectUiLogicDelegate;
    private ReceiveFirebaseMessagePresenter receiveFirebaseMessagePresenter;

    /**
     * -1 until showSuccess stores the server's order id; both fare views read it through
     * getOrderId.
     */
    private int orderId = -1;
    /**
     * Field-initialized, but it reads saveFunctionsInApp only when settings arrive, which is after
     * injection.
     */
    private AppSettingHandler appSettingHandler = new AppSettingHandler() {
        @Override
        public void updateSettings(HashMap<String, Object> settings) {
            saveFunctionsInApp.saveFunctions(settings);
        }
    };

    /**
     * Opens the message notification page for each received message.
     */
    private ReceiveFirebaseMessageView receiveFirebaseMessageView = new ReceiveFirebaseMessageView() {
        @Override
        public void onNotificationMessage(ServiceMessage message) {
            // 開啟訊息通知頁面
            AppPageNavigationManager.openMessageNotifyPage(CurrentTakePassengerActivity.this, message);
        }
    };

    /**
     * All three failure kinds share one retry dialog; success stores the order id and enables
     * drop-off.
     */
    private CreateRoadHailOrderView createRoadHailOrderView = new CreateRoadHailOrderView() {
        @Override
        public void showFailure(String error) {
            showCreateRoadHailOrderFailure();
        }

        @Override
        public void showServerError(String error) {
            showCreateRoadHailOrderFailure();
        }

        @Override
        public void showError(ResponseErrorData errorData) {
            showCreateRoadHailOrderFailure();
        }

        @Override
        public void showSuccess(int orderId) {
            // The qualified this is needed because the parameter has the same name as the field.
            CurrentTakePassengerActivity.this.orderId = orderId;
            uiOps.enableDropOffBtn();
        }

        @Override
        public void showTokenExpired() {
            responseResultHandler.performTokenExpiredAction(CurrentTakePassengerActivity.this);
        }
    };
}

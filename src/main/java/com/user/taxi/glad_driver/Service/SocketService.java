/*
 * Runs as a foreground Android service that holds one Socket.IO connection to the dispatch server.
 * It forwards driver actions to the server as emitted events: grabbing or rejecting orders,
 * confirming orders, picking up, arriving, sending the fare and sending messages. These actions
 * arrive from in-app receivers and observers. Server events come back as broadcasts, observer
 * updates or launched activities. onCreate builds everything in a fixed order and creates the
 * socket, but only connectSocket connects it and attaches the listeners. Single-flight
 * confirmation emits share SocketServiceData flags and EmitResultTimeoutManager countdowns, which
 * the server reply or the timeout clears. A creation timestamp in shared preferences lets an older
 * instance see that a newer one started and tear itself down.
 */
package com.user.taxi.glad_driver.Service;

import com.user.taxi.glad_driver.BuildConfig;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.user.taxi.glad_driver.ApiModel.SendDriverGPSModel;
import com.user.taxi.glad_driver.ApiModel.Utils.LoginMultipleTimeHandler;
import com.user.taxi.glad_driver.ApiModel.Utils.LoginMultipleTimeObserver;
import com.user.taxi.glad_driver.ApiModel.Utils.WebsocketErrorMessageRecorder;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Application.AppFunctionAbility.AppFunctionAbilityChecker;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.Bean.ServiceJSONObjectPara;
import com.user.taxi.glad_driver.Bean.socket.ReservationPara;
import com.user.taxi.glad_driver.BroadcastManager;
import com.user.taxi.glad_driver.BroadcastReceive.ArriveLocation.Maps2toServiceReceive;
import com.user.taxi.glad_driver.BroadcastReceive.ArriveLocation.OnArriveLocationListener;
import com.user.taxi.glad_driver.BroadcastReceive.ConfirmGeneralOrder.ConfirmGeneralOrderReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.ConfirmGeneralOrder.OnConfirmedGeneralOrderListener;
import com.user.taxi.glad_driver.BroadcastReceive.ConfirmedScheduled.ConfirmedScheduledReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.ConfirmedScheduled.OnConfirmedScheduledListener;
import com.user.taxi.glad_driver.BroadcastReceive.FareToService.FaretoServiceReceive;
import com.user.taxi.glad_driver.BroadcastReceive.FareToService.OnFareListener;
import com.user.taxi.glad_driver.BroadcastReceive.LineUpOrderToService.LineUpOrdertoServiceReceive;
import com.user.taxi.glad_driver.BroadcastReceive.LineUpOrderToService.OnLineUpOrderListener;
import com.user.taxi.glad_driver.BroadcastReceive.OrderReceiveToService.OnServiceReceiverListener;
import com.user.taxi.glad_driver.BroadcastReceive.OrderReceiveToService.OrderReceivetoServiceReceive;
import com.user.taxi.glad_driver.BroadcastReceive.TakePassengerToService.MapstoServiceReceive;
import com.user.taxi.glad_driver.BroadcastReceive.TakePassengerToService.OnTakePassengerListener;
import com.user.taxi.glad_driver.Dialog.PaymentDialog.PaymentDialogActivity;
import com.user.taxi.glad_driver.FunctionHandler.CheckUnFinishedOrderHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.LoginMultipleTimeAlarmActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.AirportReservationNotificationActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.DesignationTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.PassengerCancelTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.RemindTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReservationNotificationActivity;
import com.user.taxi.glad_driver.Observer.Observer;
import com.user.taxi.glad_driver.Presenter.SendDriverGpsCallback;
import com.user.taxi.glad_driver.Presenter.SendDriverGpsPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Scheduled.Tool.CompareLocalAndDatabaseCode;
import com.user.taxi.glad_driver.Service.DataConverter.UnFinishOrderNotifyConverter;
import com.user.taxi.glad_driver.Service.Event.GetOrderEvent;
import com.user.taxi.glad_driver.Service.Event.GrabOrderEvent;
import com.user.taxi.glad_driver.Service.Event.IGetOrderEvent;
import com.user.taxi.glad_driver.Service.Event.LineUpOrderEvent;
import com.user.taxi.glad_driver.Service.Event.ReceiveServerMessageEvent;
import com.user.taxi.glad_driver.Service.Notify.WebsocketNotifyReceiveRecorder;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.Tool.Alarm.ReservationOrderAlarm;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;
import com.user.taxi.glad_driver.Tool.CheckDriverMove;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DirectionUtils;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.NotificationUtils;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.Service.ReservationAmountCallBack;
import com.user.taxi.glad_driver.View.Service.UnFinishedOrderListener;
import com.user.taxi.glad_driver.ViewModel.UnFinishedOrder.UnFinishedOrderEvent;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;

import dagger.hilt.android.AndroidEntryPoint;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.parser.Packet;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@AndroidEntryPoint(Service.class)
public class SocketService extends Hilt_SocketService {
    /**
     * Static, so every instance shares it; its value is inserted into the connection query as
     * "event=<eventTag>" by both initSocket and updateToken, and the empty default produces
     * "event=" with nothing after it.
     */
    public static String eventTag = "";
    private int countincreat = 0;
    private UrlManage url = new UrlManage();
    /**
     * Server address taken from the build configuration and passed unchanged to IO.socket in
     * initSocket; changing it only affects sockets created afterwards.
     */
    private String SocketURL = BuildConfig.SOCKET_URL;
    /**
     * Both ids are 1 and are passed together to startForeground and the notification builder, so
     * the foreground notification is posted under id 1.
     */
    private int NOTIFICATION_ID = 1;
    private int STARTFOREGROUND_ID = 1;
    private int ABNORMAL = 0;
    private Boolean ISDELIVER = false;
    private Boolean isReceiveCallBack = true;
    private int WAITTIME = 0;
    private int sendCount;

    /**
     * Created once by initSocket during onCreate and reused by every connect and disconnect; it
     * stays null if creation throws, which EmitEvent and the public Emit methods check before use.
     */
    private Socket socket;
    /**
     * Kept as a field so updateToken can rewrite the same options object's query string after a
     * token change.
     */
    private IO.Options options;

    /**
     * Decides whether a CheckHasNonFinishOrder request may be sent now and keeps the last
     * reservation and instant results that the reply listener stored, so a throttled request can
     * be answered from cache.
     */
    private CheckUnFinishedOrderHandler checkUnFinishedOrderHandler = new CheckUnFinishedOrderHandler();

    @Inject
    public DriverTakingPassengerTagManager driverTakingPassengerTagManager;

    private LineUpOrderEvent lineUpOrderEvent;
    private GrabOrderEvent grabOrderEvent;
    private ReceiveServerMessageEvent receiveServerMessageEvent;
    private UnFinishOrderNotifyConverter unFinishOrderNotifyConverter = new UnFinishOrderNotifyConverter();
    private GetOrderEvent getOrderEvent;

    /**
     * Shared state for the single-flight emits: one "isdealing" flag per confirmation, pickup,
     * arrival and fare action, plus the ids of grabbed orders whose result has not arrived yet.
     */
    private SocketServiceData socketServiceData = new SocketServiceData();
    /**
     * Holds one countdown per single-flight emit; the runnables installed in setEmitResultTimeout
     * run when a countdown expires, the matching reply listener stops it, and onDestroy cancels
     * them all.
     */
    private EmitResultTimeoutManager emitResultTimeoutManager = new EmitResultTimeoutManager();
    /**
     * Keeps the callbacks that bound clients registered for the reservation amount and
     * unfinished-order notices, and forwards updates to them.
     */
    private EvenRegisterManager evenRegisterManager = new EvenRegisterManager();

    /**
     * Built in setComponent before the periodic GPS tasks start, because each task calls
     * scheduleTimeoutWake on its handler every tick.
     */
    private ActionTimeoutHandler updateDispatchGpsTimeoutHandler;
    private ActionTimeoutHandler updateGpsForRecordTimeoutHandler;

    /**
     * The socket's internal outgoing queue, taken by reflection in setSendBufferData; it stays
     * null if that lookup fails.
     */
    Queue<Packet<JSONArray>> sendBuffer;

    /**
     * inject
     */
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject
    SaveNotConfirmOrderUseCase saveNotConfirmOrderUsecase;
    @Inject
    TokenExpiredHandler tokenExpiredHandler;
    @Inject
    WebsocketNotifyReceiveRecorder notifyReceiveRecorder;

    @Inject
    DriverStatusManager driverStatusManager;

    @Inject
    NotConfirmOrderHandler notConfirmOrderHandler;

    @Inject
    AppFunctionAbilityChecker appFunctionAbilityChecker;

    /**
     * Writes the debug, trigger and receive behaviour logs used throughout the service and is also
     * handed to the event converters created in onCreate.
     */
    @Inject
    SaveDriverRecordUtils saveDriverRecordUtilsl;


    /**
     * Bound clients reach this through Binder.getService(); the callback later receives the amount
     * pushed by NotifyReservationAmount.
     */
    public void RegisterReservationAmount(ReservationAmountCallBack reservationAmountCallBack) {
        evenRegisterManager.RegisterReservationAmount(reservationAmountCallBack);
    }

    public void UnRegisterReservationAmount() {
        evenRegisterManager.UnRegisterReservationAmount();
    }

    public void RegisterUnFinishedOrderNotify(UnFinishedOrderListener unFinishedOrderListener) {
        evenRegisterManager.RegisterUnFinishedOrderNotify(unFinishedOrderListener);
    }

    public void UnRegisterUnFinishedOrderNotify() {
        evenRegisterManager.UnRegisterUnFinishedOrderNotify();
    }

    /**
     * Asks the server for the reservation count; the reply is handled by the
     * ReservationOrderAmount listener, which calls NotifyReservationAmount. serviceJSONObjectPara
     * is assigned in onCreate, so this is only usable after the service is created.
     */
    public void EmitRegisterReservationAmount() {
        if (socket != null) EmitEvent("ReservationOrderAmount", serviceJSONObjectPara.getReservationAmountObject());
    }

    /**
     * When a request is allowed it emits CheckHasNonFinishOrder and the reply listener notifies
     * the callback; when a request was made too recently it replays the cached results instead,
     * with nothing sent to the server.
     */
    public void EmitGetUnFinishedOrder() {
        if (socket != null) {
            if (checkUnFinishedOrderHandler.checkEmitIsNotFrequently()) {
                EmitEvent("CheckHasNonFinishOrder", new JSONObject());
            } else {
                UnFinishedOrderEvent reservationUnfinishedOrderCache = checkUnFinishedOrderHandler.getReservationUnfinishedOrderCache();
                UnFinishedOrderEvent instantUnfinishedOrderCache = checkUnFinishedOrderHandler.getInstantUnfinishedOrderCache();
                // The reservation result wins over the instant one; if neither cache holds the
                // expected subtype, no notification is sent at all.
                if (reservationUnfinishedOrderCache instanceof UnFinishedOrderEvent.ReservationUnFinishedEvent) {
                    evenRegisterManager.NotifyUnFinishedOrder(reservationUnfinishedOrderCache);
                } else if (instantUnfinishedOrderCache instanceof UnFinishedOrderEvent.InstantOrderUnFinishedEvent) {
                    evenRegisterManager.NotifyUnFinishedOrder(instantUnfinishedOrderCache);
                }
            }
        }
    }

    /**
     * The reply arrives at the GetOrderGrabProgress listener, which forwards it only while the
     * order still waits for a grab result. If putting orderId fails, the exception is ignored and
     * an empty object is emitted.
     */
    public void EmitGetOrderGrabProgress(String orderId){
        if(socket!=null){
            JSONObject data = new JSONObject();
            try {
                data.put("orderId", orderId);
            } catch (Exception ex) {

            }
            EmitEvent("GetOrderGrabProgress", data);
        }
    }

    /**
     * The single gate for all outgoing events: the emit is dropped without notice when the token
     * has expired or the socket does not exist. While disconnected, the Socket.IO client queues
     * emits in its send buffer and sends them after connecting.
     */
    public void EmitEvent(String event, Object... data) {
        if(tokenExpiredHandler.getTokenIsNotExpired()){
            if(socket!=null){
                socket.emit(event, data);
            }
        }
    }

    /**
     * Called from the ReservationOrderAmount listener on the socket's event thread, so the
     * registered callback also runs there.
     */
    public void NotifyReservationAmount(int amount) {
        evenRegisterManager.UpdateReservationAmount(amount);
    }

    /**
     * Creation time of this instance; the broadcast helpers compare it with the copy in shared
     * preferences to find out whether a newer instance has overwritten it.
     */
    long createTime;

    /**
     * The same binder is returned to every client; getService gives direct access to this instance
     * and its public Emit and Register methods.
     */
    private Binder mBinder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        Timber.i("=====socket service onBind  ");
        return mBinder;
    }

    public class Binder extends android.os.Binder {
        public SocketService getService() {
            return SocketService.this;
        }
    }

    @Override
    public void onCreate() {
        // Must come first: Hilt injection happens here, and every later step uses injected
        // members.
        super.onCreate();
        ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance().RestartWhenIsRemainNotRemoveShift();
        // The observer unregisters itself on its first notification, so only the first
        // multiple-login event opens the alarm screen through this path.
        LoginMultipleTimeHandler.registerLoginMultipleTime(loginMultipleTimeObserver);
        // Must run before SendDriverGps and SendDriverGpsForRecord, whose first ticks are posted
        // right away and use the two timeout handlers.
        setComponent();
        // Enters the foreground early in onCreate, before the socket and GPS work are set up.
        StartForeground();
        // notifiSettings has to exist before saveCreatedTime writes to it and before any listener
        // checks "closeNotify" or the creation stamp.
        notifiSettings = PreferenceManager.getDefaultSharedPreferences(this);
        // Stamps this instance; any instance created earlier now fails its stamp check and
        // destroys itself on its next broadcast.
        saveCreatedTime();
        reservationOrderAlarm = new ReservationOrderAlarm(this);
        setEmitResultTimeout();
        Timber.i("=====socket service: onCreate");
        // Snapshot of the driver status taken once at creation; it is not refreshed later in this
        // class.
        isOutLine = (driverStatusManager.getDriverStatus() == DriverStatusParameter.OutLine);
        setSendDriverGpsPresenter();
        // A Handler built with no arguments uses the calling thread's Looper, here the main
        // thread, so both periodic GPS tasks run on the main thread.
        sendDriverGpsHandler = new Handler();
        SendDriverGps();
        SendDriverGpsForRecord();
        // Must precede connectSocket, which passes these listener fields to socket.on; before this
        // call they are null.
        initEvet();
        // Creates and registers the receivers and observers. Their callbacks build payloads with
        // serviceJSONObjectPara, which is assigned on the next line.
        register();
        this.serviceJSONObjectPara = new ServiceJSONObjectPara();
        // Only creates the socket; the connection is opened when connectSocket is called.
        initSocket();
        compareLocalAndDatabaseCode = new CompareLocalAndDatabaseCode(this);
        // Its sensors are registered in onStartCommand and unregistered in doDestroy.
        directionUtils = new DirectionUtils(this, saveDriverInfoInApp);
        lineUpOrderEvent = new LineUpOrderEvent(saveDriverRecordUtilsl);
        grabOrderEvent = new GrabOrderEvent(saveDriverRecordUtilsl);
        receiveServerMessageEvent = new ReceiveServerMessageEvent(saveDriverRecordUtilsl);
        // GetOrderEventAndAction, called from the GetOrderInfo listener, uses these three
        // callbacks to broadcast order details or ask the server for more order info.
        getOrderEvent = new GetOrderEvent(new IGetOrderEvent() {
            @Override
            public void sendGeneralAndAdvanceOrderInfoToFrontend(HashMap<String, String> map) {
                Timber.i("========sendGeneralAndAdvanceOrderInfoToFrontend: " + SocketService.this);
                Timber.i("========sendGeneralAndAdvanceOrderInfoToFrontend: " + getSaveCreatedTime());
                // Goes through SendForegroundBroadcast, so an outdated instance destroys itself
                // here instead of broadcasting.
                SendForegroundBroadcast(BroadcastParameter.SERVICE_TO_RECEIVE, map);
            }

            @Override
            public void sendAdvanceOrderInfoToFrontend(HashMap<String, String> map) {
                Timber.i("========sendAdvanceOrderInfoToFrontend: " + map);
                SendForegroundBroadcast(BroadcastParameter.ORDER_TO_TAKEPASSENGER_DRIVER, map);
            }

            @Override
            public void emitGetOrderInfo(String orderId, String driverId) {
                // The reply returns through the GetOrderInfo listener and GetOrderEventAndAction
                // again.
                EmitEvent("GetOrderInfo", serviceJSONObjectPara.getGetOrderInfoObject(orderId, driverId));
            }
        }, saveDriverRecordUtilsl);

    }

    /**
     * The first delay equals each task's period: 15 * 1000 = 15000 ms for the dispatch task and 30
     * * 1000 = 30000 ms for the record task. Both handlers take 30000 as their second value.
     */
    private void setComponent() {
        updateDispatchGpsTimeoutHandler = new ActionTimeoutHandler(this, driverStatusManager, saveDriverRecordUtilsl, 15 * 1000, 30 * 1000);
        updateGpsForRecordTimeoutHandler = new ActionTimeoutHandler(this, driverStatusManager, saveDriverRecordUtilsl, 30 * 1000, 30 * 1000);
    }

    private void StartForeground() {
        // start foreground
        NotificationUtils notificationUtils = ((ExtendApplication) getApplication()).getSocketServiceNotificationUtils();

        // From API 29 (Q) the foreground-service type is passed and declared as location; older
        // versions use the two-argument overload, which has no type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                    STARTFOREGROUND_ID,
                    notificationUtils.buildNotificaiton(
                            "服務開啟",
                            "通知:目前連線當中",
                            NOTIFICATION_ID),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            );
        } else {
            startForeground(
                    STARTFOREGROUND_ID,
                    notificationUtils.buildNotificaiton(
                            "服務開啟",
                            "通知:目前連線當中",
                            NOTIFICATION_ID)
            );
        }
    }

    /**
     * Installs the expiry action for each single-flight emit. Each one records the error, clears
     * the emit's flag so the driver can try again, and reports success "false" with a timeout
     * message to the screen that sent the action.
     */
    private void setEmitResultTimeout() {
        emitResultTimeoutManager.setLineUpOrderNotifyEmitTimeout(new Runnable() {
            @Override
            public void run() {
                WebsocketErrorMessageRecorder.record("LineUpOrderNotify", "等待傳送結果逾時");
                socketServiceData.setIsdealingLineUpOrderNotify(false);
                HashMap<String, String> map = new HashMap<>();
                map.put("success", "false");
                map.put("message", "等待傳送結果逾時");
                SendBroadcastToUser(BroadcastParameter.LINEUP_ORDER_NOTIFY_RECEIVE, map);
            }
        });
        emitResultTimeoutManager.setGeneralOrderNotifyEmitTimout(new Runnable() {
            @Override
            public void run() {
                WebsocketErrorMessageRecorder.record("GeneralOrderNotify", "等待傳送結果逾時");
                socketServiceData.setIsdealingGeneralOrderNotify(false);
                HashMap<String, String> map = new HashMap<>();
                map.put("success", "false");
                map.put("message", "等待傳送結果逾時");
                SendBroadcastToUser(BroadcastParameter.GENERAL_ORDER_NOTIFY_RECEIVE, map);
            }
        });
        // Pickup and confirmation results go through BroadcastManager, while arrival and fare
        // results go through ServiceBroadcastSubject, matching the channel used by their reply
        // listeners.
        emitResultTimeoutManager.setClickTakePassenEmitTimeout(new Runnable() {
            @Override
            public void run() {
                WebsocketErrorMessageRecorder.record("ClickTakePassen", "等待傳送結果逾時");
                socketServiceData.setIsdealingclickTakepassenEmit(false);
                HashMap<String, String> map = new HashMap<>();
                map.put("success", "false");
                map.put("message", "等待傳送結果逾時");
                SendBroadcastToUser(BroadcastParameter.CLICK_TAKE_PASSEN_RECEIVE, map);
            }
        });
        emitResultTimeoutManager.setClickArriveLocationEmitTimeout(new Runnable() {
            @Override
            public void run() {
                WebsocketErrorMessageRecorder.record("ClickArriveLocation", "等待傳送結果逾時");
                socketServiceData.setIsdealingclickArriveLocationEmit(false);
                HashMap<String, String> map = new HashMap<>();
                map.put("success", "false");
                map.put("message", "等待傳送結果逾時");
                SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.ARRIVE_SERVICE_RESULT, map);
            }
        });
        emitResultTimeoutManager.setSendFareEmitTimeout(new Runnable() {
            @Override
            public void run() {
                WebsocketErrorMessageRecorder.record("SendFare", "等待傳送結果逾時");
                socketServiceData.setIsdealingSendFareEmit(false);
                HashMap<String, String> map = new HashMap<>();
                // The "CheckSendSuccess" type matches the SendFare reply listener, so the receiver
                // handles a timeout like a failed send acknowledgement and not like a fare check.
                map.put("type", "CheckSendSuccess");
                map.put("success", "false");
                map.put("message", "等待傳送結果逾時");
                SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.SendFareResult, map);
            }
        });
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later. Example:
     * instance A stores 1000; instance B created later stores 2000; A's next stamp check compares
     * 1000 with 2000 and calls doDestroy.
     */
    private void saveCreatedTime() {
        createTime = System.currentTimeMillis();
        notifiSettings.edit().putLong("createdTime", createTime).apply();
    }

    private long getCreatedTime() {
        return createTime;
    }

    /**
     * Returns 0 when nothing has been stored; because onCreate always stores first, a live
     * instance normally reads a real time.
     */
    private long getSaveCreatedTime() {
        return notifiSettings.getLong("createdTime", 0);
    }

    private ServiceJSONObjectPara serviceJSONObjectPara;
    private CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;
    private Boolean isOutLine = false;
    private CheckDriverMove checkDriverMove;
    private DirectionUtils directionUtils;
    private SendDriverGpsPresenter sendDriverGpsPresenter;
    /**
     * Both are fetched again on every GPS tick, so the check reflects the network state at send
     * time.
     */
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo mNetworkInfo;
    private Handler sendDriverGpsHandler;
    /**
     * Default shared preferences of the app; this class reads and writes "createdTime" and reads
     * "closeNotify" there.
     */
    SharedPreferences notifiSettings;
    private ReservationOrderAlarm reservationOrderAlarm;

    private void setSendDriverGpsPresenter() {

        sendDriverGpsPresenter = new SendDriverGpsPresenter(
                driverStatusManager,
                saveDriverInfoInApp,
                new SendDriverGPSModel(tokenExpiredHandler)
        );
    }

    // for dispatch
    private Runnable fifteenSecondPeriodTask;

    /**
     * Builds a task that runs at once and then re-posts itself every 15000 ms on the main-thread
     * handler; only doDestroy removes it.
     */
    private void SendDriverGps() {
        fifteenSecondPeriodTask = new Runnable() {
            @Override
            public void run() {
                // Arms the dispatch timeout handler on each tick, before the GPS upload is
                // attempted.
                updateDispatchGpsTimeoutHandler.scheduleTimeoutWake();
                checkSendGPSCondition();
                Timber.i("" + Thread.currentThread().getId());
                sendDriverGpsHandler.postDelayed(this, 15000);
            }
        };
        sendDriverGpsHandler.removeCallbacks(fifteenSecondPeriodTask);
        sendDriverGpsHandler.post(fifteenSecondPeriodTask);
    }

    // for record
    private Runnable thirtySecondPeriodTask;

    /**
     * Same pattern as the dispatch task but with a 30000 ms period, and it sends the position for
     * the record instead.
     */
    private void SendDriverGpsForRecord() {
        thirtySecondPeriodTask = new Runnable() {
            @Override
            public void run() {
                updateGpsForRecordTimeoutHandler.scheduleTimeoutWake();
                SaveDriverGpsForRecord();
                sendDriverGpsHandler.postDelayed(this, 30000);
            }
        };
        sendDriverGpsHandler.removeCallbacksAndMessages(thirtySecondPeriodTask);
        sendDriverGpsHandler.post(thirtySecondPeriodTask);
    }

    /**
     * Uploads only when an active network is connected or connecting; with no network the tick is
     * skipped and nothing is retried until the next tick.
     */
    private void checkSendGPSCondition() {
        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
            sendDriverGpsPresenter.sendDriverGpsForDispatch(sendDriverGpsCallback);
        }
    }

    private void SaveDriverGpsForRecord() {
        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
            sendDriverGpsPresenter.sendDriverGpsForRecord(sendDriverGpsCallback);
        }
    }

    /**
     * Shared by both GPS uploads. Errors are only logged, while an expired token makes the app
     * close the service through a CLOSE_SERVICE broadcast.
     */
    private SendDriverGpsCallback sendDriverGpsCallback = new SendDriverGpsCallback() {
        @Override
        public void notifyError(String message) {
            saveDriverRecordUtilsl.saveDebugBehavior(message);
        }

        @Override
        public void notifyTokenExpired() {
            HashMap<String, String> map = new HashMap<>();
            map.put("message", "token過期");
            SendBroadcastToUser(BroadcastParameter.CLOSE_SERVICE, map);
        }
    };

    /**
     * Unregisters itself first so repeated notifications cannot open the alarm again.
     * FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to start into.
     */
    private LoginMultipleTimeObserver loginMultipleTimeObserver = new LoginMultipleTimeObserver() {
        @Override
        public void onReceiveLoginMultipleTime() {
            LoginMultipleTimeHandler.unRegisterLoginMultipleTime(loginMultipleTimeObserver);
            ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance().stopRemoveShiftFailureRetry();
            startActivity(new Intent(SocketService.this, LoginMultipleTimeAlarmActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

    /**
     * Any exception inside leaves socket null; EmitEvent then drops every emit.
     */
    private void initSocket() {
        try {
            String token = saveDriverInfoInApp.getDriverInfo("token");
            Timber.d("X====>SocketServiceLift");
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS) // 設定連線的超時時間，此處設定為20秒
                    .writeTimeout(1, TimeUnit.MINUTES) // 設定寫入（如上傳檔案）的超時時間，此處設定為1分鐘
                    .readTimeout(1, TimeUnit.MINUTES) // 設定讀取（如下載檔案）的超時時間，此處設定為1分鐘
                    .build();
            // These are static defaults, so the client and its timeouts apply to every Socket.IO
            // socket created afterwards in the process.
            IO.setDefaultOkHttpCallFactory(okHttpClient);
            IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
            if (options == null) {
                options = new IO.Options();
            }
            // forceNew gives this socket its own manager instead of sharing one cached for the
            // same URL.
            options.forceNew = true;                                             //是否强制建立新连接
            options.reconnection = true;                                            //是否自动重连
            // Example: token "abc" with an empty eventTag gives "token=abc&event=&devicecode="
            // followed by the stored UUID.
            options.query = "token=" + token + "&event=" + eventTag + "&devicecode=" + saveDriverInfoInApp.getDriverInfo("UUID");//连接时的初始参数
            socket = IO.socket(SocketURL, options);
            // Must run after IO.socket, since it reads a field of the created socket object.
            setSendBufferData(socket);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.d("Error connecting" + "連線失敗");
        }
    }

    // reads the socket's private send buffer so queued emits can be dropped
    private void setSendBufferData(Socket socket) {
        // Looks the field up by name on the socket's runtime class. If it is missing or cannot be
        // read, the exception is printed and sendBuffer keeps its previous value.
        try {
            Field sendBufferField = socket.getClass().getDeclaredField("sendBuffer");
            sendBufferField.setAccessible(true);
            Queue<Packet<JSONArray>> sendbufferQueue = (Queue<Packet<JSONArray>>) sendBufferField.get(socket);
            this.sendBuffer = sendbufferQueue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Queue<Packet<JSONArray>> getSendBufferData() {
        return sendBuffer;
    }

    /**
     * Removes every queued packet whose event name equals the argument and keeps the others in
     * their order. Example: queue [A, B, A] with event A becomes [B].
     */
    public void resetSendEvent(String event) {
        try {
            // The loop runs exactly size times, polling each original packet once even though the
            // kept packets are added back at the tail. Example: size 3 gives limit 4 and i = 1, 2,
            // 3.
            int moveRoundLimit = sendBuffer.size() + 1;
            if (sendBuffer.isEmpty()) {
                return;
            }

            for (int i = 1; i < moveRoundLimit; i++) {
                Packet<JSONArray> packet = sendBuffer.poll();
                // The first element of a queued packet's data array is its event name, as built by
                // socket.emit.
                String pollEvent = packet.data.getString(0);
                if (!pollEvent.equals(event)) {
                    sendBuffer.add(packet);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sensor registration runs on every start request. START_STICKY asks the system to recreate
     * the service after it is killed, passing a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("SocketService");
        directionUtils.registerMagneticSensor();
        directionUtils.registerAccelerometerSensor();
        return START_STICKY;

    }

    /**
     * Only rewrites the query on the existing options object; reconnectObserver calls it before
     * disconnecting and connecting again.
     */
    public void updateToken() {
        String token = saveDriverInfoInApp.getDriverInfo("token");
        if (options != null) {
            options.query = "token=" + token + "&event=" + eventTag + "&devicecode=" + saveDriverInfoInApp.getDriverInfo("UUID");//连接时的初始参数
        }
    }

    /**
     * Tracks whether connectSocket has run without a later disconnectSocket, meaning the listeners
     * are attached; it is not the transport's live state, which socket.connected() reports.
     */
    boolean isConnect = false;

    /**
     * Synchronized with disconnectSocket, so connect and disconnect never interleave; a second
     * call while isConnect is true returns early and adds no duplicate listeners.
     */
    public synchronized void connectSocket() {
        Timber.i("=====socket service: connectSocket isConnect" + isConnect);
        if (isConnect) {
            saveDriverRecordUtilsl.saveDebugBehavior("WebSocket 已連接，連接 WebSocket ");
            return;
        }

        saveDriverRecordUtilsl.saveDebugBehavior("WebSocket 未連接，連接 WebSocket ，");
        isConnect = true;
        Timber.i("=====socket service: perform connectSocket ");
        socket.connect();

        // Every on() here has a matching off() in disconnectSocket with the same listener object;
        // an event added here without its off() stays attached after a disconnect and fires again
        // after reconnecting.
        socket.on("ConnectStatus", handling);
        socket.on("DatabaseTimeOut", DatabaseTimeOut);
        socket.on("LineUpOrder", LineUpOrder);
        socket.on("GetOrderInfo", GetOrderInfo);
        socket.on("RejectOrder", RejectOrder);
        socket.on("GrabOrder", GrabOrder);
        socket.on("CancelPassenOrder", CancelPassenOrder);
        socket.on("ClickTakePassen", ClickTakePassen);
        socket.on("SendDriverMessage", SendDriverMessage);
        socket.on("ReceivePassenMessage", ReceivePassenMessage);
        socket.on("ClickArriveLocation", ClickArriveLocation);
        socket.on("SendFare", SendFare);
        socket.on("ReservationOrderAmount", ReservationOrderAmount);
        socket.on("SendFareResult", SendFareResultReceive);
        socket.on("SendDriverGPS", SendDriverGPS);
        socket.on("AbnormalState", abnormalData);
        socket.on("connect_timeout", onConnectTimeOut);
        socket.on("disconnect", onDisconnect);
        socket.on("connect_error", onConnectError);
        socket.on("connecting", onConnecting);
        socket.on("connect", onConnect);
        socket.on("reconnecting", onReconnecting);
        socket.on("reconnect_attempt", onReconnectAttempt);
        socket.on("reconnect", onReconnect);
        socket.on("reconnect_error", onReconnectError);
        socket.on("reconnect_failed", onReconnectFailed);
        socket.on("TokenValidError", tokenValidError);
        socket.on("CheckAccount", CheckAccount);
        socket.on("CheckHasNonFinishOrder", CheckHasNonFinishOrder);
        socket.on("GetOrderGrabProgress", GetOrderGrabProgress);
        socket.on("GetDriverSocketId", GetDriverSocketId);
        socket.on("LineUpOrderNotify", LineUpOrderNotify);
        socket.on("GeneralOrderNotify", GeneralOrderNotify);
        socket.on("ReservationNotify", ReservationNotify);
        socket.on("CallAttentionFromPassenger", CallAttention);
        // Starts the 5-second socket-id check; disconnectSocket stops it again.
        startConnectionCheck();
    }

    /**
     * Returns early when isConnect is false, so doDestroy and the observers can call it repeatedly
     * without harm.
     */
    public synchronized void disconnectSocket() {
        Timber.i("=====socket service: disconnectSocket isConnect" + isConnect);
        if (!isConnect) {
            saveDriverRecordUtilsl.saveDebugBehavior("WebSocket 未連接，斷開 WebSocket 連線");
            return;
        }
        saveDriverRecordUtilsl.saveDebugBehavior("WebSocket 已連接，斷開 WebSocket 連線");
        isConnect = false;
        Timber.i("=====socket service: perform  disconnectSocket ");
        // Disconnects first and then detaches listeners, so events that arrive in between still
        // reach the handlers.
        socket.disconnect();

        socket.off("ConnectStatus", handling);
        socket.off("DatabaseTimeOut", DatabaseTimeOut);
        socket.off("LineUpOrder", LineUpOrder);
        socket.off("GetOrderInfo", GetOrderInfo);
        socket.off("RejectOrder", RejectOrder);
        socket.off("GrabOrder", GrabOrder);
        socket.off("CancelPassenOrder", CancelPassenOrder);
        socket.off("ClickTakePassen", ClickTakePassen);
        socket.off("SendDriverMessage", SendDriverMessage);
        socket.off("ReceivePassenMessage", ReceivePassenMessage);
        socket.off("ClickArriveLocation", ClickArriveLocation);
        socket.off("SendFare", SendFare);
        socket.off("ReservationOrderAmount", ReservationOrderAmount);
        socket.off("SendFareResult", SendFareResultReceive);
        socket.off("SendDriverGPS", SendDriverGPS);
        socket.off("AbnormalState", abnormalData);
        socket.off("connect_timeout", onConnectTimeOut);
        socket.off("disconnect", onDisconnect);
        socket.off("connect_error", onConnectError);
        socket.off("connecting", onConnecting);
        socket.off("connect", onConnect);
        socket.off("reconnecting", onReconnecting);
        socket.off("reconnect_attempt", onReconnectAttempt);
        socket.off("reconnect", onReconnect);
        socket.off("reconnect_error", onReconnectError);
        socket.off("reconnect_failed", onReconnectFailed);
        socket.off("TokenValidError", tokenValidError);
        socket.off("CheckAccount", CheckAccount);
        socket.off("CheckHasNonFinishOrder", CheckHasNonFinishOrder);
        socket.off("GetOrderGrabProgress", GetOrderGrabProgress);
        socket.off("GetDriverSocketId", GetDriverSocketId);
        socket.off("LineUpOrderNotify", LineUpOrderNotify);
        socket.off("GeneralOrderNotify", GeneralOrderNotify);
        socket.off("ReservationNotify", ReservationNotify);
        socket.off("CallAttentionFromPassenger", CallAttention);

        stopConnectionCheck();
    }

    /**
     * Null whenever no check is running; startConnectionCheck uses that to avoid starting a second
     * timer.
     */
    private Timer socketConnectCheckTimer;

    /**
     * After a 5000 ms delay and then every 5000 ms, emits GetDriverSocketId on the timer's own
     * thread; the GetDriverSocketId listener reconnects when the returned id is empty.
     */
    private void startConnectionCheck() {

        if (socketConnectCheckTimer == null) {

            socketConnectCheckTimer = new Timer();

            socketConnectCheckTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    EmitEvent("GetDriverSocketId", new JSONObject());
                }
            }, 5000, 5000);
        }
    }

    private void stopConnectionCheck() {

        if (socketConnectCheckTimer != null) {

            // A cancelled Timer cannot be scheduled again, so the field is cleared to let the next
            // start create a fresh one.
            socketConnectCheckTimer.cancel();

            socketConnectCheckTimer = null;
        }
    }

    /**
     * Drops the listeners at once and reconnects 2000 ms later on a one-shot Timer thread;
     * connectSocket's lock and isConnect check prevent a double attach if another connect happens
     * in between.
     */
    private void reconnectWebSocket() {

        disconnectSocket();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                connectSocket();
            }
        }, 2000); // 2秒后执行重连操作
    }


    /**
     * Each register helper creates its receiver and attaches its listener; unregister detaches the
     * same objects through the same channels.
     */
    public void register() {
        Timber.i("=====socket service: perform  register Receiver ");
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.DISCONNECT, disconnectSocketObserver);
        registerOrderReceiver();
        registerTakePassengerReceiver();
        registerArriveReceiver();
        registerServieReceiver();
        registerLineUpOrderReceiver();
        registerConfirmScheduledOrder();
        registerConfirmGeneralOrder();
        registerReconnectSocket();
    }

    /**
     * mapstoServiceReceive is a platform BroadcastReceiver, so it is removed through
     * BroadcastRegister, while the others leave ServiceBroadcastSubject under the keys they were
     * registered with.
     */
    public void unregister() {
        Timber.i("=====socket service: perform  unregister Receiver ");
        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.DISCONNECT, disconnectSocketObserver);
        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.ORDER_RECEIVE_TO_SERVICE, orderReceivetoServiceReceive);
        BroadcastRegister.unregisterReceiver(this, mapstoServiceReceive);
        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.ARRIVE_SERVICE, maps2toServiceReceive);
        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.FaretoService, faretoServiceReceive);
        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.SEND_LINEUP_ORDER_RESULT, lineUpOrdertoServiceReceive);

        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.Confirmed_Scheduled, confirmedScheduledReceiver);
        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.Confirmed_GeneralOrder, confirmGeneralOrderReceiver);

        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.RECONNECT_SOCKET, reconnectObserver);
    }

    private OrderReceivetoServiceReceive orderReceivetoServiceReceive;
    private MapstoServiceReceive mapstoServiceReceive;
    private Maps2toServiceReceive maps2toServiceReceive;
    private FaretoServiceReceive faretoServiceReceive;
    private LineUpOrdertoServiceReceive lineUpOrdertoServiceReceive;
    private ConfirmedScheduledReceiver confirmedScheduledReceiver;
    private ConfirmGeneralOrderReceiver confirmGeneralOrderReceiver;
    private Observer reconnectObserver;

    /**
     * Lets other parts of the app drop the connection through the DISCONNECT key; any exception
     * from disconnectSocket is swallowed.
     */
    Observer disconnectSocketObserver = new Observer() {
        @Override
        public void update(Object data) {
            try {
                disconnectSocket();
            } catch (Exception ex) {

            }
        }
    };

    /**
     * Sends the scheduled-order confirmation. Order of steps: refuse when disconnected, ignore
     * while an earlier confirmation is pending, set the flag, purge buffered copies, remember the
     * order id, emit, then start the countdown.
     */
    private void registerConfirmScheduledOrder() {
        confirmedScheduledReceiver = new ConfirmedScheduledReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.Confirmed_Scheduled, confirmedScheduledReceiver);
        confirmedScheduledReceiver.setOnConfirmedScheduledListener(new OnConfirmedScheduledListener() {
            @Override
            public void sendConfirmed(String orderId) {
                // A send while disconnected would only sit in the buffer, so the driver is told to
                // retry immediately and no flag or countdown is set.
                if (!socket.connected()) {
                    WebsocketErrorMessageRecorder.record("LineUpOrderNotify", "Socket連線中斷，無法傳送");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("success", "false");
                    map.put("message", "請再試一次");
                    SendBroadcastToUser(BroadcastParameter.LINEUP_ORDER_NOTIFY_RECEIVE, map);
                    return;
                }
                Timber.i("LineUpOrderNotify-receive:============>" + orderId);

                // A duplicate tap while a confirmation is pending is dropped without any
                // broadcast; the pending reply or timeout will answer the screen.
                if (socketServiceData.getIsdealingLineUpOrderNotify()) {
                    return;
                }

                // Cleared only by the LineUpOrderNotify reply listener or by the timeout runnable
                // installed in setEmitResultTimeout.
                socketServiceData.setIsdealingLineUpOrderNotify(true);
                // Drops any LineUpOrderNotify still queued from an earlier attempt so the server
                // receives only this one.
                resetSendEvent("LineUpOrderNotify");
                // Records the order as sent-but-unconfirmed; the reply listener removes the
                // not-confirmed entry when the server answers.
                notConfirmOrderHandler.saveSendConfirmLineUpOrderId(orderId);

                EmitEvent("LineUpOrderNotify", serviceJSONObjectPara.getConfirmedScheduledObject(orderId));
                emitResultTimeoutManager.startLineUpOrderNotifyEmitResultCountDown();
            }
        });
    }

    /**
     * Same single-flight sequence as the scheduled confirmation, but for a general order, using
     * the GeneralOrderNotify event, flag, countdown and broadcast key.
     */
    private void registerConfirmGeneralOrder() {
        confirmGeneralOrderReceiver = new ConfirmGeneralOrderReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.Confirmed_GeneralOrder, confirmGeneralOrderReceiver);
        confirmGeneralOrderReceiver.setOnConfirmedGeneralOrderListener(new OnConfirmedGeneralOrderListener() {
            @Override
            public void sendConfirmed(String orderId) {
                if (!socket.connected()) {
                    WebsocketErrorMessageRecorder.record("GeneralOrderNotify", "Socket連線中斷，無法傳送");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("success", "false");
                    map.put("message", "請再試一次");
                    SendBroadcastToUser(BroadcastParameter.GENERAL_ORDER_NOTIFY_RECEIVE, map);
                    return;
                }

                if (socketServiceData.getIsdealingGeneralOrderNotify()) {
                    return;
                }

                socketServiceData.setIsdealingGeneralOrderNotify(true);
                resetSendEvent("GeneralOrderNotify");

                Timber.d("GeneralOrderNotify-receive:============>" + orderId);
                notConfirmOrderHandler.saveSendConfirmGeneralOrderId(orderId);
                EmitEvent("GeneralOrderNotify", serviceJSONObjectPara.getConfirmedGeneralOrderNotify(orderId));
                emitResultTimeoutManager.startGeneralOrderNotifyEmitTimout();
            }
        });
    }

    /**
     * Grab and reject requests for line-up orders have no flag or countdown; a grab only adds the
     * order id to the awaiting-result set, which the GrabOrder or GetOrderGrabProgress reply
     * clears.
     */
    private void registerLineUpOrderReceiver() {
        lineUpOrdertoServiceReceive = new LineUpOrdertoServiceReceive();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.SEND_LINEUP_ORDER_RESULT, lineUpOrdertoServiceReceive);
        lineUpOrdertoServiceReceive.setOnLineUpOrderListener(new OnLineUpOrderListener() {
            @Override
            public void OnGrabListener(String orderId, String driverId, String teamCode, String token, String beforeReservationMinute) {
                EmitEvent("GrabOrder", serviceJSONObjectPara.getGrabLineUpOrder(orderId, driverId, teamCode, token, beforeReservationMinute));
                socketServiceData.addNotReceiveResultOrder(orderId);
            }

            @Override
            public void OnRejectListener(String token, String driverId, String orderId) {
                EmitEvent("RejectOrder", serviceJSONObjectPara.getRejectLineUpOrder(token, driverId, orderId));
            }
        });
    }

    /**
     * Fare sending follows the single-flight pattern. The server answers twice: a "SendFare"
     * acknowledgement with type CheckSendSuccess and a "SendFareResult" check with type
     * CheckFareCorrect. Receivers tell them apart by "type".
     */
    private void registerServieReceiver() {
        faretoServiceReceive = new FaretoServiceReceive(savePassengerInfoInApp);
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.FaretoService, faretoServiceReceive);

        faretoServiceReceive.setOnFareListener(new OnFareListener() {
            @Override
            public void OnFareListener(int price, String orderID, String voucherUsageId) {
                Timber.i("OnFareListenerCCCCCC" + price + ",voucherUsageId" + voucherUsageId);

                if (!socket.connected()) {
                    WebsocketErrorMessageRecorder.record("SendFare", "Socket連線中斷，無法傳送");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "CheckSendSuccess");
                    map.put("success", "false");
                    map.put("message", "請再試一次");
                    SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.SendFareResult, map);
                    return;
                }

                if (socketServiceData.getIsdealingSendFareEmit()) {
                    return;
                }

                // Cleared by the SendFare acknowledgement listener or the fare timeout, not by
                // SendFareResult.
                socketServiceData.setIsdealingSendFareEmit(true);
                resetSendEvent("SendFare");
                EmitEvent("SendFare", serviceJSONObjectPara.getSendFare(price, orderID, voucherUsageId));
                emitResultTimeoutManager.startSendFareEmitResultCountDown();

            }
        });
    }

    /**
     * Arrival reporting uses the stored GPS position as the drop-off point and sends a fixed retry
     * message when the connection or the position is not usable.
     */
    private void registerArriveReceiver() {
        maps2toServiceReceive = new Maps2toServiceReceive(savePassengerInfoInApp);
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.ARRIVE_SERVICE, maps2toServiceReceive);
        maps2toServiceReceive.setOnArriveLocationListener(new OnArriveLocationListener() {
            @Override
            public void OnArriveListener(String orderId) {


                if (!socket.connected()) {
                    WebsocketErrorMessageRecorder.record("ClickArriveLocation", "Socket連線中斷，無法傳送");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("success", "false");
                    map.put("message", "請再試一次");
                    SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.ARRIVE_SERVICE_RESULT, map);
                    return;
                }

                // Only one arrival report at a time. The ClickArriveLocation reply, its timeout or
                // an unreadable stored position clears the flag.
                if (socketServiceData.getIsdealingclickArriveLocationEmit()) {
                    return;
                }

                socketServiceData.setIsdealingclickArriveLocationEmit(true);
                resetSendEvent("ClickArriveLocation");

                double latitudeD;
                double longitudeD;
                try {
                    // Double.parseDouble throws NumberFormatException for non-numeric text and
                    // NullPointerException for null, so both cases land in the RuntimeException
                    // handler.
                    latitudeD = Double.parseDouble(saveDriverInfoInApp.getDriverLat("gps_lat"));
                    longitudeD = Double.parseDouble(saveDriverInfoInApp.getDriverLng("gps_lng"));
                } catch (RuntimeException e) {
                    // The flag was already set above, so it must be cleared here or every later
                    // arrival tap would be ignored until a reply or timeout that never comes.
                    socketServiceData.setIsdealingclickArriveLocationEmit(false);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("success", "false");
                    map.put("message", "請再試一次");
                    SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.ARRIVE_SERVICE_RESULT, map);
                    return;
                }
                String strLat = String.valueOf(latitudeD);
                String strLng = String.valueOf(longitudeD);
                // Stores the coordinates as a trigger log entry before the emit; String.valueOf
                // prints the parsed doubles, not the raw stored text.
                saveDriverRecordUtilsl.saveTriggerBehavior("點擊已到達目的地，下車地點GPS: " + strLat + "," + strLng);
                EmitEvent("ClickArriveLocation", serviceJSONObjectPara.getArriveLocation(orderId, new LatLng(latitudeD, longitudeD)));
                emitResultTimeoutManager.startClickArriveLocationEmitResultCountDown();

            }
        });
    }

    /**
     * Registered as a platform receiver for the MAP_SERVICE action, unlike the other receivers
     * that use ServiceBroadcastSubject.
     */
    private void registerTakePassengerReceiver() {
        mapstoServiceReceive = new MapstoServiceReceive(savePassengerInfoInApp, saveDriverInfoInApp, saveDriverRecordUtilsl);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.MAP_SERVICE);
        BroadcastRegister.registerReceiver(this, mapstoServiceReceive, filter);

        mapstoServiceReceive.setOnTakePassengerListener(new OnTakePassengerListener() {
            @Override
            public void OnTakePassengerListener(String orderId) {

                JSONObject data = serviceJSONObjectPara.getDriverTakePassenger(orderId);
                emitTakePassenger(data);
            }

            @Override
            public void onScheduledOrderTakePassengerListener(String driverId, String orderId) {
                JSONObject data = serviceJSONObjectPara.getDriverScheduledOrderTakePassenger(driverId, orderId);
                emitTakePassenger(data);
            }

            @Override
            public void OnCancelListener(String token, String message) {
                // Cancellation is emitted without a connection check, so while disconnected it
                // waits in the send buffer.
                EmitEvent("CancelPassenOrder", serviceJSONObjectPara.getDriverCancelMessage(token, message));
            }

            @Override
            public void OnSendlistener(String token, String message) {

                // A chat message sent while disconnected is dropped without notice. When
                // connected, any older queued message is purged first, so at most one queued
                // SendDriverMessage remains.
                if (!socket.connected()) {
                    return;
                }

                resetSendEvent("SendDriverMessage");
                EmitEvent("SendDriverMessage", serviceJSONObjectPara.getSendDriverMessage(token, message));
            }
        });
    }

    /**
     * Refuses when disconnected, then ignores a repeat while a pickup is pending. Otherwise it
     * sets the flag, purges queued ClickTakePassen packets, emits and starts the countdown that
     * the reply or timeout ends.
     */
    private void emitTakePassenger(JSONObject data) {
        if (!socket.connected()) {
            WebsocketErrorMessageRecorder.record("ClickTakePassen", "Socket連線中斷，無法傳送");
            HashMap<String, String> map = new HashMap<>();
            map.put("success", "false");
            map.put("message", "請再試一次");
            SendBroadcastToUser(BroadcastParameter.CLICK_TAKE_PASSEN_RECEIVE, map);
            return;
        }

        if (socketServiceData.getIsdealingclickTakepassenEmit()) {
            return;
        }

        socketServiceData.setIsdealingclickTakepassenEmit(true);
        resetSendEvent("ClickTakePassen");
        EmitEvent("ClickTakePassen", data);
        emitResultTimeoutManager.startClickTakePassenEmitResultCountDown();
    }

    /**
     * Handles the grab and reject buttons of ordinary orders; the assign, offline and line-up
     * result callbacks do nothing here.
     */
    private void registerOrderReceiver() {
        orderReceivetoServiceReceive = new OrderReceivetoServiceReceive();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.ORDER_RECEIVE_TO_SERVICE, orderReceivetoServiceReceive);

        orderReceivetoServiceReceive.setOnServiceReceiverListener(new OnServiceReceiverListener() {
            @Override
            public void OnRejectbtnLisener(final HashMap<String, String> map) {
                EmitEvent("RejectOrder", serviceJSONObjectPara.getRejectJsonObject(map));
            }

            @Override
            public void OnGrabtbtnLisener(HashMap<String, String> map) {
                Timber.i("========" + map);
                EmitEvent("GrabOrder", serviceJSONObjectPara.getGrabJsonObject(map));
                // The map key is "orderID"; the GrabOrder and GetOrderGrabProgress listeners later
                // remove the same id.
                socketServiceData.addNotReceiveResultOrder(map.get("orderID"));
            }

            @Override
            public void OnAssignBtnLisener() {

            }

            @Override
            public void OnOutLineBtnLisener() {

            }

            @Override
            public void OnLineUpResultLisener() {

            }
        });
    }

    /**
     * Reconnects on request: refreshes the query token, detaches listeners if attached, then
     * connects the same socket object again and re-attaches them.
     */
    private void registerReconnectSocket() {
        reconnectObserver = new Observer() {
            @Override
            public void update(Object data) {
                updateToken();

                if (isConnect) {
                    disconnectSocket();
                }
                connectSocket();
            }
        };

        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.RECONNECT_SOCKET, reconnectObserver);
    }

    /**
     * Emits the driver's position and profile fields; when the stored latitude or longitude is
     * null or "null", fixed fallback coordinates are used instead.
     */
    private void sendGPSLocation() {

        String latitude = saveDriverInfoInApp.getDriverLat("gps_lat");
        String longitude = saveDriverInfoInApp.getDriverLng("gps_lng");
        String account = saveDriverInfoInApp.getDriverInfo("account");
        String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
        int driverStatus = driverStatusManager.getDriverStatus();
        String serviceList = saveDriverInfoInApp.getDriverInfo("serviceList");
        if ((latitude == null || latitude.equals("null"))) {
            latitude = "22.997224";
        }
        if ((longitude == null || longitude.equals("null"))) {
            longitude = "120.211582";
        }

        // Without a stored account there is nothing to identify the driver, so no position is
        // emitted.
        if (account == null || account.equals(null) || account.equals("null")) {
            return;
        }

        checkDriverMove(latitude, longitude, driverStatus);
        Timber.i("*******************狀態" + driverStatus);
        EmitEvent("SendDriverGPS", serviceJSONObjectPara.getSendDriverGPSObject(
                latitude,
                longitude,
                driverStatus,
                account,
                teamCode,
                serviceList,
                saveDriverInfoInApp.getDriverInfo("type"),
                saveDriverInfoInApp.getDriverInfo("mongoTable"),
                saveDriverInfoInApp.getDriverInfo("plan"),
                saveDriverInfoInApp.getDegrees(),
                saveDriverInfoInApp.getSpeed()));
    }

    /**
     * For every status other than 2 it resets ABNORMAL to 0 and ISDELIVER to false and drops
     * checkDriverMove; status 2 only logs.
     */
    private void checkDriverMove(String latitude, String longitude, int driverStatus) {
        if (driverStatus == 2) {

            Timber.i("=====>status == 2");

        } else {
            Timber.i("=====>status != 2");
            ABNORMAL = 0;
            ISDELIVER = false;
            if (checkDriverMove != null) {
                checkDriverMove = null;
            }


        }
    }

    /**
     * All of these are assigned in initEvet and passed by connectSocket and disconnectSocket; they
     * must stay the same objects so that off() can find the listeners that on() attached.
     */
    private Emitter.Listener handling;
    private Emitter.Listener CheckAccount;
    private Emitter.Listener CheckHasNonFinishOrder;
    private Emitter.Listener DatabaseTimeOut;
    private Emitter.Listener LineUpOrder;
    private Emitter.Listener GetOrderInfo;
    private Emitter.Listener LineUpOrderNotify;
    private Emitter.Listener GeneralOrderNotify;
    private Emitter.Listener RejectOrder;
    private Emitter.Listener GrabOrder;
    private Emitter.Listener CancelPassenOrder;
    private Emitter.Listener ClickTakePassen;
    private Emitter.Listener SendDriverMessage;
    private Emitter.Listener ReceivePassenMessage;
    private Emitter.Listener SendFareResultReceive;
    private Emitter.Listener abnormalData;
    private Emitter.Listener SendDriverGPS;
    private Emitter.Listener onConnectError;
    private Emitter.Listener onConnectTimeOut;
    private Emitter.Listener onDisconnect;
    private Emitter.Listener onConnecting;
    private Emitter.Listener onConnect;
    private Emitter.Listener onReconnecting;
    private Emitter.Listener onReconnectAttempt;
    private Emitter.Listener onReconnect;
    private Emitter.Listener onReconnectError;
    private Emitter.Listener onReconnectFailed;
    private Emitter.Listener ClickArriveLocation;
    private Emitter.Listener SendFare;
    private Emitter.Listener ReservationOrderAmount;
    private Emitter.Listener tokenValidError;
    private Emitter.Listener ReservationNotify;
    private Emitter.Listener GetOrderGrabProgress;
    private Emitter.Listener CallAttention;

    private Emitter.Listener GetDriverSocketId;


    /**
     * The Socket.IO Java client calls these listeners on its own event thread, so the broadcasts
     * and startActivity calls below run off the main thread.
     */
    private void initEvet() {

        SendDriverGPS = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                Timber.i("SendDriverGPS" + data);
                try {

                    String temp = data.toString();
                    JSONObject myJSON = new JSONObject(temp);
                    Boolean success = myJSON.getBoolean("success");
                    String message = myJSON.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };

        // Handles ConnectStatus. A "false" success makes the app close the service; any other
        // value reports "connected". On Android, getString also turns a boolean true into the text
        // "true".
        handling = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                if (data.equals("")) {
                    System.out.println("無資料");
                } else {
                    String temp = data.toString();
                    try {
                        Timber.d("handling:" + temp);
                        JSONObject myJSON = new JSONObject(temp);
                        String success = myJSON.getString("success");
                        String message = myJSON.getString("message");
                        Timber.d("JSON-connect-socket:" + success);
                        if (success.equals("false")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("message", "CloseService");
                            SendBroadcastToUser(BroadcastParameter.CLOSE_SERVICE, map);
                            WebsocketErrorMessageRecorder.record("handling", "success == false");
                        } else {
                            Timber.d("JSON-connect:" + success);
                            Timber.d("JSON message:" + message);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("connectStatus", "connected");
                            SendBroadcastToUser(BroadcastParameter.SERVICE_CONNECT_STATUS, map);
                        }
                    } catch (JSONException e) {
                        Timber.d("JSONException" + e);
                        e.printStackTrace();
                    }

                }

            }
        };
        // Tells the user the server's database is down and records the error; the event's payload
        // is not read.
        DatabaseTimeOut = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                HashMap<String, String> map = new HashMap<>();
                map.put("success", "false");
                map.put("message", "目前系統當機中，請告知客服異常！！");
                SendBroadcastToUser(BroadcastParameter.DATABASE_TIMEOUT, map);
                WebsocketErrorMessageRecorder.record("DatabaseTimeOut", "目前系統當機中");
            }
        };
        // Handles a pushed scheduled order. A null conversion drops it. Otherwise the order is
        // tracked as not confirmed, a shiftProgram of "1" switches the driver to TakePassenger,
        // the screen is notified and order details are requested.
        LineUpOrder = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                HashMap<String, String> map = lineUpOrderEvent.covertData(data, saveDriverInfoInApp.getDriverInfo("teamCode"), saveDriverInfoInApp.getDriverInfo("account"));
                if (map == null) {
                    return;
                }

                saveDriverRecordUtilsl.saveDebugBehavior("司機收到排班單" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                notConfirmOrderHandler.addNotConfirmOrderWhenReceiveLineUpOrder(data);
                notConfirmOrderHandler.addAddedLineUpOrder(data);

                if (map.get("shiftProgram").equals("1")) {
                    driverStatusManager.putDriverStatus(DriverStatusParameter.TakePassenger);
                }

                SendForegroundBroadcast(BroadcastParameter.SCHEDUAL_ORDER, map);
                // The GetOrderInfo reply is handled by the GetOrderInfo listener below and then by
                // getOrderEvent.
                EmitEvent("GetOrderInfo", serviceJSONObjectPara.getGetOrderInfoObject(map.get("orderID"), map.get("driverID")));
            }
        };

        // Acts only when the driver status is 1, 3 or 4; for other statuses the order info is
        // ignored. The org.json data is converted to a Gson JsonObject because
        // GetOrderEventAndAction takes that type.
        GetOrderInfo = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    int status = driverStatusManager.getDriverStatus();

                    Timber.i("GetOrderInfo" + data.toString());
                    Timber.i("status======:" + status);

                    if (status == 1 || status == 4 || status == 3) {
                        JsonObject returnOrderinfo = new Gson().fromJson(data.toString(), JsonObject.class);
                        String account = saveDriverInfoInApp.getDriverInfo("account");
                        String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
                        getOrderEvent.GetOrderEventAndAction(returnOrderinfo, account, teamCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };


        // Stops the countdown and clears the flag before parsing, so a malformed reply still
        // releases the button. If "message" is missing an empty message is sent; if "success" is
        // also missing, "false" is sent with the exception text.
        LineUpOrderNotify = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                saveDriverRecordUtilsl.saveDebugBehavior("司機收到確認排班單結果" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                JSONObject data = (JSONObject) args[0];

                emitResultTimeoutManager.stopLineUpOrderNotifyEmitResultCountDown();
                socketServiceData.setIsdealingLineUpOrderNotify(false);
                notConfirmOrderHandler.removeNotConfirmOrderWhenReceiveLineUpOrderNotify(data);

                try {
                    Timber.i("LineUpOrderNotify-receive:" + data);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("success", data.getString("success"));
                    map.put("message", data.getString("message"));
                    SendBroadcastToUser(BroadcastParameter.LINEUP_ORDER_NOTIFY_RECEIVE, map);
                } catch (Exception e) {
                    Timber.d("RejectOrder error:" + e);
                    e.printStackTrace();
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("success", data.getString("success"));
                        map.put("message", "");
                        SendBroadcastToUser(BroadcastParameter.LINEUP_ORDER_NOTIFY_RECEIVE, map);
                    } catch (Exception exception) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("success", "false");
                        map.put("message", exception.getMessage());
                        SendBroadcastToUser(BroadcastParameter.LINEUP_ORDER_NOTIFY_RECEIVE, map);
                    }
                }
            }
        };

        // Same release-then-parse handling as LineUpOrderNotify, for the general-order
        // confirmation result and its broadcast key.
        GeneralOrderNotify = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                saveDriverRecordUtilsl.saveDebugBehavior("司機收到確認立即單結果" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                JSONObject data = (JSONObject) args[0];

                emitResultTimeoutManager.stopGeneralOrderNotifyEmitTimout();
                socketServiceData.setIsdealingGeneralOrderNotify(false);
                notConfirmOrderHandler.removeNotConfirmOrderWhenReceiveGeneralOrderNotify(data);

                try {
                    Timber.d("GeneralOrderNotify-receive:============>" + data);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("success", data.getString("success"));
                    map.put("message", data.getString("message"));
                    SendBroadcastToUser(BroadcastParameter.GENERAL_ORDER_NOTIFY_RECEIVE, map);
                } catch (Exception e) {
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("success", data.getString("success"));
                        map.put("message", "");
                        SendBroadcastToUser(BroadcastParameter.GENERAL_ORDER_NOTIFY_RECEIVE, map);
                    } catch (Exception exception) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("success", "false");
                        map.put("message", exception.getMessage());
                        SendBroadcastToUser(BroadcastParameter.GENERAL_ORDER_NOTIFY_RECEIVE, map);
                    }
                }

            }
        };


        // Forwards only the success value of a rejection; a reply without "success" is logged and
        // nothing is broadcast.
        RejectOrder = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    Timber.i("RejectOrder-receive:" + data);
                    String success;
                    success = data.getString("success");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("success", success);
                    Timber.d("HideTest:  isRejectOrdertrue");
                    SendBroadcastToUser(BroadcastParameter.ServicetoRejectReceive, map);
                } catch (JSONException e) {
                    Timber.d("RejectOrder error:" + e);
                    e.printStackTrace();
                }


            }
        };


        // Handles a grab result: records the not-confirmed entry, converts the data, removes the
        // order from the awaiting set and sends the result to the grab screen through
        // ServiceBroadcastSubject. Any exception is printed and no broadcast goes out.
        GrabOrder = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    Timber.i("GrabOrder-receive:" + data);
                    saveDriverRecordUtilsl.saveDebugBehavior("司機收到搶單結果" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    notConfirmOrderHandler.addNotConfirmOrderWhenGrabSuccess(data);
                    notConfirmOrderHandler.addAddedGeneralOrder(data);

                    String account = saveDriverInfoInApp.getDriverInfo("account");
                    String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
                    HashMap<String, String> map = grabOrderEvent.grabOrderInfo(data, account, teamCode);

                    // Falls back to "" when the map lacks a usable "orderID", so the removal below
                    // then matches no waiting order.
                    String orderId = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(map, "orderID", "");
                    // Removing the id here means a later GetOrderGrabProgress reply for the same
                    // order is ignored, so the screen gets only one result.
                    socketServiceData.removeNotReceiveResultOrder(orderId);

                    if (map.get("strategyName").equals("預載詢")) {
                        SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.SERVICE_TO_GRAB_RECEIVE, map);
                    } else {
                        if (map == null) {
                            return;
                        }
                        SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.SERVICE_TO_GRAB_RECEIVE, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        CancelPassenOrder = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                Timber.i("CancelPassen-receive:" + data);
            }
        };

        // Same release-then-parse handling as the confirmation listeners, reporting the pickup
        // result on CLICK_TAKE_PASSEN_RECEIVE.
        ClickTakePassen = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];

                emitResultTimeoutManager.stopClickTakePassenEmitResultCountDown();
                socketServiceData.setIsdealingclickTakepassenEmit(false);

                try {
                    Timber.i("ClickTakePassen-receive:" + data);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("success", data.getString("success"));
                    map.put("message", data.getString("message"));
                    SendBroadcastToUser(BroadcastParameter.CLICK_TAKE_PASSEN_RECEIVE, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("success", data.getString("success"));
                        map.put("message", "");
                        SendBroadcastToUser(BroadcastParameter.CLICK_TAKE_PASSEN_RECEIVE, map);
                    } catch (Exception exception) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("success", "false");
                        map.put("message", exception.getMessage());
                        SendBroadcastToUser(BroadcastParameter.CLICK_TAKE_PASSEN_RECEIVE, map);
                    }
                }

            }
        };

        SendDriverMessage = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    Timber.i("SendMessage-receive:" + data);
                    String success, result;


                    success = data.getString("success");
                    result = data.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };

        // Removes the not-confirmed entry first when the message is a cancellation, then converts
        // the message using the current passenger order id and driver status; a null conversion is
        // not forwarded.
        ReceivePassenMessage = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    saveDriverRecordUtilsl.saveDebugBehavior("司機收到訊息" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    notConfirmOrderHandler.removeNotConfirmOrderIfCancelled(data);

                    int status = driverStatusManager.getDriverStatus();
                    String orderID = savePassengerInfoInApp.getPassengerInfo("orderID");
                    HashMap<String, String> map = receiveServerMessageEvent.ReceiveServerMessage(data, orderID, status);

                    if (map == null) {
                        return;
                    }

                    SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.PASSENGER_MESSAGE, map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };

        // Produces the fare check result with type CheckFareCorrect. When success is "true" the
        // reply must also carry needToReLogin readable as a boolean; otherwise getBoolean throws
        // and nothing is broadcast.
        SendFareResultReceive = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    Timber.i("SendFareResult-receive:" + data);
                    HashMap<String, String> map = new HashMap<String, String>();
                    String success = data.getString("success");
                    String message = data.getString("message");
                    String needToReLogin = "false";
                    // Example: {"success":true,"message":"ok","needToReLogin":false} gives type
                    // CheckFareCorrect, success "true", message "ok" and needToReLogin "false"; a
                    // failed reply always carries needToReLogin "false".
                    if (success.equals("true")) {
                        needToReLogin = String.valueOf(data.getBoolean("needToReLogin"));
                    }
                    saveDriverRecordUtilsl.saveDebugBehavior("收到金額回覆(SendFareResultReceive)");
                    map.put("type", "CheckFareCorrect");
                    map.put("success", success);
                    map.put("message", message);
                    map.put("needToReLogin", needToReLogin);
                    SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.SendFareResult, map);

                } catch (JSONException e) {
                    Timber.d("SendFareResult:" + e);
                    e.printStackTrace();
                }
            }
        };

        abnormalData = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                Timber.i("ClickArrive-receive:" + data);
            }
        };

        // Releases the arrival flag and countdown before parsing, then reports the result on
        // ARRIVE_SERVICE_RESULT with the same fallbacks as the other reply listeners.
        ClickArriveLocation = new Emitter.Listener() {
            @Override
            public void call(Object... args) {

                emitResultTimeoutManager.stopClickArriveLocationEmitResultCountDown();
                socketServiceData.setIsdealingclickArriveLocationEmit(false);

                JSONObject data = (JSONObject) args[0];
                try {
                    Timber.i("ClickArrive-receive:" + data);
                    String success, result;
                    success = data.getString("success");
                    result = data.getString("message");
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("success", success);
                    map.put("message", result);
                    SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.ARRIVE_SERVICE_RESULT, map);
                } catch (JSONException e) {
                    Timber.d("JSONException:ClickArriveLocation error");
                    e.printStackTrace();
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("success", data.getString("success"));
                        map.put("message", "");
                        SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.ARRIVE_SERVICE_RESULT, map);
                    } catch (Exception exception) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("success", "false");
                        map.put("message", exception.getMessage());
                        SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.ARRIVE_SERVICE_RESULT, map);
                    }
                }

            }
        };

        // Acknowledges that the fare was received, with type CheckSendSuccess matching the timeout
        // and disconnected paths; the fare check itself arrives separately on SendFareResult.
        SendFare = new Emitter.Listener() {
            @Override
            public void call(Object... args) {

                emitResultTimeoutManager.stopSendFareEmitResultCountDown();
                socketServiceData.setIsdealingSendFareEmit(false);

                JSONObject data = (JSONObject) args[0];
                try {
                    Timber.i("SendFare-receive:" + data);
                    HashMap<String, String> map = new HashMap<>();
                    String success, message;

                    success = data.getString("success");
                    message = data.getString("message");
                    map.put("type", "CheckSendSuccess");
                    map.put("success", success);
                    map.put("message", message);
                    SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.SendFareResult, map);
                } catch (JSONException e) {
                    Timber.d("JSONException:SendFare error");
                    e.printStackTrace();

                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "CheckSendSuccess");
                        map.put("success", data.getString("success"));
                        map.put("message", "");
                        SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.SendFareResult, map);
                    } catch (Exception exception) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "CheckSendSuccess");
                        map.put("success", "false");
                        map.put("message", exception.getMessage());
                        SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.SendFareResult, map);
                    }
                }

            }
        };

        // Forwards the amount only when success is true; a missing field or wrong type is silently
        // ignored, so registered callbacks keep their last value.
        ReservationOrderAmount = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject data = (JSONObject) args[0];
                    Boolean success = data.getBoolean("success");
                    if (success) {
                        int amount = data.getInt("amount");
                        NotifyReservationAmount(amount);
                    }
                } catch (Exception ex) {

                }
            }
        };


        // Reservation notices are nested JSON strings: "result" holds an object whose
        // "reservationData" holds an object with "teamCode" and an "info" string. A notice must
        // pass the team, blacklist, service list, ability and instance checks before its screen
        // opens.
        ReservationNotify = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    Timber.i("ReservationNotify-receive:" + data);
                    String results, reservationDate, info;
                    results = (String) data.getString("result");
                    JSONObject resultObject = new JSONObject(results);
                    reservationDate = (String) resultObject.getString("reservationData");
                    JSONObject reservationData = new JSONObject(reservationDate);
                    // Notices for other teams return before the receipt is recorded, so only
                    // same-team notices appear in notifyReceiveRecorder.
                    if (!reservationData.getString("teamCode").equals(saveDriverInfoInApp.getDriverInfo("teamCode"))) {
                        return;
                    }

                    notifyReceiveRecorder.recordReservationNotifyReceived(data);
                    info = (String) reservationData.getString("info");
                    ReservationPara temp = parseReservation(info);

                    // A failure while checking the blacklist is only printed, so the notice still
                    // goes on to the service-list check.
                    try {
                        String blackList = temp.getBlackList();
                        String callNumber = saveDriverInfoInApp.getDriverInfo("callNumber");
                        Timber.i("serviceList-blakc" + blackList + ",");
                        if (checkBlackIdentity(blackList, callNumber)) {
                            saveDriverRecordUtilsl.saveDebugBehavior("預約單通知無法顯示 - 司機在黑名單內");
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    String serviceList = temp.getServiceList();
                    Timber.i("serviceList-blakc" + serviceList + ",");
                    String sericeListOfDriver = saveDriverInfoInApp.getDriverInfo("serviceList");
                    // A true result means the driver lacks at least one required service, so the
                    // notice is suppressed and logged.
                    if (checkServiceListIdentity(serviceList, sericeListOfDriver)) {
                        saveDriverRecordUtilsl.saveDebugBehavior("預約單通知無法顯示 - 服務項目不符");
                        return;
                    }

                    if(!appFunctionAbilityChecker.checkIsEnableToReceiveReservationOrder()){
                        return;
                    }

                    // An outdated instance destroys itself here, after the filters above but
                    // before any screen is opened.
                    if (getCreatedTime() != getSaveCreatedTime()) {
                        doDestroy();
                        saveDriverRecordUtilsl.saveDebugBehavior("預約單通知無法顯示 - Error (1)");
                        return;
                    }

                    Intent intent;
                    // A callMethod of 6 opens the airport reservation screen; every other value
                    // opens the standard one with the same extras.
                    if (temp.getCallMethod() == 6) {
                        intent = new Intent(SocketService.this, AirportReservationNotificationActivity.class);
                    } else {
                        intent = new Intent(SocketService.this, ReservationNotificationActivity.class);
                    }
                    intent.putExtra("TIME", temp.getReservationTime());
                    intent.putExtra("LOCATION", temp.getOnLocation());
                    intent.putExtra("ID", temp.getId());
                    intent.putExtra("METHOD", temp.getCallMethod());
                    intent.putExtra("TEAM_SERVICE_NAME", temp.getTeamServiceName());
                    intent.putExtra("ON_LOCATION_NOTE", temp.getOnLocationNote());
                    intent.putExtra("PASSENGER_NOTE", temp.getPassengerNote());
                    intent.putExtra("OFF_LOCATION", temp.getOffLocation());
                    intent.putExtra("CARS",temp.getCars());
                    intent.putExtra("CAR_ORDER",temp.getDisplay());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } catch (JSONException e) {
                    Timber.d("JSONException:reservation error");
                    e.printStackTrace();
                    saveDriverRecordUtilsl.saveDebugBehavior("預約單通知無法顯示 - Error (2)" + e.getMessage());
                }


            }
        };

        // Reports "disconnected" on every connection error; the error text is only logged.
        onConnectError = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                String e = "";
                try {
                    if (args.length > 0) {
                        e = args[0].toString();
                    }
                    Timber.i("onDisconnectError");
                    Timber.i("onDisconnectError" + e);
                    Timber.d("ConnectTest connectError" + e);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("connectStatus", "disconnected");
                    SendBroadcastToUser(BroadcastParameter.SERVICE_CONNECT_STATUS, map);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Timber.d("ConnectTest connectError");
                }

            }
        };

        // Compares the device code the server reports with this device's stored UUID. A missing or
        // "null" code is ignored, a different code opens the multiple-login alarm and stops the
        // shift-removal retry, and an equal code is only logged.
        CheckAccount = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject data = (JSONObject) args[0];
                    data.getString("success");
                    String deviceCode = data.getString("deviceCode");
                    Timber.i(deviceCode);
                    saveDriverRecordUtilsl.saveReceiveBehavior("收到檢查帳號資訊");
                    if (deviceCode == null || deviceCode.equals("null")) {
                        return;
                    }

                    if (!deviceCode.equals(saveDriverInfoInApp.getDriverInfo("UUID"))) {
                        Timber.i("checkAccount" + data);
                        Timber.i("checkAccount" + saveDriverInfoInApp.getDriverInfo("UUID"));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("success", "true");
                        ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance().stopRemoveShiftFailureRetry();
                        startActivity(new Intent(SocketService.this, LoginMultipleTimeAlarmActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        Timber.i("checkAccountErro" + data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Stores the server's unfinished-order list: updates the reservation alarms, converts the
        // list into reservation and instant events, caches both for the throttled path of
        // EmitGetUnFinishedOrder and notifies the reservation event first. Failures are silently
        // ignored.
        CheckHasNonFinishOrder = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject data = (JSONObject) args[0];
                    Boolean success = data.getBoolean("success");
                    Timber.d("CheckHasNonFinishOrder" + data);
                    if (success) {
                        JSONArray result = data.getJSONArray("result");
                        reservationOrderAlarm.UpdateReservationOrderAlarm(result);

                        UnFinishedOrderEvent reservationUnFinishedOrderEvent = unFinishOrderNotifyConverter.ConvertUnFinishedReservationOrder(result);
                        UnFinishedOrderEvent instantOrderEvent = unFinishOrderNotifyConverter.ConvertUnFinishedOrder(result);

                        checkUnFinishedOrderHandler.setReservationUnfinishedOrderCache(reservationUnFinishedOrderEvent);
                        checkUnFinishedOrderHandler.setInstantUnfinishedOrderCache(instantOrderEvent);

                        if (reservationUnFinishedOrderEvent instanceof UnFinishedOrderEvent.ReservationUnFinishedEvent) {
                            evenRegisterManager.NotifyUnFinishedOrder(reservationUnFinishedOrderEvent);
                        } else if (instantOrderEvent instanceof UnFinishedOrderEvent.InstantOrderUnFinishedEvent) {
                            evenRegisterManager.NotifyUnFinishedOrder(instantOrderEvent);
                        }
                    }
                } catch (Exception ex) {

                }
            }
        };

        // Missing fields become "". The progress is forwarded only while the order still waits for
        // its grab result, and the id is then removed, so each grab forwards at most one progress
        // report.
        GetOrderGrabProgress = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject data = (JSONObject) args[0];
                    String orderId = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(data, "orderId", "");
                    String orderStatus = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(data, "orderStatus", "");
                    String driverCallNumber = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(data, "driverCallNumber", "");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("orderStatus", orderStatus);
                    map.put("driverCallNumber", driverCallNumber);
                    if (socketServiceData.checkOrderIsNotReceive(orderId)) {
                        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.GET_ORDER_GRAB_PROCESS_RECEIVED, map);
                        socketServiceData.removeNotReceiveResultOrder(orderId);
                    }
                } catch (Exception ex) {

                }
            }
        };

        // Expects {"socketId":{"socketId":"..."}}; an empty inner id means the server has no
        // session for this driver and triggers reconnectWebSocket. A missing or malformed payload
        // is ignored.
        GetDriverSocketId = new Emitter.Listener() {
            @Override
            public void call(Object... data) {
                try {
                    JSONObject json = (JSONObject) data[0];
                    String socketId = json.getJSONObject("socketId").getString("socketId");

                    if (socketId.isEmpty()) {

                        reconnectWebSocket();
                    }
                } catch (Exception ex) {

                }

            }
        };

        // Only logs; a payload that is missing or not a JSONObject is caught and logged without a
        // payload.
        onConnectTimeOut = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject data = (JSONObject) args[0];
                    Timber.d("ConnectTest connectTimeOut" + args[0]);
                    Timber.i("onConnectTimeOut" + args[0] + data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.d("ConnectTest connectTimeOut");
                }
            }
        };

        // Reports "disconnected" to the UI; if no reason argument is passed, args[0] throws before
        // the broadcast and only the catch log runs.
        onDisconnect = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                try {
                    Timber.i("onDisconnect");
                    Timber.d("ConnectTest disconnect" + args[0]);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("connectStatus", "disconnected");
                    SendBroadcastToUser(BroadcastParameter.SERVICE_CONNECT_STATUS, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.d("ConnectTest disconnect");
                }
            }
        };

        // This listener and the reconnect listeners below only log, with the first argument when
        // there is one.
        onConnecting = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    Timber.d("ConnectTest connecting" + args[0]);
                } else {
                    Timber.d("ConnectTest connecting");
                }

            }
        };

        // Reports "connected" each time the transport connects, including after automatic
        // reconnections.
        onConnect = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                if (args.length > 0) {
                    Timber.d("ConnectTest connect" + args[0]);
                } else {
                    Timber.d("ConnectTest connect");
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("connectStatus", "connected");
                SendBroadcastToUser(BroadcastParameter.SERVICE_CONNECT_STATUS, map);
            }
        };

        onReconnecting = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    Timber.d("ConnectTest reconnecting" + args[0]);
                } else {
                    Timber.d("ConnectTest reconnecting");
                }
            }
        };

        onReconnectAttempt = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    Timber.d("ConnectTest reconnectAttempt" + args[0]);
                } else {
                    Timber.d("ConnectTest reconnectAttempt");
                }
            }
        };

        onReconnect = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                if (args.length > 0) {
                    Timber.d("ConnectTest reconnect" + args[0]);
                } else {
                    Timber.d("ConnectTest reconnect");
                }
            }
        };

        onReconnectError = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    Timber.d("ConnectTest reconnectError" + args[0]);
                } else {
                    Timber.d("ConnectTest reconnectError");
                }
            }
        };

        onReconnectFailed = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    Timber.d("ConnectTest reconnectFailed" + args[0]);
                } else {
                    Timber.d("ConnectTest reconnectFailed");
                }
            }
        };

        // Closes the service with the same token-expired message that the GPS callback uses.
        tokenValidError = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                WebsocketErrorMessageRecorder.record("tokenValidError", "token 過期");
                Timber.d("tokenValidError" + args);
                HashMap<String, String> map = new HashMap<>();
                map.put("message", "token過期");
                SendBroadcastToUser(BroadcastParameter.CLOSE_SERVICE, map);
            }
        };

        // Handles server notices. The stamp check comes first; "result" is a JSON string with
        // title and content. The title 停權訊息 forwards the parsed suspension period and reason. Any
        // other title is suppressed when "closeNotify" is true, and otherwise chosen by the
        // switch.
        CallAttention = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (getCreatedTime() != getSaveCreatedTime()) {
                    doDestroy();
                    return;
                }
                try {
                    JSONObject data = (JSONObject) args[0];
                    String result = data.getString("result");
                    Timber.i("========CallAttention" + result);
                    JSONObject dataObject = new JSONObject(result);
                    String title = dataObject.getString("title");
                    String content = dataObject.getString("content");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", title);
                    map.put("content", content);

                    if (title.equals("停權訊息")) {
                        JSONObject jsonObject = new JSONObject(content);
                        String startDate = jsonObject.getString("startTime");
                        String endDate = jsonObject.getString("endTime");
                        String reason = jsonObject.getString("message");
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("startTime", startDate);
                        maps.put("endTime", endDate);
                        maps.put("reason", reason);
                        SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.Suspend_message, maps);
                    } else {
                        // The suspension notice is handled above this line, so the user setting
                        // can hide every other notice but not that one.
                        if (notifiSettings.getBoolean("closeNotify", false)) return;
                        switch (title) {
                            // The first two titles both open RemindTranslucentActivity with TIME,
                            // LOCATION and ID parsed from the content JSON.
                            case "預約單已配對":
                                JSONObject onLocationmessage = new JSONObject(content);
                                String onLocation = onLocationmessage.getString("onLocation");
                                String orderid = onLocationmessage.getString("id");
                                String reservationTime = onLocationmessage.getString("reservationTime");
                                Intent remindintent = new Intent(SocketService.this, RemindTranslucentActivity.class);
                                remindintent.putExtra("TIME", reservationTime);
                                remindintent.putExtra("LOCATION", onLocation);
                                remindintent.putExtra("ID", orderid);
                                startActivity(remindintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                            case "配對取消":
                                JSONObject cancellation = new JSONObject(content);
                                String message1 = cancellation.getString("onLocation");
                                String orderid1 = cancellation.getString("id");
                                String reservationTime1 = cancellation.getString("reservationTime");
                                Intent yuorderintent1 = new Intent(SocketService.this, RemindTranslucentActivity.class);
                                yuorderintent1.putExtra("TIME", reservationTime1);
                                yuorderintent1.putExtra("LOCATION", message1);
                                yuorderintent1.putExtra("ID", orderid1);
                                startActivity(yuorderintent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                            case "車隊指定預約單":
                                JSONObject yuorder = new JSONObject(content);
                                String message = yuorder.getString("onLocation");
                                Timber.i("onLocation:" + message);
                                String orderid2 = yuorder.getString("id");
                                String reservationTime2 = yuorder.getString("reservationTime");
                                Intent yuorderintent = new Intent(SocketService.this, DesignationTranslucentActivity.class);
                                yuorderintent.putExtra("TIME", reservationTime2);
                                yuorderintent.putExtra("LOCATION", message);
                                yuorderintent.putExtra("ID", orderid2);
                                startActivity(yuorderintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                            case "乘客預約取消":
                                JSONObject message1Object = new JSONObject(content);
                                String message11 = message1Object.getString("onLocation");
                                String callNumber = message1Object.getString("id");

                                String message2 = message1Object.getString("reservationTime");
                                // While a passenger is on board, the cancellation goes to the
                                // running screen as a Cancel_Reserve_Order update with TYPE
                                // "Passenger" instead of opening an overlay activity.
                                if (driverTakingPassengerTagManager.checkIsTakingPassenger()) {
                                    HashMap<String, String> cancelPassengerTagminentaskmap = new HashMap<>();
                                    cancelPassengerTagminentaskmap.put("TIME", message2);
                                    cancelPassengerTagminentaskmap.put("LOCATION", message11);
                                    cancelPassengerTagminentaskmap.put("ID", callNumber);
                                    cancelPassengerTagminentaskmap.put("TYPE", "Passenger");
                                    SendBroadcastToUserByServiceBroadcastSubject(BroadcastParameter.Cancel_Reserve_Order, cancelPassengerTagminentaskmap);
                                } else {
                                    Intent message1Intent = new Intent(SocketService.this, PassengerCancelTranslucentActivity.class);
                                    message1Intent.putExtra("TIME", message2);
                                    message1Intent.putExtra("LOCATION", message11);
                                    message1Intent.putExtra("ID", callNumber);
                                    startActivity(message1Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                                break;
                            // These two titles are accepted and deliberately produce nothing.
                            case "最新消息":
                                break;

                            case "客服訊息":
                                break;

                            case "企業簽單結帳完成":
                                SendBroadcastToUser(BroadcastParameter.Enterprise_message, map);
                                break;
                            // Any unlisted title opens PaymentDialogActivity with the raw title
                            // and content, started from the application context with
                            // FLAG_ACTIVITY_NEW_TASK.
                            default:
                                Intent intent = new Intent(SocketService.this, PaymentDialogActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", title);
                                bundle.putString("content", content);
                                intent.putExtras(bundle);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplication().startActivity(intent);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Sends a platform broadcast limited to this app's package, with the map as the serializable
     * extra "map"; like the other two helpers it first destroys an outdated instance instead of
     * sending.
     */
    private void SendForegroundBroadcast(String event, HashMap<String, String> map) {
        if (getCreatedTime() != getSaveCreatedTime()) {
            doDestroy();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(event);
        intent.setPackage(getPackageName());
        intent.putExtra("map", map);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendBroadcast(intent);
    }

    /**
     * Uses the in-process ServiceBroadcastSubject for observers registered under the event key,
     * after the same outdated-instance check.
     */
    private void SendBroadcastToUserByServiceBroadcastSubject(String event, HashMap<String, String> map) {
        if (getCreatedTime() != getSaveCreatedTime()) {
            doDestroy();
            return;
        }

        ServiceBroadcastSubject.INSTANCE.UpdateData(event, map);
    }

    /**
     * Uses the app's BroadcastManager; the three helpers differ only in the channel, so a receiver
     * must listen on the channel each event uses.
     */
    private void SendBroadcastToUser(String event, HashMap<String, String> map) {
        if (getCreatedTime() != getSaveCreatedTime()) {
            doDestroy();
            return;
        }
        BroadcastManager.getInstance(this).sendBroadcast(event, map);

    }

    /**
     * id, onLocation, reservationTime, key and callMethod are required and throw JSONException
     * when missing, which ReservationNotify logs as Error (2). The other fields fall back to
     * defaults: fixed text for offLocation, -1 for cars and "" for the text fields.
     */
    private ReservationPara parseReservation(String info) throws JSONException {
        JSONObject myJSON = new JSONObject(info);
        ReservationPara temp = new ReservationPara();
        temp.setId(myJSON.getString("id"));
        temp.setOnLocation(myJSON.getString("onLocation"));
        temp.setReservationTime(myJSON.getString("reservationTime"));
        temp.setKey(myJSON.getString("key"));
        temp.setCallMethod(myJSON.getInt("callMethod"));

        if (!myJSON.isNull("offLocation")) {
            temp.setOffLocation(myJSON.getString("offLocation"));
        } else {
            temp.setOffLocation("沒有提供下車地址");
        }

        if (!myJSON.isNull("cars")) {
            temp.setCars(myJSON.getInt("cars"));
        } else {
            temp.setCars(-1);
        }

        if (!myJSON.isNull("display")) {
            temp.setDisplay(myJSON.getString("display"));
        } else {
            temp.setDisplay("");
        }

        if (!myJSON.isNull("teamServiceName")) {
            temp.setTeamServiceName(myJSON.getString("teamServiceName"));
        } else {
            temp.setTeamServiceName("");
        }

        if (!myJSON.isNull("onLocationNote")) {
            temp.setOnLocationNote(myJSON.getString("onLocationNote"));
        } else {
            temp.setOnLocationNote("");
        }

        if (!myJSON.isNull("passengerNote")) {
            temp.setPassengerNote(myJSON.getString("passengerNote"));
        } else {
            temp.setPassengerNote("");
        }

        // Uses has() rather than isNull(), so an explicit JSON null reaches getString, which on
        // Android returns "null"; an absent key is also set to "null", and the checks below treat
        // both as no restriction.
        if (myJSON.has("backList")) {
            temp.setBlackList(myJSON.getString("backList"));
        } else {
            temp.setBlackList("null");
        }

        if (myJSON.has("serviceList")) {
            temp.setServiceList(myJSON.getString("serviceList"));
        } else {
            temp.setServiceList("null");
        }

        return temp;
    }

    // true when the driver lacks any service the reservation requires
    private Boolean checkServiceListIdentity(String serviceList, String sericeListOfDriver) {

        // Example: required "A,B" against driver "A,C" gives matchCount 1 of 2, so the result is
        // true and the notice is hidden. Each required entry must equal a whole driver entry; an
        // empty entry (the server sends "" for no requirement) counts as met.
        int matchCount = 0;

        // "null" from parseReservation means no service requirement, so the notice is not blocked.
        if (serviceList.equals("null")) {
            return false;
        } else {
            String[] servicelistArray = serviceList.split(",");
            String[] driverServiceArray = sericeListOfDriver.split(",");
            for (int i = 0; i < servicelistArray.length; i++) {

                if (servicelistArray[i].trim().isEmpty() || containsService(driverServiceArray, servicelistArray[i])) {
                    matchCount++;
                }
            }

            // Any required entry not found in the driver's list blocks the notice.
            if (matchCount != servicelistArray.length) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both sides are trimmed before comparing, so " A" matches "A", while "A" does not match "AB".
     */
    private boolean containsService(String[] services, String service) {
        for (String s : services) {
            if (s.trim().equals(service.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the account code equals a whole entry of the comma-separated blacklist, so "12"
     * does not match a list holding "123". "null" means no blacklist.
     */
    private Boolean checkBlackIdentity(String blackList, String accountCode) {
        if (blackList.equals("null")) {
            return false;
        } else {
            // Example: blacklist "7, 12 ,30" with accountCode "12" returns true after trimming, so
            // the reservation notice is hidden.
            if (containsService(blackList.split(","), accountCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tears down the connection, foreground state, GPS tasks, receivers and sensors. It runs from
     * onDestroy and from the stamp checks, so it can run more than once. A throw in any step skips
     * the remaining steps without notice.
     */
    private void doDestroy() {
        Timber.d("SocketDestroy    doDestroy()" + this);
        try {
            LoginMultipleTimeHandler.unRegisterLoginMultipleTime(loginMultipleTimeObserver);
            // Returns early when already disconnected, so a second doDestroy does not detach
            // listeners twice.
            disconnectSocket();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Passing true also removes the foreground notification.
                stopForeground(true);
            }
            // The tasks re-post themselves, so removing their pending callbacks is what stops both
            // GPS loops.
            sendDriverGpsHandler.removeCallbacks(fifteenSecondPeriodTask);
            if (fifteenSecondPeriodTask != null) {
                fifteenSecondPeriodTask = null;
            }

            sendDriverGpsHandler.removeCallbacks(thirtySecondPeriodTask);
            if (thirtySecondPeriodTask != null) {
                thirtySecondPeriodTask = null;
            }
            unregister();
            // Nulling directionUtils keeps a repeated doDestroy from unregistering the sensors
            // twice.
            if (directionUtils != null) {
                directionUtils.unregisterSensor();
                directionUtils = null;
            }
        } catch (Exception ex) {

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.i("=====socket service: onDestroy");
        ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance().pauseRemoveShiftFailureRetry();
        // Cancels every pending emit countdown first, so no timeout runnable broadcasts after the
        // service is gone.
        emitResultTimeoutManager.cancelAllTimeoutCountDown();
        doDestroy();
    }
}

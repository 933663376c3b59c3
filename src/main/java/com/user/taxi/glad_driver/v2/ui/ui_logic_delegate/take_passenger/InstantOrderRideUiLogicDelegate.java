/*
 * Runs the screen logic for one instant ride order, from the arrival countdown through pick-up to
 * drop-off or fare entry. All view work goes through IInstantOrderRideUiOps, and storage,
 * presenters and dialogs come from InstantOrderRideViewEnv. onCreate starts location updates,
 * registers receivers, binds the buttons and starts the polling and countdown timers, then opens
 * the socket service after a delay. Button listeners run a server health check before each
 * broadcast, and the socket or broadcast results come back through registered receivers that move
 * the UI on. Shared fields such as Flag, isStartCheckHealth and refreshTranscationInfo gate
 * actions across these callbacks. onDestroy, and onPause or onStop while the page is closing, run
 * doDestroy, whose one-time flag keeps teardown to a single pass.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.user.taxi.glad_driver.Adapter.TakeOrderInArrivingAdapter;
import com.user.taxi.glad_driver.ApiModel.CheckAppHealth.CheckAppHealthResult;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandler;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast.SocketEmitReceiveCallBack;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.LocationPermissionGrantedCallback;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.OnMessageListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.CancelReservationListener;
import com.user.taxi.glad_driver.BroadcastReceive.SendArriveLocationResult.ArriveResultListener;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.OnServiceFirebaseListener;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenListener;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.TimeToTextUtils;
import com.user.taxi.glad_driver.Tool.TimerListener;
import com.user.taxi.glad_driver.View.ArrivingLocationView;
import com.user.taxi.glad_driver.View.Order.ReceiveCloseSocketView;
import com.user.taxi.glad_driver.View.RemoveDriverShiftView;
import com.user.taxi.glad_driver.View.SaveDriverBehavior.RecordDriverAbnormalView;
import com.user.taxi.glad_driver.View.SuspendReceiveView;
import com.user.taxi.glad_driver.View.TakePassenger.GetOrderConditionView;
import com.user.taxi.glad_driver.View.TakePassenger.RefreshTransactionView;
import com.user.taxi.glad_driver.View.TakePassenger.SendArriveOnLocationToServiceView;
import com.user.taxi.glad_driver.View.TakePassenger.SendNotSeePassengerToServiceView;
import com.user.taxi.glad_driver.View.TakePassenger.SendServiceMessageView;
import com.user.taxi.glad_driver.View.TakePassengerNoteView;
import com.user.taxi.glad_driver.v2.domain.logic.driver_distance.CalculateTwoPointsDistance;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_paramerter.InstantOrderRideParameter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic.InstantOrderAutoUploadFareLogic;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic.InstantOrderManualInputFareLogic;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic.InstantOrderMeterNotificationLogicManager;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic.InstantOrderRideBasicFunction;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic.InstantOrderRideLeavePageLogic;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic.InstantOrderRideNetWorkConnectionManager;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic.InstantOrderSetFareLogic;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic.InstantOrderUploadFareLogicManager;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride.InstantOrderRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IInstantOrderRideUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.BroadcastActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DriverCancelOrderConfirmListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DriverMessageConfirmListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ServiceConnectedListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.UiThreadExecutor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * Serves as the map-ready callback, as the view that receives Firebase order notices, and as the
 * delegate the page forwards its lifecycle, back and menu events to. Each callback field below is
 * an anonymous listener handed to a presenter, a receiver or uiOps. Those listeners reach back
 * into this delegate's shared fields.
 */
public class InstantOrderRideUiLogicDelegate implements OnMapReadyCallback, ReceiveFirebaseCalledOrderInfoView,IInstantOrderRideUiLogicDelegate {

    private IInstantOrderRideUiOps uiOps;
    private InstantOrderRideViewEnv env;
    /**
     * Built in the field initializer, so it already exists when the constructor passes it to the
     * manual fare logic and the meter notification manager. Those collaborators and this class
     * read and write the same instance, including the passenger comment, platform and meter data.
     */
    private InstantOrderRideParameter instantOrderRideParameter = new InstantOrderRideParameter();

    /**
     * Built first in the constructor, because the leave-page logic takes it as an argument.
     */
    private InstantOrderRideBasicFunction instantOrderRideBasicFunction;
    private InstantOrderRideNetWorkConnectionManager instantOrderRideNetWorkConnectionManager;
    private InstantOrderRideLeavePageLogic instantOrderRideLeavePageLogic;


    /**
     * Order and location fields are filled by intentdata from saved passenger info during
     * onCreate. They stay null until then, and also if reading throws.
     */
    private String orderID;
    private String onGPS;
    private String onLocation,offLocation,offGPS;
    private String remark;


    /**
     * Number of seconds the driver is past the expected arrival time. It is seeded in
     * calculateArriveAndLateTime and raised by one on each run of the over-time task.
     */
    private int countTime = 0;
    /**
     * Set once the passenger-cancel dialog has been shown, so a second cancel notice for the same
     * order from polling, the socket or Firebase is ignored.
     */
    private Boolean isReceivePassengerCancel = false;
    /**
     * True while a server health check is running. The pick-up, drop-off, fare, cancel and message
     * handlers return early while it is set, so two broadcasts cannot overlap.
     */
    private Boolean isStartCheckHealth=false;
    /**
     * Makes ShowTokenExpired run the token-expired action at most once, even though both
     * socket-close callbacks call it.
     */
    private Boolean isTokenExpired=false;
    /**
     * Countdown for the order-condition poll; see getUpdateOrderConditionTask for how it cycles
     * from 15.
     */
    private int sec = 15;
    /**
     * Lets the polling task count down only between timerSetup and stoptimertask.
     */
    private boolean startflag = false;
    /**
     * Ride state kept as a string. TakePassenger, inputeFare and ArrivingConditionSetting set it
     * to "司機已載客". While it holds that value, the shift-removal callbacks and doCancelAction do not
     * navigate back to the order receive page.
     */
    private String Flag = "司機未載客";
    /**
     * One-way latch: once the pick-up button is shown it is never shown or logged again by
     * showTakePassengerBtn.
     */
    private Boolean isShowTakePassengerBtn = false;
    /**
     * Last countdown text written to the debug log, so a new entry is written only when the minute
     * value changes.
     */
    private String savedCountDownTimeBehavior = "";
    /**
     * Filled from uiOps in initialData. setCustomMessageView and setCustomMessageBtnEvent compare
     * it against two fixed package names.
     */
    String packageName = "";
    /**
     * Route selectors for SendMessage: API sends through the presenter, and any other value goes
     * through the health-checked socket broadcast.
     */
    int API = 0;
    int WEBSOCKET = 1;
    /**
     * The two values getTakePassengerAction can return. Button handlers compare against them to
     * pick the drop-off or the fare-entry flow.
     */
    String TAKEPASSENGER = "TakePassenger";
    String INPUTEFARE = "Inputefare";

    DateOperateUtils dateOperateUtils = new DateOperateUtils();
    CalculateTwoPointsDistance calculateTwoPointsDistance= new CalculateTwoPointsDistance();

    /**
     * Transaction data from the latest successful refresh. It stays null until the first success,
     * and the message buttons return early while it is null. getPlateform reads its "register" or
     * "platform" key, and getTeamCustomerDriverMessageList reads its "message" list.
     */
    private HashMap refreshTranscationInfo;
    /**
     * Each holds the time of the last click on one button, in seconds since the epoch as a double;
     * 0 means never clicked. The four debounce checks read and overwrite these.
     */
    private double clickCancelTakePassengerTime = 0;
    private double clickSendDriverMessageTime = 0;
    private double clickTakepassengerTime = 0;
    private double clickArriveTime = 0;
    /**
     * Guards doDestroy, which onPause, onStop and onDestroy may each reach.
     */
    private boolean mIsDestroyed = false;
    /**
     * Set when a grab in the arriving state succeeds. After that, new order pushes are no longer
     * shown to the driver.
     */
    private Boolean isTakeOrder = false;

    private InstantOrderMeterNotificationLogicManager instantOrderMeterNotificationLogicManager;
    private InstantOrderUploadFareLogicManager instantOrderUploadFareLogicManager;


    /**
     * Result listener for removeSchedual, which runs when a driver cancels a scheduled-strategy
     * order. Success, error and missing shift data each go back to the order receive page unless
     * the ride is already loaded. getRemoveShiftEnd closes the loading shown by removeSchedual.
     */
    private final RemoveDriverShiftView removeScheduledOrderShiftView = new RemoveDriverShiftView() {
        @Override
        public void getRemoveShiftSuccess() {
            //去除班表成功
            Timber.i("========takepassenger" + Flag);
            env.getSaveDriverRecordUtils().saveDebugBehavior("除班成功");
            if (!Flag.equals("司機已載客")) {
                // 回主畫面
                navigateOrderReceive();
            }
        }

        @Override
        public void getRemoveShiftError(String errMessage) {
            // 去除班表失敗
            Timber.i("========getRemoveShiftError" + Flag);
            env.getSaveDriverRecordUtils().saveDebugBehavior("除班錯誤");
            if (!Flag.equals("司機已載客")) {
                // 回主畫面
                navigateOrderReceive();
            }
        }

        @Override
        public void getRemoveShiftServerError(String errMessage) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("司機點擊取消，除班伺服器出現問題");
        }

        @Override
        public void getRemoveShiftTokenExpired() {
            // Records that the shift is still not removed before the token-expired flow takes over
            // the screen, so the failure handler knows a removal is outstanding.
            env.getRemoveShiftFailureHandler().setIsRemainNotRemoveShift(true);
            uiOps.performTokenExpiredAction();
        }

        @Override
        public void getRemoveTimeOut() {
            env.getSaveDriverRecordUtils().saveDebugBehavior("司機點擊取消，除班TimeOut");
        }

        @Override
        public void getRemoveShiftEnd() {
            uiOps.closeRemoveScheduleOrderShiftLoading();
        }

        @Override
        public void onShiftNameNotFound() {
            Timber.i("========onShiftNameNotFound" + Flag);
            env.getSaveDriverRecordUtils().saveDebugBehavior("除班找不到排班資料");

            if (!Flag.equals("司機已載客")) {
                navigateOrderReceive();
            }
        }

        @Override
        public void OnRestoreOnline() {

        }
    };

    /**
     * Listener for the reservation shift removal started in InstantInitialAction. Only token
     * expiry leads to any action; every other outcome is ignored.
     */
    private RemoveDriverShiftView removeReservationOrderShiftView = new RemoveDriverShiftView() {
        @Override
        public void getRemoveShiftSuccess() {

        }

        @Override
        public void getRemoveShiftError(String errMessage) {

        }

        @Override
        public void getRemoveShiftServerError(String errMessage) {

        }

        @Override
        public void getRemoveShiftTokenExpired() {
            uiOps.performTokenExpiredAction();
        }

        @Override
        public void getRemoveTimeOut() {

        }

        @Override
        public void getRemoveShiftEnd() {

        }

        @Override
        public void onShiftNameNotFound() {

        }

        @Override
        public void OnRestoreOnline() {

        }
    };

    /**
     * Receives each order-condition poll result. A success message is passed on as the title of
     * cancelMessage with source code 2, and cancelMessage decides whether it means a cancel, a
     * finished order or nothing.
     */
    private GetOrderConditionView getOrderConditionView = new GetOrderConditionView() {
        @Override
        public void getConditionSuccess(String message, int position) {
            Timber.i("==========>condition" + message);
            // The saved orderID must be numeric text; parseInt throws otherwise, and the exception
            // is not caught inside this callback.
            int orderID = Integer.parseInt(env.getSavePassengerInfoInApp().getPassengerInfo("orderID"));
            String location = env.getSavePassengerInfoInApp().getPassengerInfo("onLocation");
            cancelMessage(2, message, "", orderID, location);
        }

        @Override
        public void getConditionError(ResponseErrorData error) {
            String errMessage;
            // An empty server message is replaced by a fixed prompt. getMessage must not return
            // null here, since isEmpty is called on it directly.
            if (error.getMessage().isEmpty()) {
                errMessage = "訂單狀態錯誤，請通知客服人員";

            } else {
                errMessage = error.getMessage();
            }
            uiOps.toast(errMessage);

        }

        @Override
        public void getConditionTokenExpired() {
            uiOps.performTokenExpiredAction();
        }

        @Override
        public void getConditionFailure() {

        }

        @Override
        public void getConditionServerError(String errMessage) {

        }

    };

    /**
     * Result listener for the API route of SendMessage, used when the platform value is 4.
     * Failures open the general retry dialogs instead of toasts.
     */
    private SendServiceMessageView sendServiceMessageView = new SendServiceMessageView() {
        @Override
        public void setSendMessageToServiceSuccess() {
            uiOps.toast("傳送成功");
        }

        @Override
        public void setInternetTimeOut() {
            env.getGeneralDialogManager().showApiFailureRetryDialog();
        }

        @Override
        public void setServerError(String errMessage) {
            env.getGeneralDialogManager().showApiServerErrorRetryDialog();
        }

        @Override
        public void setSendMessageToServiceError(ResponseErrorData error) {
            String errMessage;
            // Same empty-message fallback as the order-condition error, but the text goes to a
            // retry dialog.
            if (error.getMessage().isEmpty()) {
                errMessage = "請再試一次";
            } else {
                errMessage = error.getMessage();
            }
            env.getGeneralDialogManager().showApiErrorRetryDialog(errMessage);
        }

        @Override
        public void setTokenExpired() {
            uiOps.performTokenExpiredAction();
        }

    };

    /**
     * Result listener for refreshTransaction. Success stores the map that enables the message
     * buttons. The three failure paths open retry dialogs whose confirm calls refreshTransaction
     * again.
     */
    private RefreshTransactionView refreshTransactionView = new RefreshTransactionView() {
        @Override
        public void showServiceMessage(HashMap ResponseRefreshTransaction) {
            // Overwrites any earlier map, so getPlateform and the message list always reflect the
            // latest refresh.
            refreshTranscationInfo = (HashMap) ResponseRefreshTransaction;
        }

        @Override
        public void showGetServiceMessageError(ResponseErrorData error) {
            showGetServiceMessageErrorAlarm(error.getMessage());

            env.getSaveDriverRecordUtils().saveDebugBehavior("獲取司機傳送訊息列表錯誤\n" +
                    "App 錯誤訊息 : " + error.getMessage() + "\n" +
                    "Response 錯誤訊息 : " + error.getRes());

        }

        @Override
        public void showGetServiceMessageServerError(String message) {

            showGetServiceMessageServerBroken();
        }

        @Override
        public void showTokenExpired() {
            uiOps.performTokenExpiredAction();
        }

        @Override
        public void showGetServiceMessageFailure(String message) {

            showGetServiceMessageNetWorkUnstable();
            env.getSaveDriverRecordUtils().saveDebugBehavior("獲取司機傳送訊息列表錯誤\n" +
                    "App 錯誤訊息 : " + message + "\n");

        }

    };


    /**
     * Result listener for the passenger-note button, which shows a progress dialog before the
     * request; hideTakePassengerNoteLoading closes it.
     */
    private TakePassengerNoteView takePassengerNoteView = new TakePassengerNoteView() {

        @Override
        public void showPassengerNote(String message) {
            String passengerNote;
            // Stores the raw note first so the phone button can parse it, then removes every "&&"
            // for display; for example "A&&B" is shown as "AB". If message is null, replace throws
            // and the catch builds the text from the saved note instead.
            try {
                instantOrderRideParameter.setPassengerComment(message);
                env.getTakePassengerDrawerController().setNoteText(message.replace("&&", ""));
                passengerNote = "乘客備註：" + message.replace("&&", "");
            } catch (Exception e) {
                e.printStackTrace();
                passengerNote = "乘客備註：" + env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote").replace("&&", "");
            }

            String finalPassengerNote = passengerNote;
            uiOps.showPassengerNote(finalPassengerNote,new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    uiOps.closePassengerNote();
                }
            });
        }

        @Override
        public void showFailureNote() {

        }

        @Override
        public void hideTakePassengerNoteLoading() {
            uiOps.closeprogressDialog();
        }

        @Override
        public void showFailure(String message) {
            env.getGeneralDialogManager().showApiFailureRetryDialog();
        }

        @Override
        public void showServerError(String message) {
            env.getGeneralDialogManager().showApiServerErrorRetryDialog();
        }

        @Override
        public void showError(ResponseErrorData error) {
            String errMessage;
            if (error.getMessage().isEmpty()) {
                errMessage = "再試一次";
            } else {
                errMessage = error.getMessage();
            }
            env.getGeneralDialogManager().showApiErrorRetryDialog(errMessage);
        }

        @Override
        public void showTokenExpired() {
            uiOps.performTokenExpiredAction();
        }

    };



    /**
     * Listener registered by ArrivingConditionSetting, so it only receives events once the driver
     * has a passenger. It shows new order offers, reports grab success or failure, and on confirm
     * sends the order confirmation.
     */
    private ArrivingLocationView arrivingLocationView = new ArrivingLocationView() {
        @Override
        public void getOrderInfo(HashMap<String, String> GetOrderInfo) {
            Timber.i("到達目的畫面:" + GetOrderInfo);


            // Once a grab has succeeded, later order pushes are dropped so the driver is not
            // offered a second order.
            if (isTakeOrder) {
                return;
            }

            uiOps.updateReceiveOrderDialogData(GetOrderInfo);
            uiOps.showReceiveOrderDialog();

        }

        @Override
        public void grabOrderDialog(String message, String start, String destination, String time, String orderID){
            // Hides the offer dialog and sets isTakeOrder before the success dialog opens, so an
            // order push arriving meanwhile is dropped.
            uiOps.hideReceiveOrderDialog();
            isTakeOrder = true;
            uiOps.closegrabDialog();
            env.getSaveDriverRecordUtils().saveShowBehavior("顯示搶單成功(預載訖)");
            env.getTakePassengerDialogManager().showArrivingLocationOrderGrabSuccess(message, start, destination, time, new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    // The abnormal-behaviour record and the confirmation are sent side by side.
                    // The confirmation does not wait for the record's result.
                    env.getRecordDriverAbnormalPresenter().recordDriverAbnormal("confirm_order", orderID, new RecordDriverAbnormalView() {
                        @Override
                        public void onSuccess(String successMessage) {

                        }

                        @Override
                        public void onTokenExpired() {
                            uiOps.performTokenExpiredLock();
                        }
                    });
                    SendOrderConfirm(orderID);

                }
            });
            uiOps.playGrabSuccessRingtone();
        }

        @Override
        public void onShowGrabFailure(String errMessage) {

            uiOps.closegrabDialog();
            env.getSaveDriverRecordUtils().saveShowBehavior("顯示搶單失敗(預載訖)");
            uiOps.showGrabOrderFailure(new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    uiOps.closeGrabOrderFailure();
                }
            });
        }

        @Override
        public void onHideProgress() {

        }
    };


    /**
     * Forwards every adapter event for in-arrival order items to the logic object from env; this
     * delegate keeps no state for them.
     */
    private TakeOrderInArrivingAdapter.TakeOrderInArrivingCallback takeOrderInArrivingCallback = new TakeOrderInArrivingAdapter.TakeOrderInArrivingCallback() {
        @Override
        public void onNoneOrder() {
            env.getTakeOrderInArrivingCallbackLogic().onNoneOrder();
        }

        @Override
        public void onClickGrab(HashMap<String, String> grabInfo) {
            env.getTakeOrderInArrivingCallbackLogic().onClickGrab(grabInfo);
        }

        @Override
        public void onClickCancel(HashMap<String, String> cancelInfo) {
            env.getTakeOrderInArrivingCallbackLogic().onClickCancel(cancelInfo);
        }

        @Override
        public void onTimeOut(HashMap<String, String> timeOutInfo) {
            env.getTakeOrderInArrivingCallbackLogic().onTimeOut(timeOutInfo);
        }
    };

    /**
     * Each location update stores the newest fix through onLocationChanged. The 500-metre check
     * and the current-position button read those stored values.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            onLocationChanged(locationResult.getLastLocation());
        }
    };

    /**
     * Handles a suspension notice. It saves the start and end values with the current time
     * formatted as "yyyy-MM-dd HH:mm:ss" and marks the driver as restrained; the page stays open.
     */
    private SuspendReceiveView suspendReceiveView = new SuspendReceiveView() {

        @Override
        public void onSuspend(HashMap<String, String> map) {

            Timber.d("OrderReceiveActivity  lifecycle 收到停權廣播");
            env.getSaveDriverRecordUtils().saveDebugBehavior("App 收到停權通知，開始時間: " + map.get("startTime") + ",結束時間: " + map.get("endTime") + ",原因: " + map.get("reason"));
            Timber.d("Record 載客畫面 收到停權廣播，開始時間: " + map.get("startTime") + ",結束時間: " + map.get("endTime") + ",原因: " + map.get("reason"));
            String date = dateOperateUtils.dateToString(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            env.getSaveSuspendInfoInApp().saveSuspendStartDate(map, date);
            env.getSaveSuspendInfoInApp().saveSuspendEndDate(map, date);
            env.getSaveDriverInfoInApp().putRestraining(true);

        }

    };

    /**
     * Registered in onCreate and removed in doDestroy. It restarts location updates when
     * permission arrives after the first attempt in onCreate.
     */
    private LocationPermissionGrantedCallback locationPermissionGrantedcallback = new LocationPermissionGrantedCallback() {
        @Override
        public void onLocationPermissionGranted() {
            uiOps.startLocationUpdate(locationCallback);
        }
    };

    /**
     * Passed into InstantOrderRideBasicFunction, which calls it with new function settings; they
     * are only persisted here.
     */
    private AppSettingHandler appSettingHandler = new AppSettingHandler() {
        @Override
        public void updateSettings(HashMap<String, Object> functions) {
            env.getSaveFunctionsInApp().saveFunctions(functions);
        }
    };

    /**
     * The collaborators are built in dependency order. Basic function comes first, because the
     * leave-page logic needs it. The fare logic comes last, because it takes the leave-page logic,
     * the network manager and the shared parameter. Moving initialInstantOrderInputFareLogic
     * earlier would hand it null references.
     */
    public InstantOrderRideUiLogicDelegate(IInstantOrderRideUiOps uiOps, InstantOrderRideViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
        instantOrderRideBasicFunction = new InstantOrderRideBasicFunction(uiOps, env, appSettingHandler);
        instantOrderRideNetWorkConnectionManager = new InstantOrderRideNetWorkConnectionManager(uiOps, env);
        instantOrderRideLeavePageLogic = new InstantOrderRideLeavePageLogic(uiOps, env, instantOrderRideBasicFunction);
        initialInstantOrderInputFareLogic(uiOps, env);
    }

    /**
     * The order matters. initialData must run before initialView, buttonEvent and initialAction,
     * because they read the order fields and packageName it fills. register runs before
     * initialData, but none of the receivers it registers read those fields during registration.
     */
    @Override
    public void onCreate(Bundle bundle) {
        uiOps.setUpTTS();
        uiOps.setLocationUpdate();
        uiOps.startLocationUpdate(locationCallback);
        CheckGpsIsOpened();
        initialSharedPrenferece();
        uiOps.setUpRingtoneTool();
        register();
        initialData();
        initialView();
        buttonEvent();
        initialAction();
        env.getLocationPermissionGrantedBroadcastHandler().register(locationPermissionGrantedcallback);
        instantOrderMeterNotificationLogicManager.observeBleMeterNotification();
    }

    /**
     * Sets the PASSENGER_INCAR driver status and hides the two custom message buttons if they are
     * showing. TakePassenger calls it after a 2-second delay, and setArriveStatus and
     * setInputFareStatus call it directly.
     */
    private void ChangeToPassengerInCar(){
        env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.PASSENGER_INCAR);
        // 判斷自訂義狀態時，修改UI
        if (uiOps.checkReachLocationMessageButtonIsVisible()) {
            uiOps.hideReachLocationMessageButton();
        }
        if (uiOps.checkNotSeePassengerMessageButtonIsVisible()) {
            uiOps.hideNotSeePassengerMessageButton();
        }
    }

    /**
     * Both getters re-read saved storage on every call, so they reflect changes made elsewhere in
     * the app during the ride.
     */
    private String getStrategyName(){
        env.getSavePassengerInfoInApp().getStrategyName();
        return env.getSavePassengerInfoInApp().getStrategyName();
    }
    private String getTeamCode(){
        env.getSaveDriverInfoInApp().getDriverInfo("teamCode");
        return env.getSaveDriverInfoInApp().getDriverInfo("teamCode");
    }

    /**
     * The countdown ticks more often than once a minute, so the text is compared with the last
     * logged one. With 125000 ms then 121000 ms left, both give minute 2 and only the first is
     * logged.
     */
    private void saveCountDownTimeBehavior(int minute){
        String countDownTimeBehavior = "目前預計到達時間 " + minute + " 分";
        if(!countDownTimeBehavior.equals(savedCountDownTimeBehavior)){
            env.getSaveDriverRecordUtils().saveDebugBehavior(countDownTimeBehavior);
            this.savedCountDownTimeBehavior = countDownTimeBehavior;
        }

    }

    private void saveCalculateArriveAndLateTimeFundationData(String arriveTime,String orderTime,String teamCode,String dayDiff){
        env.getSaveDriverRecordUtils().saveDebugBehavior("計算抵達時間: 1.實際到達時間 "+ arriveTime +"\n  2.訂單時間:" + orderTime+"\n  3.司機 TeamCode" +teamCode + "\n  4.dayDiff"+dayDiff);
    }

    /**
     * Expected arrival is the order time plus the saved "time" value in minutes, and dayDiff is
     * that instant minus now in milliseconds. Example: order time 10:00:00, time "12", now
     * 10:05:00 gives 420000, which starts a 420-second countdown. At 10:13:30 it gives -90000, so
     * countTime becomes 90 and the over-time timer starts counting up from 90 seconds.
     */
    private void calculateArriveAndLateTime() {
        String arriveTime = env.getSavePassengerInfoInApp().getPassengerInfo("time");
        String orderTime = env.getSavePassengerInfoInApp().getPassengerInfo("orderTime");
        Calendar Two_Calendar = Calendar.getInstance(); //當地時間
        Calendar timeCalendar = Calendar.getInstance();
        try {
            Date orderTimeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(orderTime);
            timeCalendar.setTime(orderTimeDate);
            // Throws if "time" is null or not numeric; the catch below then shows the pick-up
            // button with the exception text as the reason.
            timeCalendar.add(Calendar.MINUTE, Integer.valueOf(arriveTime));
            long dayDiff = timeCalendar.getTimeInMillis() - Two_Calendar.getTimeInMillis();
            Timber.i(String.valueOf(dayDiff));

            saveCalculateArriveAndLateTimeFundationData(arriveTime,orderTime,getTeamCode(),String.valueOf(dayDiff));

            // A reservation order has no countdown; the pick-up button is shown at once.
            if (CheckIsReservationOrder()) {
                showTakePassengerBtn("後派預約單直接顯示載客按鈕");
            } else {
                // Anything under one second counts as already late. A dayDiff between 0 and 999
                // gives countTime 0 because of integer division; for example, 500 gives -500 /
                // 1000 = 0.
                if ((int) dayDiff < 1000) {
                    countTime = ((int) dayDiff) * -1 / 1000;
                    uiOps.startUpdateOverTimeTimer(getOverArriveTimeTask());
                    showTakePassengerBtn("目前時間已超過預計到達時間");
                } else {
                    // The countdown runs for dayDiff milliseconds, and each tick may reveal the
                    // pick-up button when 30 seconds or less remain, or when the driver is within
                    // 500 of the pick-up point.
                    uiOps.startRemainTimeTimer((int) dayDiff, new TimerListener() {
                        @Override
                        public void onTickAct(long millis) {

                            Timber.i(String.valueOf(millis));
                            long seconds = millis / 1000;
                            // Whole minutes left; for example, millis 125000 gives seconds 125,
                            // and (125 - 5) / 60 = 2.
                            int minute = (int) ((seconds - (int) (seconds % 60)) / 60);
                            saveCountDownTimeBehavior(minute);

                            if (millis <= 30000) {
                                showTakePassengerBtn("預計到達時間剩30秒");
                            }
                            if (IsToOnLocationDistanceLessThanFiveHundredMeter()) {
                                showTakePassengerBtn("距離乘客500公尺內");
                            }

                            uiOps.bindRemainArriveTimeUi(TimeToTextUtils.INSTANCE.convertTimeToChineseTextDefaultMinute(seconds));
                        }

                        @Override
                        public void onFinishAct(long millis) {

                            // At zero the over-time timer starts with countTime unchanged, so it
                            // counts up from the value set before the countdown (0 unless the late
                            // branch ran).
                            showTakePassengerBtn("預計到達時間剩0秒");
                            uiOps.startUpdateOverTimeTimer(getOverArriveTimeTask());
                            env.getSaveDriverRecordUtils().saveDebugBehavior("預計到達時間倒數時間結束");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showTakePassengerBtn("異常: 載客頁面，設定時間發生問題，" + e.getMessage());

        }

        // Runs even when the time setup threw. Reservation orders swap the arrival-time view for
        // the reservation time parsed from the note.
        if (env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote") != null) {
            if (env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote").contains(",||預約時間:")) {
                uiOps.hideArriveTimeUi();
                setReservationTimeText();
            }
        }

    }

    /**
     * An order counts as a reservation when its saved note contains the fixed marker ",||預約時間:". A
     * null note means not a reservation.
     */
    private Boolean CheckIsReservationOrder() {
        if (env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote") != null) {
            if (env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote").contains(",||預約時間:")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the segment after the first "||" (escaped because split uses a regular expression) and
     * strips its label. It parses the rest with dateOperateUtils and shows it as "yyyy-MM-dd
     * HH:mm". Any failure is only logged, and the reservation time view is then never shown.
     */
    private void setReservationTimeText() {
        try {
            String note = env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote");
            Timber.d("Note " + note);
            String reservationNote = note.split("\\|\\|")[1];
            Timber.d("Note " + reservationNote);

            String ReservationTime = reservationNote.replace("預約時間:", "");
            Date date = dateOperateUtils.parseStringToDate(ReservationTime);
            Timber.d("Note " + date);

            String changeToChTime = dateOperateUtils.dateToString(date, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN));
            uiOps.bindReservationTimeUi(changeToChTime);
            uiOps.showReservationTime();
        } catch (Exception exception) {
            Timber.d("CrashExport:  " + exception.getMessage());
        }
    }

    /**
     * The first caller decides the logged reason. Later calls, such as each countdown tick, do
     * nothing.
     */
    private void showTakePassengerBtn(String reason) {

        if (!isShowTakePassengerBtn) {
            isShowTakePassengerBtn = true;
            uiOps.showPickUpPassengerButton();
            env.getSaveDriverRecordUtils().saveTriggerBehavior("顯示已載客按鈕("+reason+")");
        }
    }

    /**
     * Reads the driver position stored by onLocationChanged and the pick-up point from onGPS. It
     * returns true only when GetDistance gives a value strictly below 500. A missing or malformed
     * coordinate throws, and that counts as false.
     */
    private Boolean IsToOnLocationDistanceLessThanFiveHundredMeter() {

        try {
            String driverStringLat = env.getSaveDriverInfoInApp().getDriverLat("gps_lat");
            String driverStringLng = env.getSaveDriverInfoInApp().getDriverLng("gps_lng");
            double driverLat = Double.parseDouble(driverStringLat);
            double driverLng = Double.parseDouble(driverStringLng);

            // onGPS is stored as "lng,lat", so index 1 is the latitude and index 0 the longitude.
            // GetDistance takes longitude before latitude for each point.
            String[] OnLocations = onGPS.split(",");

            double onLocationLat = Double.parseDouble(OnLocations[1]);
            double onLocationLng = Double.parseDouble(OnLocations[0]);
            Timber.d("Calculate OnLocation  Distance driverLat"+driverLat+"driverLng"+driverLng);
            Timber.d("Calculate OnLocation  Distance onLocationLat"+onLocationLat+"onLocationLng"+onLocationLng);
            double onlocationDistance = calculateTwoPointsDistance.GetDistance(driverLng, driverLat, onLocationLng, onLocationLat);
            Timber.d("Calculate OnLocation  Distance"+onlocationDistance);
            return onlocationDistance < 500;
        } catch (Exception e) {
            return false;
        }
    }

    //OrderReceive Intent
    private void navigateOrderReceive() {

        // Stops the socket service and the settings listener before leaving, so they do not keep
        // running after this page closes.
        Timber.d("socketServiceConnection : TakePassengerActivity  ====> navigateOrderReceive () serviceSwitch.stopSocektService");
        instantOrderRideBasicFunction.StopService();
        instantOrderRideBasicFunction.unRegisterAppSettingsChange();

        uiOps.openOrderReceivePageAndNotCloseOutLine();
        uiOps.closePage();

    }

    private void setPackageName(){
        packageName = uiOps.getPackageName();
    }

    /**
     * The reach-location and not-seen-passenger buttons appear only when the running package is
     * one of the two listed names. setCustomMessageBtnEvent uses the same test, so listeners are
     * attached only to buttons that are shown.
     */
    private void setCustomMessageView(){
        if (packageName.equals("com.user.taxi.glad_driver") || packageName.equals("com.user.taxi.glad_driver.demo")) {
            uiOps.showReachLocationMessageButton();
            uiOps.showNotSeePassengerMessageButton();
        } else {
            uiOps.hideReachLocationMessageButton();
            uiOps.hideNotSeePassengerMessageButton();
        }
    }

    private void setCustomMessageBtnEvent(){
        if (packageName.equals("com.user.taxi.glad_driver") || packageName.equals("com.user.taxi.glad_driver.demo")) {
            uiOps.setReachLocationMessageButtonClickListener(new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    env.getSendServiceMessagePresenter().sendArriveOnLocationToService(new SendArriveOnLocationToServiceView() {
                        @Override
                        public void sendMessage() {
                            sendFixedMessage("到達定點");
                        }
                    });
                }
            });
            uiOps.setNotSeePassengerMessageButtonClickListener(new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    env.getSendServiceMessagePresenter().sendNotSeePassengerToService(new SendNotSeePassengerToServiceView() {
                        @Override
                        public void sendMessage() {
                            sendFixedMessage("未見乘客");
                        }
                    });
                }
            });
        }
    }

    //傳送固定訊息通知客服
    private void sendFixedMessage(String routePoint) {

        // getPlateform is null until a refresh has stored transaction data. In that case a retry
        // dialog is shown whose confirm refreshes the transaction.
        if (getPlateform() == null) {

            showGetServiceMessageNetWorkUnstable();
            return;
        }

        // Platform value 4 sends through the API, so the network and socket checks apply only to
        // the socket route.
        if (getPlateform() != 4) {
            if (!instantOrderRideNetWorkConnectionManager.checkIsNetWorkAvailable()) {
                uiOps.toast("請再試一次");
                return;
            }
            if (!instantOrderRideNetWorkConnectionManager.checkIsSocketAvailable()) {
                uiOps.toast("請再試一次");
                return;
            }
        }



        if (refreshTranscationInfo == null) {
            return;
        }


        env.getSaveDriverRecordUtils().saveClickBehavior("點擊" + routePoint);

        if (getPlateform() == 4) {
            SendMessage(API, routePoint);
        } else {
            // On the socket route the toast is shown before the health check and broadcast. It
            // appears even when a health check already in flight makes the message be skipped.
            uiOps.toast("已傳送 ["+routePoint+"]");
            if (!isStartCheckHealth) {
                SendMessage(WEBSOCKET, routePoint);
            }
        }


    }


    /**
     * Uses the order fields from intentdata, so it must run after initialData. A remark that fails
     * the availability check hides the remark view and clears its text.
     */
    private void initialView(){
        if (this.env.getSaveDriverInfoInApp().getDriverInfo("driverImage") != null) {
            this.env.getTakePassengerDrawerController().showDriverPhoto(this.env.getSaveDriverInfoInApp().getDriverInfo("driverImage"));
        }
        this.env.getTakePassengerDrawerController().setVersionName(this.env.getAppInformationUtil().getAppVersion());

        setCustomMessageView();

        uiOps.bindOnLocationTextUi(onLocation);
        uiOps.bindOffLocationTextUi(offLocation);
        if(CheckValueTool.INSTANCE.CheckStringIsAvalible(remark)){
            uiOps.showRemarkUi();
            uiOps.bindRemarkUi(remark);
        }else{
            uiOps.hideRemarkUi();
            uiOps.bindRemarkUi("");
        }

        env.getTakePassengerDrawerController().setOnLocationText(onLocation);
        env.getTakePassengerDrawerController().setOffLocationText(offLocation);
        if(env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote") != null){
            env.getTakePassengerDrawerController().setNoteText(this.env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote").replace("&&", ""));
        }
    }

    /**
     * The three helpers below differ only in dialog type and tag; each retry confirm re-runs
     * refreshTransaction.
     */
    private void showGetServiceMessageErrorAlarm(String message){
        env.getGeneralDialogManager().showApiErrorRetryDialogWithCallback("GetServiceMessageError", message, new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                refreshTransaction();
            }
        });
    }

    private void showGetServiceMessageNetWorkUnstable(){
        env.getGeneralDialogManager().showApiFailureRetryDialogWithCallback("GetServiceMessageFailure", new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                refreshTransaction();
            }
        });
    }

    private void showGetServiceMessageServerBroken(){
        env.getGeneralDialogManager().showApiServerErrorRetryDialogWithCallback("GetServiceMessageServerError", new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                refreshTransaction();
            }
        });
    }

    /**
     * Marks the driver as taking a passenger while this page is alive; doDestroy removes the mark.
     */
    private void initialSharedPrenferece(){
        env.getDriverTakingPassengerTagManager().tagIsTakingPassenger();
    }

    /**
     * actions[0] is the message type, actions[1] the broadcast target, and actions[2] the payload.
     * The payload is read only for "Cancel" (as cancelMessage) and "Send" (as driverMessage), so
     * those two calls need three arguments. Other types need only two.
     */
    private void sendBroadcast(String... actions){
        HashMap<String, String> bundle = new HashMap<>();
        bundle.put("message", actions[0]);
        if (actions[0].equals("Cancel")) {
            bundle.put("cancelMessage", actions[2]);
        }
        if (actions[0].equals("Send")) {

            bundle.put("driverMessage", actions[2]);
        }
        uiOps.sendBroadcast(actions[1],bundle);
    }

    //建構監聽
    private void buttonEvent(){
        // Binds the main ride buttons first, then the drawer buttons.
        InstantButtonEvent();
        setInstantOrderDrawerButton();

    }

    /**
     * The two reservation buttons open the same list page, setting list type 1 for the un-grabbed
     * button and 0 for the grabbed button first.
     */
    private void setInstantOrderDrawerButton(){

        env.getTakePassengerDrawerController().setImportantMessageBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiOps.navigationToImportantMessagePage();
            }
        });

        env.getTakePassengerDrawerController().setGeneralMessageBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiOps.navigationToGeneralMessagePage();
            }
        });

        env.getTakePassengerDrawerController().setReservationUnGrabbedPageBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                env.getReserveListParameterManager().setReserveListType(1);
                uiOps.openReserveListPage();
            }
        });

        env.getTakePassengerDrawerController().setReservationGrabbedPageBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                env.getReserveListParameterManager().setReserveListType(0);
                uiOps.openReserveListPage();
            }
        });

    }

    /**
     * Every ride-changing button runs the same gates in order: network available, socket
     * available, one-second debounce, and no health check in flight. It then disables itself
     * before the check. The failure paths re-enable it through setTriggerArriveLoctionBtnEnabled
     * or enablePickUpPassengerButton.
     */
    private void InstantButtonEvent(){
        uiOps.setDropPassengerOffClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                env.getSaveDriverRecordUtils().saveClickBehavior("點擊結束載客按鈕");

                if (!instantOrderRideNetWorkConnectionManager.checkIsNetWorkAvailable()) {
                    uiOps.toast("請再試一次");
                    return;
                }
                if (!instantOrderRideNetWorkConnectionManager.checkIsSocketAvailable()) {
                    uiOps.toast("請再試一次");
                    return;
                }
                Timber.d("ClickTime -> clickArriveTime:  "+clickArriveTime);

                // The click time is recorded even if the health-check gate below then blocks the
                // click, so the next tap within a second is also dropped.
                if (checkClickArriveTimeisContinuously()) {
                    return;
                }

                HashMap<String, String> bundle = new HashMap<>();
                bundle.put("message", "Arrive");
                if (isStartCheckHealth) {
                    return;
                }
                uiOps.disableDropPassengerOffButton();
                // The button stays disabled until the arrive result arrives:
                // registerArriveLocationReceiver re-enables it on a failed result, and
                // doArriveActionCheck does so on a failed health check.
                doArriveActionCheck(bundle);

            }
        });

        uiOps.setCheckOffLocationClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // 先以下車GPS座標導航，失敗則以下車地址關鍵字導航
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(offGPS)) {
                    try {
                        // offGPS is "lng,lat", while navigationToDestination takes latitude first,
                        // hence index 1 before index 0. A false result or a bad string falls
                        // through to keyword navigation.
                        String[] gpsStringArr = offGPS.split(",");
                        boolean isSuccess = uiOps.navigationToDestination(gpsStringArr[1], gpsStringArr[0]);
                        if (isSuccess) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // When the drop-off address was missing, intentdata stored a placeholder
                // containing "乘客無提供", so it is never used as a search keyword.
                if (offLocation != null && !offLocation.contains("乘客無提供") && !offLocation.contains("無填寫")) {
                    uiOps.navigationLocationByKeyword(offLocation);
                } else {
                    uiOps.toast("該訂單下車地點無GPS位置");
                }
            }
        });

        uiOps.setCheckOnLocationClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                try {
                    // The pick-up point has no keyword fallback; a missing onGPS gives one toast
                    // and a malformed one gives another.
                    if (CheckValueTool.INSTANCE.CheckStringIsAvalible(onGPS)) {
                        String[] gpsStringArr = onGPS.split(",");
                        uiOps.navigationToDestination(gpsStringArr[1], gpsStringArr[0]);
                    } else {
                        uiOps.toast("該訂單上車地點無GPS位置");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiOps.toast("該訂單上車地點GPS異常");
                }
            }
        });


        uiOps.setPassengerNoteClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {

                // orderID must be numeric and the request must start, or the catch closes the
                // progress dialog that was just shown. On success, takePassengerNoteView closes
                // it.
                try {
                    uiOps.progressDialog();
                    env.getTakePassengerNotePresenter().getTransactionPassenger(Integer.parseInt(orderID), env.getSaveDriverInfoInApp().getDriverInfo("token"), takePassengerNoteView);
                } catch (Exception e) {
                    uiOps.closeprogressDialog();
                    Timber.d("CrashExport:  " + e.getMessage());
                    env.getSaveDriverRecordUtils().saveDebugBehavior("紀錄 異常: 點擊乘客備註 發生問題" + e.getMessage());
                }

            }
        });



        uiOps.setPickUpPassengerClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                Timber.d("ClickTime -> clickTakepassengerTime:  " + clickTakepassengerTime);

                env.getSaveDriverRecordUtils().saveClickBehavior("點擊已載客按鈕");
                if (!instantOrderRideNetWorkConnectionManager.checkIsNetWorkAvailable()) {
                    uiOps.toast("請再試一次");
                    return;
                }
                if (!instantOrderRideNetWorkConnectionManager.checkIsSocketAvailable()) {
                    uiOps.toast("請再試一次");
                    return;
                }
                if (checkClickTakePassengerisContinuously()) {
                    return;
                }

                // In the fare-entry process the driver must first confirm in a dialog; the
                // drop-off process goes straight to the health check.
                if (getTakePassengerAction().equals(TAKEPASSENGER)) {
                    doTakePassengerActionCheck();
                } else {
                    uiOps.showPassengerHaveBeenPickedUpConfirmDialog(
                            new ButtonActionListener() {
                                @Override
                                public void onTrigger() {
                                    uiOps.closePassengerHaveBeenPickedUpConfirmDialog();
                                    doTakePassengerActionCheck();
                                }
                            },
                            new ButtonActionListener() {
                                @Override
                                public void onTrigger() {
                                    uiOps.closePassengerHaveBeenPickedUpConfirmDialog();
                                }
                            }
                    );
                }

            }
        });


        uiOps.setCancelOrderClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The health-check test runs before the debounce, so clicks during a check do not
                // update the cancel click time.
                if (isStartCheckHealth) {
                    return;
                }
                Timber.d("ClickTime -> clickCancelTakePassengerTime  " + clickCancelTakePassengerTime);
                if (checkClickCancelTakePassengerisContinuously()) {
                    return;
                }

                uiOps.showDriverCancelOrderDialog(
                        new DriverCancelOrderConfirmListener() {
                            @Override
                            public void onConfirm(String optionText) {
                                env.getSaveDriverRecordUtils().saveClickBehavior("點選司機取消");
                                uiOps.closeDriverCancelOrderDialog();
                                // A null option text means nothing was chosen, and nothing is
                                // sent. The health-check flag is tested again because a check may
                                // have started while the dialog was open.
                                if (optionText != null) {
                                    Timber.i("訊息傳送： " + optionText);
                                    env.getSaveDriverRecordUtils().saveDebugBehavior("App 除班-司機點選取消");
                                    if (!isStartCheckHealth) {
                                        doCancelAction(optionText);
                                    }
                                }
                            }
                        },
                        new ButtonActionListener() {
                            @Override
                            public void onTrigger() {
                                uiOps.closeDriverCancelOrderDialog();
                            }
                        }
                );
            }
        });

        uiOps.setMessageButtonClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // Same platform and connectivity gates as sendFixedMessage, followed by the
                // health-check and data gates and then the debounce.
                if (getPlateform() == null) {
                    showGetServiceMessageNetWorkUnstable();
                    return;
                }

                if (getPlateform() != 4) {
                    if (!instantOrderRideNetWorkConnectionManager.checkIsNetWorkAvailable()) {
                        uiOps.toast("請再試一次");
                        return;
                    }
                    if (!instantOrderRideNetWorkConnectionManager.checkIsSocketAvailable()) {
                        uiOps.toast("請再試一次");
                        return;
                    }
                }


                if (isStartCheckHealth) {
                    return;
                }

                if (refreshTranscationInfo == null) {
                    return;
                }


                Timber.d("ClickTime -> clickSendDriverMessageTime  " + clickSendDriverMessageTime);
                if (checkClickSendDriverMessageisContinuously()) {
                    return;
                }

                try {
                    Timber.i("refreshTranscationInfo" + refreshTranscationInfo);


                    CharSequence[] message;

                    // default from remind string-array or server's string-array
                    if (getPlateform() == 4) {
                        message = getTeamCustomerDriverMessageList();
                    } else {
                        message = uiOps.getAppStringArray(R.array.message);
                    }

                    // show items at the list bottom dialog
                    if (message.length == 0) {
                        uiOps.showMessageOptionsIsEmpty(new ButtonActionListener() {
                            @Override
                            public void onTrigger() {
                                uiOps.closeMessageOptionsIsEmpty();
                            }
                        });
                    } else {
                        uiOps.showMessageOptionsDialog(message,
                                new DriverMessageConfirmListener() {
                                    @Override
                                    public void onConfirm(String optionText) {
                                        uiOps.closeMessageOptionsDialog();
                                        if (optionText == null) {
                                            return;
                                        }
                                        env.getSaveDriverRecordUtils().saveClickBehavior("點擊訊息[" + optionText + "]");
                                        if (getPlateform() == 4) {
                                            SendMessage(API, String.valueOf(optionText));
                                        } else {
                                            if (!isStartCheckHealth) {
                                                // On the socket route this option's text is
                                                // shortened to "已到達上車地點" before sending; all other
                                                // options are sent unchanged.
                                                if (String.valueOf(optionText).equals("已到達上車地點(傳給乘客)")) {
                                                    SendMessage(WEBSOCKET, "已到達上車地點");
                                                } else {
                                                    SendMessage(WEBSOCKET, String.valueOf(optionText));
                                                }
                                            }
                                        }
                                    }
                                },
                                new ButtonActionListener() {
                                    @Override
                                    public void onTrigger() {
                                        uiOps.closeMessageOptionsDialog();
                                    }
                                }
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    env.getSaveDriverRecordUtils().saveDebugBehavior("紀錄 異常: 點擊訊息按鈕 發生"+e.getMessage());
                }

            }
        });

        uiOps.setPhoneButtonClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                try {
                    // contactPhone wins, and the phone parsed from the note is the fallback. A
                    // null comment gives no parsed phone.
                    String phoneNumber = filterPhoneFromCommnet(instantOrderRideParameter.getPassengerComment());
                    String phoneNumberWithoutFilter = env.getSavePassengerInfoInApp().getPassengerInfo("contactPhone");
                    if (CheckValueTool.INSTANCE.CheckStringIsAvalible(phoneNumberWithoutFilter)) {
                        uiOps.navigationToCallPhonePage(phoneNumberWithoutFilter);
                    } else {
                        if (CheckValueTool.INSTANCE.CheckStringIsAvalible(phoneNumber)) {
                            uiOps.navigationToCallPhonePage(phoneNumber);
                        } else {
                            uiOps.toast("乘客無提供電話號碼，請到乘客備註查看");
                        }
                    }
                } catch (Exception e) {
                    uiOps.toast("乘客無提供電話號碼或號碼不正確，請到乘客備註查看");
                    env.getSaveDriverRecordUtils().saveDebugBehavior("紀錄 異常: 點擊電話按鈕 發生" + e.getMessage());
                }

            }
        });

        uiOps.setUpdateCurrentPositionClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // Uses the last coordinates saved by onLocationChanged, as strings; they may be
                // null before the first fix.
                String latPositionStr = env.getSaveDriverInfoInApp().getDriverLat("gps_lat");
                String lngPositionStr = env.getSaveDriverInfoInApp().getDriverLng("gps_lng");

                Timber.d("經緯度" + latPositionStr + " " + lngPositionStr);
                uiOps.updateGoogleMapCurrentPosition(latPositionStr, lngPositionStr);
            }
        });



        // Same gate sequence as the drop-off button and the same clickArriveTime debounce field,
        // so a tap on either blocks a second tap on the other within a second.
        uiOps.setInputFareClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                env.getSaveDriverRecordUtils().saveClickBehavior("點擊輸入現金按鈕");

                if (!instantOrderRideNetWorkConnectionManager.checkIsNetWorkAvailable()) {
                    uiOps.toast("請再試一次");
                    return;
                }
                if (!instantOrderRideNetWorkConnectionManager.checkIsSocketAvailable()) {
                    uiOps.toast("請再試一次");
                    return;
                }

                Timber.d("ClickTime -> clickArriveTime  " + clickArriveTime);
                if (checkClickArriveTimeisContinuously()) {
                    return;
                }


                HashMap<String, String> bundle = new HashMap<>();
                bundle.put("message", "Arrive");
                if (isStartCheckHealth) {
                    return;
                }
                uiOps.disableInputFareButton();
                doArriveActionCheck(bundle);

            }
        });
        // The custom message listeners are attached after the main buttons, using packageName set
        // in initialData.
        setCustomMessageBtnEvent();
    }

    private void initialAction(){
        InstantInitialAction();
    }

    /**
     * A reservation shift removal runs only when this order was recorded as needing one. The
     * record is deleted first, so re-entering the page does not remove the shift again. Then come
     * settings registration, transaction refresh, order polling, the arrival countdown, and the
     * delayed status change with the service start.
     */
    private void InstantInitialAction(){
        if (env.getSaveNeedRemoveShiftOrderUseCase().checkOrderIsNeedRemoveShift(orderID)) {
            env.getSaveNeedRemoveShiftOrderUseCase().deleteRemoveShiftOrder(orderID);
            removeReservationOrderShift();
        }
        instantOrderRideBasicFunction.registerAppSettingChange();
        refreshTransaction();
        timerSetup();
        calculateArriveAndLateTime();
        TakePassengerStatus();
    }

    /**
     * The "register" key wins over "platform" when both are present. A null map throws
     * NullPointerException, and a non-Integer value throws ClassCastException. Both are caught and
     * give null, which callers treat as no data yet.
     */
    private Integer getPlateform() {
        Integer platform = null;
        try {
            if (refreshTranscationInfo.get("register") != null) {
                platform = (Integer) refreshTranscationInfo.get("register");
            } else {
                platform = (Integer) refreshTranscationInfo.get("platform");
            }
        } catch (Exception e) {

        }
        return platform;
    }

    //訊息傳送導層
    private void SendMessage(int id, String routePoint) {

        // API sends through the presenter with its own result view. Any other id goes through the
        // health-checked socket broadcast.
        if (id == API) {
            env.getSendServiceMessagePresenter().sendMessageToService(routePoint, sendServiceMessageView);
        } else {
            doSendMessageAction(routePoint);
        }
    }

    /**
     * Broadcasts the cancel only after the health check succeeds. For the "排班" strategy, removal
     * of the scheduled shift starts and navigation is left to removeScheduledOrderShiftView. A
     * null strategy name throws inside the try and falls through to the direct navigation.
     */
    private void doCancelAction(String optionText) {

        showStartCheckHealth();
        env.getCheckAppHealth().getAppHealth(new CheckAppHealthResult() {
            @Override
            public void onSuccess() {
                showStopCheckHealth();
                sendBroadcast("Cancel", BroadcastParameter.MAP_SERVICE, optionText);

                String strategyName = env.getSavePassengerInfoInApp().getPassengerInfo("strategyName");

                try {
                    if (strategyName.equals("排班")) {
                        env.getRemoveShiftFailureHandler().stopRemoveShiftFailureRetry();
                        removeSchedual();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //回主頁面
                Timber.d("socketServiceConnection : TakePassengerActivity  ====> doCancelAction() serviceSwitch.stopSocektService");
                if (!Flag.equals("司機已載客")) {
                    navigateOrderReceive();
                }
            }

            @Override
            public void onFailure() {
                showStopCheckHealth();
                env.getGeneralDialogManager().showApiFailureRetryDialog();
            }

            @Override
            public void onError(ResponseErrorData error) {
                showStopCheckHealth();
                env.getGeneralDialogManager().showDefaultApiErrorRetryDialog();
            }

            @Override
            public void onServerError(String errMessage) {
                showStopCheckHealth();
                env.getGeneralDialogManager().showApiServerErrorRetryDialog();
            }

            @Override
            public void onTokenExpired() {
                showStopCheckHealth();
                uiOps.performTokenExpiredAction();
            }
        });

    }

    /**
     * A successful check only clears the flag and broadcasts; the emit loading dialog stays open
     * until registerArriveLocationReceiver gets the result. Each failure clears the flag,
     * re-enables the matching button, closes the dialog and shows the matching retry prompt.
     */
    private void doArriveActionCheck(HashMap<String, String> bundle) {

        isStartCheckHealth = true;
        uiOps.showEmitLoadingDialog();

        env.getCheckAppHealth().getAppHealth(new CheckAppHealthResult() {
            @Override
            public void onSuccess() {

                env.getSaveDriverRecordUtils().saveDebugBehavior("檢查伺服器正常，傳送抵達廣播");

                isStartCheckHealth = false;
                sendArriveBroacast(bundle);
            }

            @Override
            public void onFailure() {
                env.getSaveDriverRecordUtils().saveDebugBehavior("傳送抵達目的地-網路不穩");
                isStartCheckHealth = false;
                setTriggerArriveLoctionBtnEnabled();
                uiOps.closeEmitLoadingDialog();
                env.getGeneralDialogManager().showApiFailureRetryDialog();
            }

            @Override
            public void onError(ResponseErrorData error) {
                env.getSaveDriverRecordUtils().saveDebugBehavior("傳送抵達目的地-發生意外錯誤");
                isStartCheckHealth = false;
                setTriggerArriveLoctionBtnEnabled();
                uiOps.closeEmitLoadingDialog();
                env.getGeneralDialogManager().showDefaultApiErrorRetryDialog();
            }

            @Override
            public void onServerError(String errMessage) {
                env.getSaveDriverRecordUtils().saveDebugBehavior("傳送抵達目的地-伺服器出現錯誤");
                isStartCheckHealth = false;
                setTriggerArriveLoctionBtnEnabled();
                uiOps.closeEmitLoadingDialog();
                env.getGeneralDialogManager().showApiServerErrorRetryDialog();
            }

            @Override
            public void onTokenExpired() {
                isStartCheckHealth = false;
                setTriggerArriveLoctionBtnEnabled();
                uiOps.closeEmitLoadingDialog();
                uiOps.performTokenExpiredAction();
            }
        });

    }

    /**
     * Re-enables the button that belongs to the current process, so a failed arrive attempt
     * restores the button that was disabled.
     */
    private void setTriggerArriveLoctionBtnEnabled() {
        if (getTakePassengerAction().equals(TAKEPASSENGER)) {
            uiOps.enableDropPassengerOffButton();
        } else {
            uiOps.enableInputFareButton();
        }
    }

    /**
     * Uses the plain loading indicator through showStartCheckHealth rather than the emit loading
     * dialog. Loading is closed on success as well, because no socket result is awaited here.
     */
    private void doSendMessageAction(String routePoint) {


        showStartCheckHealth();
        env.getCheckAppHealth().getAppHealth(new CheckAppHealthResult() {
            @Override
            public void onSuccess() {
                sendBroadcast("Send", BroadcastParameter.MAP_SERVICE, routePoint);
                showStopCheckHealth();
            }

            @Override
            public void onFailure() {
                showStopCheckHealth();
                env.getGeneralDialogManager().showApiFailureRetryDialog();
            }

            @Override
            public void onError(ResponseErrorData error) {
                showStopCheckHealth();
                env.getGeneralDialogManager().showDefaultApiErrorRetryDialog();
            }

            @Override
            public void onServerError(String errMessage) {
                showStopCheckHealth();
                env.getGeneralDialogManager().showApiServerErrorRetryDialog();
            }

            @Override
            public void onTokenExpired() {
                showStopCheckHealth();
                uiOps.performTokenExpiredAction();
            }
        });

    }

    /**
     * Success leaves the emit loading dialog open for registerConfirmOrderReceive, which closes it
     * when the socket result comes back.
     */
    private void doConfirmOrderCheck() {

        isStartCheckHealth = true;
        uiOps.showEmitLoadingDialog();

        env.getCheckAppHealth().getAppHealth(new CheckAppHealthResult() {
            @Override
            public void onSuccess() {

                isStartCheckHealth = false;
                doConfirmOrder();
            }

            @Override
            public void onFailure() {
                isStartCheckHealth = false;
                uiOps.closeEmitLoadingDialog();
                env.getGeneralDialogManager().showApiFailureRetryDialog();

            }

            @Override
            public void onError(ResponseErrorData error) {
                isStartCheckHealth = false;
                uiOps.closeEmitLoadingDialog();
                env.getGeneralDialogManager().showDefaultApiErrorRetryDialog();

            }

            @Override
            public void onServerError(String errMessage) {
                isStartCheckHealth = false;
                uiOps.closeEmitLoadingDialog();
                env.getGeneralDialogManager().showApiServerErrorRetryDialog();


            }

            @Override
            public void onTokenExpired() {
                isStartCheckHealth = false;
                uiOps.closeEmitLoadingDialog();
                uiOps.performTokenExpiredAction();
            }
        });

    }

    /**
     * An order on the not-confirmed line-up list is confirmed as a schedule order; anything else
     * is confirmed as a general order.
     */
    private void doConfirmOrder() {

        String orderId = env.getSavePassengerInfoInApp().getPassengerInfo("orderID");

        HashMap<String, String> orderIdHashMap = new HashMap<>();
        orderIdHashMap.put("orderId", orderId);

        if (env.getSaveNotConfirmOrderUseCase().checkOrderIsNotConfirmLineUpOrder(orderId)) {
            uiOps.sendConfirmScheduleOrder(orderIdHashMap);
        } else {
            uiOps.sendConfirmGeneralOrder(orderIdHashMap);
        }
    }

    /**
     * Runs after each successful token update. The first time an order is seen it goes on the
     * general list (confirm type 0) or the line-up list (type 1), and any other type adds nothing.
     * It is then marked as added so later calls do not re-add it. A dialog is shown for whichever
     * not-confirmed list still holds it.
     */
    private void ShowConfirmOrderDialogIfNotConfirm(){
        String orderID = env.getSavePassengerInfoInApp().getPassengerInfo("orderID");
        if(!env.getSaveNotConfirmOrderUseCase().checkOrderIsAdded(orderID)){
            if(env.getSavePassengerInfoInApp().getOrderConfirmType() == 0){
                this.env.getSaveNotConfirmOrderUseCase().addNotConfirmGeneralOrder(orderID);
            }
            if(env.getSavePassengerInfoInApp().getOrderConfirmType() == 1){
                this.env.getSaveNotConfirmOrderUseCase().addNotConfirmLineUpOrder(orderID);
            }
            this.env.getSaveNotConfirmOrderUseCase().addAddedOrder(orderID);

        }
        if(env.getSaveNotConfirmOrderUseCase().checkOrderIsNotConfirmLineUpOrder(orderID)){
            String onLocation = env.getSavePassengerInfoInApp().getPassengerInfo("onLocation");
            String passengerNote = env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote");
            String lineUpTime = env.getSavePassengerInfoInApp().getPassengerInfo("time");
            String remark = env.getSavePassengerInfoInApp().getPassengerInfo("remark");


            uiOps.showScheduleOrderConfirmDialog(
                    onLocation,
                    passengerNote,
                    lineUpTime,
                    remark,
                    new ButtonActionListener() {
                        @Override
                        public void onTrigger() {

                            env.getRecordDriverAbnormalPresenter().recordDriverAbnormal("confirm_order", orderID, new RecordDriverAbnormalView() {
                                @Override
                                public void onSuccess(String successMessage) {

                                }

                                @Override
                                public void onTokenExpired() {
                                    uiOps.performTokenExpiredLock();
                                }
                            });
                            doConfirmOrderCheck();

                        }
                    }
            );
        }
        if(env.getSaveNotConfirmOrderUseCase().checkOrderIsNotConfirmGeneralOrder(orderID)){
            String start = env.getSavePassengerInfoInApp().getPassengerInfo("onLocation");
            String destination = env.getSavePassengerInfoInApp().getPassengerInfo("offLocation");
            String passengerNote = env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote");
            String remark = env.getSavePassengerInfoInApp().getPassengerInfo("remark");


            uiOps.showGeneralOrderConfirmDialog(
                    start,
                    destination,
                    passengerNote,
                    remark,
                    new ButtonActionListener() {
                        @Override
                        public void onTrigger() {

                            env.getRecordDriverAbnormalPresenter().recordDriverAbnormal("confirm_order", orderID,new RecordDriverAbnormalView() {
                                @Override
                                public void onSuccess(String successMessage) {

                                }

                                @Override
                                public void onTokenExpired() {
                                    uiOps.performTokenExpiredLock();
                                }
                            });
                            doConfirmOrderCheck();
                        }
                    }
            );
        }
    }


    /**
     * Recomputed on every call from the platform status and the strategy name, so each handler
     * sees the current process rather than one fixed when the page opened.
     */
    private String getTakePassengerAction() {

        Timber.d("doTakePassengerAction strategyName" + getStrategyName());
        Timber.d("doTakePassengerAction teamcode" + getTeamCode());
        Timber.d("doTakePassengerAction platformStaus" + instantOrderRideParameter.getPlatformStaus());

        if (env.getDetermineTakePassengerProcessUseCase().getIsInputeFareProccess(instantOrderRideParameter.getPlatformStaus(), getStrategyName())) {
            return INPUTEFARE;
        } else {
            return TAKEPASSENGER;
        }

    }

    /**
     * Every click overwrites the stored time, so a burst stays blocked until a full second passes
     * between taps. Example: taps at 1000.0, 1000.4 and 1001.2 seconds. The first passes because
     * the stored value is 0. The second is blocked (gap 0.4), and so is the third (gap 0.8 from
     * the second).
     */
    private Boolean checkClickSendDriverMessageisContinuously() {
        Boolean isContinuously = false;
        double CurrentClickgrabTime = System.currentTimeMillis() / (double) 1000;
        Timber.d("ClickTime CurrentClickgrabTime:  " + CurrentClickgrabTime);
        double Duration = CurrentClickgrabTime - clickSendDriverMessageTime;
        Timber.d("ClickTime Duration:  " + Duration);
        if (Duration < 1 && clickSendDriverMessageTime > 0) {
            isContinuously = true;
            clickSendDriverMessageTime = CurrentClickgrabTime;
            Timber.d("ClickTime isContinuously:  " + isContinuously);
        } else {
            clickSendDriverMessageTime = CurrentClickgrabTime;
            isContinuously = false;
            Timber.d("ClickTime isContinuously:  " + isContinuously);
        }
        return isContinuously;
    }


    /**
     * Same rule as the message debounce, applied to the cancel button's own click time.
     */
    private Boolean checkClickCancelTakePassengerisContinuously() {
        Boolean isContinuously = false;
        double CurrentClickgrabTime = System.currentTimeMillis() / (double) 1000;
        Timber.d("ClickTime CurrentClickgrabTime:  " + CurrentClickgrabTime);
        double Duration = CurrentClickgrabTime - clickCancelTakePassengerTime;
        Timber.d("ClickTime Duration:  " + Duration);
        if (Duration < 1 && clickCancelTakePassengerTime > 0) {
            isContinuously = true;
            clickCancelTakePassengerTime = CurrentClickgrabTime;
            Timber.d("ClickTime isContinuously:  " + isContinuously);
        } else {
            clickCancelTakePassengerTime = CurrentClickgrabTime;
            isContinuously = false;
            Timber.d("ClickTime isContinuously:  " + isContinuously);
        }
        return isContinuously;
    }

    /**
     * Same rule again, for the pick-up button.
     */
    private Boolean checkClickTakePassengerisContinuously() {
        Boolean isContinuously = false;
        double CurrentClickgrabTime = System.currentTimeMillis() / (double) 1000;
        Timber.d("ClickTime CurrentClickgrabTime:  " + CurrentClickgrabTime);
        double Duration = CurrentClickgrabTime - clickTakepassengerTime;
        Timber.d("ClickTime Duration:  " + Duration);
        if (Duration < 1 && clickTakepassengerTime > 0) {
            isContinuously = true;
            clickTakepassengerTime = CurrentClickgrabTime;
            Timber.d("ClickTime isContinuously:  " + isContinuously);
        } else {
            clickTakepassengerTime = CurrentClickgrabTime;
            isContinuously = false;
            Timber.d("ClickTime isContinuously:  " + isContinuously);
        }
        return isContinuously;
    }

    /**
     * Same rule, shared by the drop-off and fare-entry buttons through clickArriveTime.
     */
    private Boolean checkClickArriveTimeisContinuously() {
        Boolean isContinuously = false;
        double CurrentClickgrabTime = System.currentTimeMillis() / (double) 1000;
        Timber.d("ClickTime CurrentClickgrabTime:  " + CurrentClickgrabTime);
        double Duration = CurrentClickgrabTime - clickArriveTime;
        Timber.d("ClickTime Duration:  " + Duration);
        if (Duration < 1 && clickArriveTime > 0) {
            isContinuously = true;
            clickArriveTime = CurrentClickgrabTime;
            Timber.d("ClickTime isContinuously:  " + isContinuously);

        } else {
            clickArriveTime = CurrentClickgrabTime;
            isContinuously = false;
            Timber.d("ClickTime isContinuously:  " + isContinuously);

        }
        return isContinuously;
    }

    //司機載客動作
    private void TakePassenger() {

        // The status change to passenger-in-car runs on the UI thread 2 seconds after the pick-up
        // result. setStatus below also applies it at once, so it may run twice.
        uiOps.delayExecutionWithTimer(new TimerTask() {
            @Override
            public void run() {
                uiOps.switchToUiThread(new UiThreadExecutor() {
                    @Override
                    public void run() {
                        ChangeToPassengerInCar();
                    }
                });
            }
        }, 2000);


        try {
            Flag = "司機已載客";//狀態改變
            // If building the new state throws, the catch falls back to showing the drop-off
            // button and still enters the arriving state.
            setStatus();
        } catch (Exception e) {
            e.printStackTrace();
            env.getSaveDriverRecordUtils().saveDebugBehavior("跳轉輸入已載客畫面錯誤，載客按鈕消失，輸入現金按鈕顯示");
            uiOps.hidePickUpPassengerButton();
            uiOps.showDropPassengerOffButton();

            ArrivingConditionSetting();

        }
    }


    //輸入現金動作
    private void inputeFare() {

        // Fare-entry counterpart of TakePassenger; its fallback shows the fare button instead of
        // the drop-off button.
        try {
            Flag = "司機已載客";//狀態改變
            setStatus();
        } catch (Exception e) {
            e.printStackTrace();
            ChangeToPassengerInCar();
            env.getSaveDriverRecordUtils().saveDebugBehavior("跳轉輸入現金畫面錯誤，載客按鈕消失，輸入現金按鈕顯示");
            uiOps.hidePickUpPassengerButton();
            uiOps.showInputFareButton();

            ArrivingConditionSetting();

        }


    }


    /**
     * A successful check broadcasts "TakePassenger" with no payload and leaves the button disabled
     * and the dialog open. registerClickTakePassEmitResultReciver then moves the state on or
     * re-enables the button.
     */
    private void doTakePassengerActionCheck() {
        if (isStartCheckHealth) {
            return;
        }
        uiOps.disablePickUpPassengerButton();
        isStartCheckHealth = true;
        uiOps.showEmitLoadingDialog();

        env.getCheckAppHealth().getAppHealth(new CheckAppHealthResult() {
            @Override
            public void onSuccess() {
                env.getSaveDriverRecordUtils().saveDebugBehavior("檢查伺服器正常，傳送載客廣播");

                isStartCheckHealth = false;
                sendBroadcast("TakePassenger", BroadcastParameter.MAP_SERVICE);
            }

            @Override
            public void onFailure() {
                env.getSaveDriverRecordUtils().saveDebugBehavior("傳送已載客，網路不穩");
                isStartCheckHealth = false;
                uiOps.enablePickUpPassengerButton();
                uiOps.closeEmitLoadingDialog();
                env.getGeneralDialogManager().showApiFailureRetryDialog();


            }

            @Override
            public void onError(ResponseErrorData error) {
                env.getSaveDriverRecordUtils().saveDebugBehavior("傳送已載客，發生意外錯誤");
                isStartCheckHealth = false;
                uiOps.enablePickUpPassengerButton();
                uiOps.closeEmitLoadingDialog();
                env.getGeneralDialogManager().showDefaultApiErrorRetryDialog();
            }

            @Override
            public void onServerError(String errMessage) {
                env.getSaveDriverRecordUtils().saveDebugBehavior("傳送已載客，伺服器出現錯誤");
                isStartCheckHealth = false;
                uiOps.enablePickUpPassengerButton();
                uiOps.closeEmitLoadingDialog();
                env.getGeneralDialogManager().showApiServerErrorRetryDialog();


            }

            @Override
            public void onTokenExpired() {
                isStartCheckHealth = false;
                uiOps.enablePickUpPassengerButton();
                uiOps.closeEmitLoadingDialog();
                uiOps.performTokenExpiredAction();
            }
        });
    }



    /**
     * Both helpers pair the loading indicator with the health-check flag. They are used by the
     * cancel and message flows, while the ride flows use the emit loading dialog.
     */
    private void showStartCheckHealth() {
        uiOps.showLoading();
        isStartCheckHealth = true;
    }

    private void showStopCheckHealth() {
        uiOps.hideLoading();
        isStartCheckHealth = false;
    }

    /**
     * Picks the button layout for the current process; both branches end in
     * ArrivingConditionSetting.
     */
    private void setStatus() {
        if (getTakePassengerAction().equals(INPUTEFARE)) {

            setInputFareStatus();

        } else {

            setArriveStatus();

        }
    }

    /**
     * Stops polling and both arrival timers before switching buttons, so no countdown or late-time
     * update lands after pick-up.
     */
    private void setArriveStatus() {
        //button UI
        uiOps.hideArriveTimeUi();
        stoptimertask();
        ChangeToPassengerInCar();
        env.getSaveDriverRecordUtils().saveDebugBehavior("設置為抵達狀態，載客按鈕消失，結束載客按鈕顯示");
        uiOps.hidePickUpPassengerButton();
        uiOps.showDropPassengerOffButton();

        ArrivingConditionSetting();
    }

    private void setInputFareStatus() {
        //button UI
        uiOps.hideArriveTimeUi();
        stoptimertask();
        ChangeToPassengerInCar();
        env.getSaveDriverRecordUtils().saveDebugBehavior("設置為輸入現金狀態，載客按鈕消失，輸入現金按鈕顯示");
        uiOps.hidePickUpPassengerButton();
        uiOps.showInputFareButton();

        ArrivingConditionSetting();

    }



    /**
     * Copies the server's "message" list, skipping empty strings; for example ["A", "", "B"] gives
     * ["A", "B"]. A missing key or a non-string item throws and keeps only the items added before
     * it, and an empty result leads to the empty-options dialog.
     */
    private CharSequence[] getTeamCustomerDriverMessageList() {
        ArrayList<CharSequence> charSequenceList = new ArrayList<>();
        try {
            ArrayList message = (ArrayList) refreshTranscationInfo.get("message");

            for (int index = 0; index < message.size(); ++index) {
                if (!((String) message.get(index)).equals("")) {
                    charSequenceList.add((String) message.get(index));
                }
            }
        } catch (Exception e) {
        }

        CharSequence[] message = new CharSequence[charSequenceList.size()];
        charSequenceList.toArray(message);
        return message;
    }


    /**
     * The loading shown here is closed by getRemoveShiftEnd on the scheduled-order listener; the
     * number passed to trigger is taken as it stands.
     */
    public void removeSchedual() {
        uiOps.showRemoveScheduleOrderShiftLoading();
        env.getRemoveScheduledOrderShiftPresenter().trigger(5, removeScheduledOrderShiftView);
    }

    /**
     * Stops any pending shift-removal retry before starting the reservation removal.
     */
    public void removeReservationOrderShift() {
        env.getRemoveShiftFailureHandler().stopRemoveShiftFailureRetry();
        env.getRemoveReservationOrderShiftPresenter().trigger(8, removeReservationOrderShiftView);

    }

    /**
     * Reads packageName, the order fields, the platform and the initial passenger comment; the
     * phone button later parses that comment.
     */
    private void initialData(){
        setPackageName();

        intentdata();

        instantOrderRideParameter.setPlatForm(env.getSavePassengerInfoInApp().getPlatForm());
        instantOrderRideParameter.setPassengerComment(env.getSavePassengerInfoInApp().getPassengerInfo("passengerNote"));
    }

    /**
     * One set-fare logic is shared by the manual and automatic upload logics, and the upload
     * manager picks between them. Only the manual logic and the meter manager get the shared
     * parameter object.
     */
    private void initialInstantOrderInputFareLogic(IInstantOrderRideUiOps iTakePassengerUiOps,InstantOrderRideViewEnv instantOrderRideViewEnv){

        InstantOrderSetFareLogic instantOrderSetFareLogic = new InstantOrderSetFareLogic(iTakePassengerUiOps,instantOrderRideViewEnv);

        InstantOrderManualInputFareLogic instantOrderManualInputFareLogic = new InstantOrderManualInputFareLogic(iTakePassengerUiOps,instantOrderRideViewEnv,instantOrderSetFareLogic,instantOrderRideLeavePageLogic,instantOrderRideParameter,instantOrderRideNetWorkConnectionManager);

        InstantOrderAutoUploadFareLogic instantOrderAutoUploadFareLogic = new InstantOrderAutoUploadFareLogic(iTakePassengerUiOps,instantOrderRideViewEnv,instantOrderSetFareLogic,instantOrderRideLeavePageLogic,instantOrderRideNetWorkConnectionManager);

        instantOrderUploadFareLogicManager = new InstantOrderUploadFareLogicManager(instantOrderRideViewEnv,instantOrderSetFareLogic,instantOrderAutoUploadFareLogic,instantOrderManualInputFareLogic);

        instantOrderMeterNotificationLogicManager = new InstantOrderMeterNotificationLogicManager(instantOrderRideParameter,iTakePassengerUiOps,instantOrderRideViewEnv);
    }
    /**
     * A missing or unavailable drop-off address is replaced by a fixed placeholder. The
     * off-location button then reads that placeholder and skips keyword navigation. A throw leaves
     * any field not yet read as null.
     */
    private void intentdata() {

        try {
            orderID = env.getSavePassengerInfoInApp().getPassengerInfo("orderID");
            onGPS = env.getSavePassengerInfoInApp().getPassengerInfo("onGPS");
            offGPS = env.getSavePassengerInfoInApp().getPassengerInfo("offGPS");
            onLocation = env.getSavePassengerInfoInApp().getPassengerInfo("onLocation");
            remark = env.getSavePassengerInfoInApp().getPassengerInfo("remark");
            if(CheckValueTool.INSTANCE.CheckStringIsAvalible(env.getSavePassengerInfoInApp().getPassengerInfo("offLocation"))){
                offLocation = env.getSavePassengerInfoInApp().getPassengerInfo("offLocation");
            }else{
                offLocation = "乘客無提供地址";
            }
            Timber.d("乘客位置" + onGPS);

        } catch (Exception ex) {
            ex.getStackTrace();
        }

    }

    /**
     * orderID and the saved driverID must be integer text; Integer.valueOf failures are swallowed.
     * In that case refreshTranscationInfo stays as it was, null on first entry, and the message
     * buttons stay inactive.
     */
    private void refreshTransaction() {

        try {

            env.getRefreshTransactionPresenter().RefreshTransaction(Integer.valueOf(orderID),Integer.valueOf(env.getSaveDriverInfoInApp().getDriverInfo("driverID")),env.getSaveDriverInfoInApp().getDriverInfo("token"), refreshTransactionView);
        } catch (Exception ex) {
            ex.getStackTrace();
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map is centred using onGPS, which intentdata set.
        uiOps.setUpGoogleMap(googleMap, onGPS);
    }



    private void CheckGpsIsOpened() {
        if (!uiOps.CheckGpsIsOpened()) {
            uiOps.toast("偵測不到您的位置，請確認定位功能已開啟。");
        }
    }

    /**
     * Coordinates are stored as strings together with the speed; the distance check and
     * current-position button parse them back.
     */
    private void onLocationChanged(Location location) {
        Double lat = location.getLatitude(); //緯度
        Double lng = location.getLongitude(); //經度
        env.getSaveDriverInfoInApp().putLatlng(String.valueOf(lat), String.valueOf(lng));
        env.getSaveDriverInfoInApp().putSpeed(location.getSpeed());
    }

    @Override
    public void onBackPressed() {
        // Back sends the driver to the phone's home screen rather than closing this page, so the
        // ride screen stays alive.
        uiOps.openCellPhoneHomePage();
    }


    /**
     * Every registration here has a matching removal in unRegister or InstantDodestroy. The fare
     * result registration depends on instantOrderUploadFareLogicManager, which the constructor
     * built.
     */
    public void register(){
        registerFirebaseCalledOrderInfo();
        instantOrderRideNetWorkConnectionManager.registerNetWorkConnection();
        instantOrderRideNetWorkConnectionManager.registerNetWorkStatus();
        instantOrderRideNetWorkConnectionManager.registerServiceConnectStatus();
        registerDataBaseTimeoutReceiver();
        registerArriveLocationReceiver();
        registerMessageReciver();
        registerfirebaseReciever();
        RegisterSuspendReceive();
        instantOrderUploadFareLogicManager.registerSendFareResult();
        registerCancelReservationOrderReceiver();
        registerClickTakePassEmitResultReciver();
        registerConfirmOrderReceive();
    }

    private void registerClickTakePassEmitResultReciver(){
        env.getSocketEmitReceiveBroadcastManager().registerClickTakePassenEmitResultReceiver(new SocketEmitReceiveCallBack() {
            @Override
            public void onResult(boolean result, String data) {
                // A true result moves to the process chosen by getTakePassengerAction and closes
                // the dialog. A false result re-enables the pick-up button and offers a socket
                // retry.
                if(result){
                    if (getTakePassengerAction().equals(TAKEPASSENGER)) {
                        TakePassenger();
                    } else {
                        inputeFare();
                    }
                    uiOps.closeEmitLoadingDialog();
                }else{
                    uiOps.enablePickUpPassengerButton();
                    uiOps.closeEmitLoadingDialog();
                    env.getGeneralDialogManager().showWebsocketFailureRetryDialog();
                }
            }
        });
    }

    private void registerConfirmOrderReceive(){
        // One callback is shared by the line-up and general confirmation results, and it closes
        // the emit loading dialog either way. Only a true result closes the confirm dialog, so a
        // failed confirm keeps it open for another try.
        SocketEmitReceiveCallBack confirmOrderReceive = new SocketEmitReceiveCallBack() {
            @Override
            public void onResult(boolean result, String data) {
                uiOps.closeEmitLoadingDialog();
                if(result){
                    uiOps.closeConfirmOrderDialog();
                }else{
                    env.getGeneralDialogManager().showWebsocketFailureRetryDialog();
                }
            }
        };
        env.getSocketEmitReceiveBroadcastManager().registerLineUpOrderNotifyEmitReceive(confirmOrderReceive);
        env.getSocketEmitReceiveBroadcastManager().registerGeneralOrderNotifyEmitReceive(confirmOrderReceive);
    }
    private void unRegisterConfirmOrderReceive(){
        env.getSocketEmitReceiveBroadcastManager().unRegisterLineUpOrderNotifyEmitReceive();
        env.getSocketEmitReceiveBroadcastManager().unRegisterGeneralOrderNotifyEmitReceive();
    }

    private void registerFirebaseCalledOrderInfo(){
        env.getReceiveFirebaseCalledOrderInfoPresenter().receiveFirebaseCalledOrder(this);
    }

    private void registerfirebaseReciever() {
        uiOps.registerFirebaseService(new OnServiceFirebaseListener() {
            @Override
            public void setNotificationDialog(ServiceMessage serviceMessage) {
                // Only service messages whose title is "客服訊息" open the message page; others are
                // ignored here.
                if (serviceMessage.getTitle().equals("客服訊息")) {
                    uiOps.navigationToMessageNotifyPage(serviceMessage);
                }
            }
        });
    }

    public void RegisterSuspendReceive() {
        env.getSuspendMessageReceivePresenter().RegisterSuspendMessageReceiver(suspendReceiveView);
    }

    public void unRegisterSuspendReceive() {
        env.getSuspendMessageReceivePresenter().unRegisterSuspendMessageReceiver();
    }


    /**
     * Receiver that logs the HashMap read from the "map" extra.
     */
    public class ClickArriveReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            HashMap clickArriveData = (HashMap) intent.getSerializableExtra("map");
            Timber.i("ClickArrive" + clickArriveData);
            ((String) clickArriveData.get("success")).equals("true");
        }
    }

    private void registerMessageReciver() {
        uiOps.registerMessageReceiver(new OnMessageListener() {
            @Override
            public void OnPassengerLisener(String BroadCastMessage) {
                // 顯示廣播訊息
                uiOps.playPassengerMessageRingtone();
                env.getGeneralDialogManager().showCustomDialogWithoutListener("乘客訊息", BroadCastMessage, false);

            }

            @Override
            public void OnCancelOrderLisener(String message, String location, int orderID) {
                // Socket-sourced cancels use source code 0 and pass the cancel reason as content.
                cancelMessage(0, "乘客取消", message, orderID, location);
            }

            @Override
            public void OnPassengerTakeTaxiListener() {
                env.getSaveDriverRecordUtils().saveShowBehavior("顯示已上車");
                uiOps.playPassengerInCarRingtone();
                // The confirm only records the click; the ride state does not change.
                env.getGeneralDialogManager().showCustomDialog("乘客訊息", "乘客已上車，請做確認!",
                        new DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                env.getSaveDriverRecordUtils().saveClickBehavior("點選乘客已上車(確認)");
                            }
                        }, false
                );

            }
        });
    }

    @Override
    public void onPause() {
        // Teardown starts as soon as the page is known to be closing, and onStop and onDestroy
        // then find the one-time flag already set.
        if (uiOps.checkIsPageClosing()) {
            doDestroy();
        }
    }

    @Override
    public void onStop() {
        if (uiOps.checkIsPageClosing()) {
            doDestroy();
        }

    }

    @Override
    public void onDestroy() {
        doDestroy();
    }

    /**
     * The flag is set before anything else, so a second call returns at once. Location updates and
     * the taking-passenger tag go first, then ringtones, timers and the service, and finally every
     * receiver.
     */
    private void doDestroy() {
        if (!mIsDestroyed) {
            mIsDestroyed = true;
            env.getLocationPermissionGrantedBroadcastHandler().unRegister();
            uiOps.stopLocationUpdates(locationCallback);
            env.getDriverTakingPassengerTagManager().unTagIsTakingPassenger();
            uiOps.stopPassengerCancelRingtone();
            uiOps.stopDriverCancelRingtone();
            uiOps.stopGrabSuccessRingtone();
            uiOps.stopPassengerInCarRingtone();
            uiOps.stopPassengerMessageRingtone();

            InstantDodestroy();

            unRegister();
            instantOrderMeterNotificationLogicManager.unObserveBleMeterNotification();
        }
    }

    /**
     * Stops the service and every timer, including the delayed ones, so no scheduled step such as
     * OpenService or the page jump runs after teardown. The arriving presenter may be null, hence
     * the check.
     */
    private void InstantDodestroy() {

        uiOps.cleanAlert();
        instantOrderUploadFareLogicManager.releaseUploadFareLogic();
        uiOps.dismissSendFareLoadingDialog();
        uiOps.closeprogressDialog();
        uiOps.closegrabDialog();
        Timber.d("socketServiceConnection : TakePassengerActivity  ====> onDestroy() serviceSwitch.stopSocektService");
        instantOrderRideBasicFunction.StopService();
        instantOrderRideBasicFunction.unRegisterAppSettingsChange();
        uiOps.destroyTTS();

        stoptimertask();
        uiOps.stopDelayTimer();
        uiOps.stopRemainTimeTimer();
        if(env.getArrivingLocationPresenter() != null){
            env.getArrivingLocationPresenter().setUnRegister();
            env.getArrivingLocationPresenter().unreceiveServicetoGrab();
        }

    }

    /**
     * Mirrors register, plus the socket-close listener from RegisterTokenExpired, which may never
     * have been registered if the service did not connect.
     */
    private void unRegister() {
        env.getReceiveFirebaseCalledOrderInfoPresenter().unreceiveFirebaseCalledOrder();
        uiOps.unRegisterArriveLocationReceiver();
        instantOrderUploadFareLogicManager.unRegisterSendFareResult();
        env.getSocketEmitReceiveBroadcastManager().unRegisterClickTakePassenEmitResultReceiver();
        unRegisterConfirmOrderReceive();
        uiOps.unRegisterMessageReceiver();
        instantOrderRideNetWorkConnectionManager.unregisterNetWorkConnection();
        instantOrderRideNetWorkConnectionManager.unRegisterNetWorkStatus();
        instantOrderRideNetWorkConnectionManager.UnRegisterServiceConnectStatus();
        uiOps.unRegisterDataBaseTimeoutReceiver();
        uiOps.unRegisterFirebaseService();
        UnRegisterTokenExpired();
        unRegisterSuspendReceive();
        uiOps.unRegisterCancelReservationOrderReceiver();

    }

    @Override
    public void onFirebaseCancelOrderNotify(String timeStamp, String location, String orderID) {
        // Firebase cancels use source code 1. The notice's time stamp is passed in as content, so
        // it is spoken and shown as the cancel reason.
        cancelMessage(1, "乘客取消", timeStamp, Integer.parseInt(orderID), location);
    }

    private void OpenService() {

        // Checked again because this runs from a delayed timer and the page may have started
        // closing during the 3-second wait.
        if (!uiOps.checkIsPageClosing()) {
            uiOps.openService(new ServiceConnectedListener() {
                @Override
                public void onConnected() {
                    RegisterTokenExpired();
                    UpdateTokenWhenInitial();
                }
            });
        }
    }

    private void UpdateTokenWhenInitial() {

        // Success reconnects the socket and then shows any pending order confirmation. Each
        // failure offers a retry dialog whose confirm calls this method again, so it repeats until
        // it succeeds or the driver leaves.
        env.getUpdateTokenPresenter().updateToken(new UpdateTokenListener() {
            @Override
            public void onUpdateSuccess() {
                env.getSaveDriverRecordUtils().saveDebugBehavior("載客進入後執行重新登入，重新登入成功");
                uiOps.sendReconnectSocket();
                ShowConfirmOrderDialogIfNotConfirm();
            }

            @Override
            public void onUpdateError(String errString) {
                env.getSaveDriverRecordUtils().saveDebugBehavior("載客進入後執行重新登入，發生異常" + errString);
                env.getGeneralDialogManager().showDefaultApiErrorRetryDialogWithCallback("UpdateInInitialTokenActionError", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UpdateTokenWhenInitial();
                    }
                });

            }

            @Override
            public void onServerError() {
                env.getSaveDriverRecordUtils().saveDebugBehavior("載客進入後執行重新登入，伺服器出現問題");
                env.getGeneralDialogManager().showApiServerErrorRetryDialogWithCallback("UpdateInitialTokenServerError", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UpdateTokenWhenInitial();
                    }
                });
            }

            @Override
            public void onNetWorkUnstable() {
                env.getSaveDriverRecordUtils().saveDebugBehavior("載客進入後執行重新登入，網路不穩");
                env.getGeneralDialogManager().showApiFailureRetryDialogWithCallback("UpdateInitialTokenNetWorkUnstable", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UpdateTokenWhenInitial();
                    }
                });
            }
        });
    }

    /**
     * Both socket-close callbacks lead here, and the latch lets only the first one run the
     * token-expired action.
     */
    private void ShowTokenExpired(String tokenExpiredsource) {
        if (!isTokenExpired) {
            isTokenExpired = true;
            uiOps.performTokenExpiredAction();
        }
    }

    private void RegisterTokenExpired() {
        env.getReceiveSocketConnectStatusPresenter().registerCloseSocket(new ReceiveCloseSocketView() {
            @Override
            public void closeApp() {
                ShowTokenExpired("loginTokenExpired");
            }

            @Override
            public void closeService() {
                ShowTokenExpired("loginTokenExpired");

            }
        });

    }

    private void UnRegisterTokenExpired() {
        env.getReceiveSocketConnectStatusPresenter().unRegisterCloseSocket();
    }

    private void registerDataBaseTimeoutReceiver(){
        uiOps.registerDataBaseTimeoutReceiver(new BroadcastActionListener() {
            @Override
            public void onReceive() {

            }
        });
    }

    private void registerArriveLocationReceiver(){
        // A true result closes the dialog and finishes the ride. A false result re-enables the
        // matching button and offers a socket retry.
        uiOps.registerArriveLocationReceiver(
                new ArriveResultListener() {
                    @Override
                    public void onArriveResultReceive(boolean result,String data) {
                        env.getSaveDriverRecordUtils().saveDebugBehavior("接收到抵達廣播回應"+result);
                        if(result){
                            uiOps.closeEmitLoadingDialog();
                            doClickArriveComfirmAction();
                        }else{
                            setTriggerArriveLoctionBtnEnabled();
                            uiOps.closeEmitLoadingDialog();
                            env.getGeneralDialogManager().showWebsocketFailureRetryDialog();
                        }

                    }
                }
        );
    }

    private void doClickArriveComfirmAction(){

        // In the drop-off process, status becomes OutLine and the shift and passenger data are
        // cleared. The order receive page opens after a 3-second delay. In the fare-entry process
        // the fare is uploaded from the last meter data when meter fare is enabled, and otherwise
        // manual entry opens.
        if(getTakePassengerAction().equals(TAKEPASSENGER)){
            env.getSaveDriverRecordUtils().saveDebugBehavior("接收到抵達廣播回應 -> 結束載客流程回主畫面");
            uiOps.showjumpPageDialog();
            Timber.d("socketServiceConnection : TakePassengerActivity  ====> onArriveResultReceive() serviceSwitch.stopSocektService");
            instantOrderRideBasicFunction.StopService();
            instantOrderRideBasicFunction.unRegisterAppSettingsChange();

            env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.OutLine);

            instantOrderRideBasicFunction.CleanShiftData();
            env.getSavePassengerInfoInApp().clearPassengerInfo();


            uiOps.delayExecutionWithTimer(new TimerTask() {
                @Override
                public void run() {
                    uiOps.switchToUiThread(new UiThreadExecutor() {
                        @Override
                        public void run() {
                            uiOps.closejumpPageDialog();
                            uiOps.openOrderReceivePage();
                            uiOps.closePage();
                        }
                    });
                }
            }, 3000);//緩衝秒數

        }else{
            if(env.getDetermineTakePassengerProcessUseCase().getIsEnableMeterFare()){
                instantOrderUploadFareLogicManager.triggerUploadMeterFare(instantOrderRideParameter.getMeterNotificationData());
            }else{
                instantOrderUploadFareLogicManager.triggerInputFare();
            }
        }
    }

    private void registerCancelReservationOrderReceiver(){
        uiOps.registerCancelReservationOrderReceiver(
                new CancelReservationListener() {
                    @Override
                    public void onCancelReservationReceive(String orderNumberString, String dateString, String locationString, String cancelByWho) {

                        String cancelPerson;
                        // Any value other than "Passenger" is treated as a driver cancel, for both
                        // the log text and the ringtone.
                        if(cancelByWho.equals("Passenger")){
                            cancelPerson = "乘客";
                        }else{
                            cancelPerson = "司機";
                        }
                        env.getSaveDriverRecordUtils().saveReceiveBehavior(cancelPerson+ "取消預約(顯示+語音) - 預約單號:" + orderNumberString + ",預約時間:" + dateString +", 上車地點:" + locationString);

                        if(cancelByWho.equals("Passenger")){
                            uiOps.playPassengerCancelRingtone();
                        }else{
                            uiOps.playDriverCancelRingtone();
                        }

                        uiOps.showReservationCancelledNotification(orderNumberString,dateString,locationString,new ButtonActionListener() {
                            @Override
                            public void onTrigger() {
                                env.getSaveDriverRecordUtils().saveClickBehavior("點擊確定(預約單"+cancelPerson +"取消通知)");
                                uiOps.closeReservationCancelledNotification();
                            }
                        });

                    }
                }
        );
    }
    /*
     * 定時取Server訂單狀態
     */
    private void timerSetup() {
        // Starts the polling task and enables its countdown; stoptimertask disables it again.
        uiOps.startUpdateOrderConditionTimer(getUpdateOrderConditionTask());
        startflag = true;
    }

    /**
     * Stops the polling, over-time and remaining-time timers together. It is public and runs on
     * pick-up and during teardown.
     */
    public void stoptimertask() {
        uiOps.stopUpdateOrderConditionTimer();
        uiOps.stopUpdateOverTimeTimer();
        uiOps.stopRemainTimeTimer();
        startflag = false;
    }

    /**
     * Each run lowers sec by one while polling is enabled, and when sec reaches 1 it resets to 15
     * and requests the order condition. Starting from 15, the first request comes on the 14th run
     * and then every 14 runs; the run interval is set by uiOps.
     */
    private TimerTask getUpdateOrderConditionTask() {
        return new TimerTask() {
            @Override
            public void run() {
                Timber.i("======" + sec);

                if (startflag && sec != 1)
                    sec--;
                if (sec == 1) {
                    sec = 15;
                    env.getGetOrderConditionPresenter().GetOrderCondition(getOrderConditionView);
                }
            }
        };


    }

    /*
     * 取消訊息
     */

    private void cancelMessage(int acl, String title, String content, int orderID, String location) {

        // Source codes: 0 comes from the socket message receiver, 1 from Firebase and 2 from
        // order-condition polling. Notices for other orders are ignored. this.orderID must be
        // numeric text or parseInt throws. With source 2, the title "未結束訂單" is ignored and "訂單完成"
        // only shows a toast.
        String orderNo = orderID + "";
        Timber.i("=====>傳進來" + orderNo);
        Timber.i("=====>目前訂單" + this.orderID);
        if (Integer.parseInt(this.orderID) == orderID) {

            if (acl == 2 && title.equals("未結束訂單")) {
                return;
            }

            if (acl == 2 && title.equals("訂單完成")) {
                uiOps.toast("訂單完成，若有問題回電給客服中心");
                return;
            }
            if (!isReceivePassengerCancel) {

                if (acl == 2) {
                    env.getSaveDriverRecordUtils().saveDebugBehavior("顯示乘客取消(輪序)");
                } else if (acl == 0) {
                    env.getSaveDriverRecordUtils().saveDebugBehavior("顯示乘客取消(WebSocket)");
                } else {
                    env.getSaveDriverRecordUtils().saveDebugBehavior("顯示乘客取消(Firebase)");
                }

                // Without a reason, the spoken text gives only the location; with one, the reason
                // is appended.
                if (content.equals("")) {
                    uiOps.playRemindOrderCancelSound("乘客取消 乘客取消 乘客取消, 取消地點:" + location);
                } else {
                    uiOps.playRemindOrderCancelSound("乘客取消 乘客取消 乘客取消, 取消地點:" + location + ", 取消原因:" + content);
                }

                uiOps.notifyOrder("乘客取消訂單");
                // Confirming sets the cancel flag and Online status, clears shift and passenger
                // data, stops the service and returns to the order receive page.
                env.getGeneralDialogManager().showCustomIndependenceDialog("乘客取消訂單", content.equals("") ? "乘客取消" : content, new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {

                        env.getSaveDriverRecordUtils().saveClickBehavior("點擊確定 (立即單乘客取消通知)");
                        uiOps.clearNotificaiton();
                        env.getSaveDriverInfoInApp().putIsCancel(true);
                        env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.Online);
                        instantOrderRideBasicFunction.CleanShiftData();
                        env.getSavePassengerInfoInApp().clearPassengerInfo();
                        Timber.d("socketServiceConnection : TakePassengerActivity  ====> cancelMessage() serviceSwitch.stopSocektService");
                        instantOrderRideBasicFunction.StopService();
                        instantOrderRideBasicFunction.unRegisterAppSettingsChange();
                        uiOps.openOrderReceivePageAndNotCloseOutLine();
                        uiOps.closePage();
                    }
                }, false, true, "passengerCanceled");
                // Set after the dialog is requested, so every later notice for this order from any
                // source is ignored.
                isReceivePassengerCancel = true;
            }

        }

    }

    // 延遲設定載客狀態後再開啟服務
    private void TakePassengerStatus() {
        // The TakePassenger status is set 2 seconds after the page starts, and the service opens 1
        // second after that, about 3 seconds in total.
        uiOps.delayExecutionWithTimer(new TimerTask() {
            @Override
            public void run() {
                env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.TakePassenger);

                uiOps.delayExecutionWithTimer(new TimerTask() {
                    @Override
                    public void run() {
                        Timber.d("Driver Status TakePassengerActivity TakePassengerStatus ()  ====> serviceSwitch.openSocketService");

                        Timber.d("socketServiceConnection : TakePassengerActivity TakePassengerStatus ()  ====> serviceSwitch.openSocketService");
                        OpenService();

                    }
                }, 1 * 1000);

            }
        }, 2 * 1000);

    }


    /**
     * Runs off the UI thread: the counter is raised here and the text is bound on the UI thread.
     */
    private TimerTask getOverArriveTimeTask() {
        return new TimerTask() {
            @Override
            public void run() {
                countTime++;

                uiOps.switchToUiThread(new UiThreadExecutor() {
                    @Override
                    public void run() {
                        uiOps.bindOverArriveTimeUi(TimeToTextUtils.INSTANCE.convertTimeToChineseTextDefaultMinute(countTime));
                    }
                });


            }
        };
    }

    /**
     * The phone number is the part before the first "&&" with the "聯絡電話:" label removed; for
     * example "聯絡電話:X&&rest" gives "X". A null note or one without "&&" gives null. A note
     * starting with "&&" gives an empty string.
     */
    public String filterPhoneFromCommnet(String note) {
        Timber.i("=====phone" + note);
        String phone = null;
        if (note != null && note.indexOf("&&") != -1) {
            phone = note.split("&&")[0].replace("聯絡電話:", "");
        }
        Timber.i("=====phone" + phone);

        return phone;
    }

    //到達狀態初始化設定
    public void ArrivingConditionSetting() {
        // Marks the ride as loaded and registers arrivingLocationView. From then on, in-arrival
        // order offers and grab results are shown during the ride.
        this.Flag = "司機已載客";
        uiOps.bindRideConditionUi("目前載客中");
        env.getArrivingLocationPresenter().setRegister(arrivingLocationView);
        uiOps.setUpReceiveOrderDialog(takeOrderInArrivingCallback);
        env.getArrivingLocationPresenter().receiveServicetoGrab(arrivingLocationView);
    }

    // 送出一般訂單確認
    private void SendOrderConfirm(String orderID) {
        // Always sends a general-order confirmation; the shared confirm receiver handles its
        // result.
        HashMap<String, String> orderIdHashMap = new HashMap<>();
        orderIdHashMap.put("orderId", orderID);
        uiOps.sendConfirmGeneralOrder(orderIdHashMap);

    }

    public void sendArriveBroacast(HashMap<String, String> bundle) {
        // The bundle holds "message" = "Arrive"; the result comes back through
        // registerArriveLocationReceiver.
        uiOps.sendArriveBroadcast(bundle);
    }

    @Override
    public Boolean onOptionsItemSelected(MenuItem item) {
        // Returns null for any item other than home, and true after opening the drawer.
        if (item.getItemId() != android.R.id.home) {
            return null;
        }
        env.getTakePassengerDrawerController().openDrawer();
        return true;
    }

}

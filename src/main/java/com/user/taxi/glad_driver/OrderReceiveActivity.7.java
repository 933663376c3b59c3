package com.user.taxi.glad_driver;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.user.taxi.glad_driver.Adapter.OrderReceiveAdapter;
import com.user.taxi.glad_driver.Application.AppStaticInstant.AppInstantManager;
import com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast.SocketEmitReceiveBroadcastManager;
import com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast.SocketEmitReceiveCallBack;
import com.user.taxi.glad_driver.BroadcastModel.OrderBroadcastModel;
import com.user.taxi.glad_driver.Dialog.GrabOrderResult.OnGrabDailogListener;
import com.user.taxi.glad_driver.Feature.OrderRemindContentConverter;
import com.user.taxi.glad_driver.Module.OrderReceive.OrderReceiveModule;
import com.user.taxi.glad_driver.PageDataManager.OrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.OrderReceiveStateManager;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveCalledOrderInfoPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseMessagePresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveOrderGrabProgressPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveOrderPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveReservationTimeOutPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveServiceToGrabPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ScheduleInfoReceivePresenter;
import com.user.taxi.glad_driver.Presenter.RecordDriverAbnormalPresenter;
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Presenter.Reservation.ReceiveDesignatedReservationPresenter;
import com.user.taxi.glad_driver.Presenter.ScheduledPositionBroadcastPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.ButtonUtils;
import com.user.taxi.glad_driver.Tool.CountDownTimerClass;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingtoneManager.AppRingtoneManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TTSManager;
import com.user.taxi.glad_driver.View.Order.OrderReceivePageNotifyPresenter;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;
import com.user.taxi.glad_driver.View.SaveDriverBehavior.RecordDriverAbnormalView;
import com.user.taxi.glad_driver.View.Service.ServiceViewCallback;
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderType;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth.BluetoothAutoConnectUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate.IOrderReceiveUiLogicDelegate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Order receiving page. It implements the view callbacks of several order, shift and message
 * presenters, so their results land directly in the methods below.
 */
public class OrderReceiveActivity extends Hilt_OrderReceiveActivity implements ServiceViewCallback, ReceiveSchedualOrderView, ReceiveAvailableShiftView,
        ReceiveFirebaseScheduleOrderView,
        ReceiveServiceToGrabView, ReceiveOrderView, ReceiveFirebaseMessageView, ReceiveCalledOrderView, ReceiveFirebaseCalledOrderInfoView {
    @Inject SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject public ResponseResultHandler responseResultHandler;
    @Inject DriverStatusManager driverStatusManager;
    @Inject SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject
    public SaveNeedRemoveShiftOrderUseCase saveNeedRemoveShiftOrderUseCase;
    @Inject public DesignatedReservationAlarmHandler designatedReservationAlarmHandler;
    @Inject AppRingtoneManager appRingtoneManager;
    private ReceiveOrderGrabProgressPresenter receiveOrderGrabProgressPresenter;
    private ReceiveReservationTimeOutPresenter reservationTimeOutPresenter;
    private ReceiveDesignatedReservationPresenter receiveDesignatedReservationPresenter;
    private ScheduledPositionBroadcastPresenter scheduledPositionBroadcastPresenter;
    private ScheduleInfoReceivePresenter scheduleInfoReceivePresenter;
    private ReceiveFirebaseCalledOrderInfoPresenter receiveFirebaseCalledOrderInfoPresenter;
    private ReceiveCalledOrderInfoPresenter receiveCalledOrderInfoPresenter;
    private ReceiveFirebaseMessagePresenter receiveFirebaseMessagePresenter;
    private ReceiveOrderPresenter receiveOrderPresenter;
    private ReceiveServiceToGrabPresenter receiveServiceToGrabPresenter;
    private RecordDriverAbnormalPresenter recordDriverAbnormalPresenter;
    private TTSManager ttsManager;
    private SharedPreferences settings;
    private SocketEmitReceiveBroadcastManager socketEmitReceiveBroadcastManager;
    private OrderReceiveStateManager orderReceiveStateManager=new OrderReceiveStateManager();
    private OrderRemindContentConverter orderRemindContentConverter=new OrderRemindContentConverter();
    private OrderReceivePageDataManger pageDataManager =new OrderReceivePageDataManger();

    private Map<String, CountDownTimerClass> countDownTimerArray;
    private OrderReceiveDialogManager dialogManager;
    private IOrderReceiveViewController orderReceiveViewController;
    private OrderReceivePageNotifyPresenter orderReceivePageNotifyPresenter;
    private OrderReceiveAdapter orderReceiveAdapter;
    private OrderReceiveModule orderReceiveModule;
    private IOrderReceiveUiLogicDelegate orderReceiveUiLogicDelegate;
    private BluetoothAutoConnectUiLogicDelegate bluetoothAutoConnectUiLogicDelegate;

    /**
     * Each presenter is unregistered and then set to null. onResume only builds and registers a
     * presenter while its field is null, so this is what lets the next onResume register a fresh
     * one.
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

        // Unlike the presenters above, this one is neither null-checked nor cleared. It must
        // already be set when this runs, and it stays set for a later register().
        scheduledPositionBroadcastPresenter.unRegisterDriverSortArrayList();
        scheduledPositionBroadcastPresenter.unRegisterSortNumberAndShiftArea();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The preference defaults to true when unset, so the delegate gets false unless the driver
        // has turned the meter notification off.
        bluetoothAutoConnectUiLogicDelegate.onResume(!settings.getBoolean("closeMeterNotification", true));
        orderReceiveUiLogicDelegate.onResume();
        if (AppInstantManager.getServiceMessageDataManager().getIsNeedUpdate()) {
            AppInstantManager.getServiceMessageDataManager().updateServiceMessageData();
        }
        Timber.d("OrderReceiveActivity  lifecycle  onResume");
        String lat = saveDriverInfoInApp.getDriverLat("gps_lat");
        String lng = saveDriverInfoInApp.getDriverLng("gps_lng");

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
     * Every presenter, manager and delegate used here must already exist, because none is
     * null-checked.
     */
    private void register() {
        receiveServiceToGrabPresenter.receiveServicetoGrab();
        receiveOrderPresenter.receiveOrder();
        //等待訂單
        receiveFirebaseMessagePresenter.receiveFirebaseMessageReceiver();
        receiveCalledOrderInfoPresenter.receiveCancelOrderReceiver();
        scheduleInfoReceivePresenter.receiveFirebaseScheduledReceive();
        orderReceiveModule.getRemoteConnectionModule().getRemoteConnectionRegister().registerServiceConnectStatus();

        scheduleInfoReceivePresenter.receiveSchedualOrder();
        scheduleInfoReceivePresenter.receiveAvailableShift();
        reservationTimeOutPresenter.receiveReservationTimeOut();
        scheduledPositionBroadcastPresenter.registerDriverSortArrayList();
        scheduledPositionBroadcastPresenter.registerSortNumberAndShiftArea();

        // Result of the line-up order confirm emit. Loading is hidden on both outcomes. On failure
        // the designation dialog buttons are re-enabled so the driver can retry from the retry
        // dialog.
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
        // The general order confirm emit shows no loading here. On failure the grab-success
        // confirm button is re-enabled, undoing disableGrabSuccessConfirm() after
        // sendGeneralOrderConfirm().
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
     * The shown flag is cleared before closing, so it is reset even if closing the dialog throws.
     */
    private void CloseGrabOrderDialog() {
        try {
            orderReceiveStateManager.setIsOrderNotifyShown(false);
            dialogManager. closeGrabSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void grabOrderDialog(String title, String message, String orderContent, String actualCost, String orderId, int fromOrder) {
        // fromOrder 1, 2 and 3 are logged as dispatched (to the carrying page), dispatched (over
        // 20 minutes) and pre-load inquiry. Any other value is logged as an instant order.
        pageDataManager.saveTemporaryOrderData(orderId, TemporaryOrderType.GrabOrder);
        removeTransactionRecord();
        final String status = savePassengerInfoInApp.getPassengerInfo("strategyName");
        pageDataManager.setGeneralOrderType(fromOrder);
        pageDataManager.setGeneralOrderStrategy(status);
        // Only fromOrder 2 stores the order id for later shift removal.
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
        // The flag is set before the dialog opens, so notify logic sees it as shown from this
        // point on.
        orderReceiveStateManager.setIsOrderNotifyShown(true);
        dialogManager.showGrabSuccess(title, message, orderContent, actualCost, new OnGrabDailogListener() {
            @Override
            public void confirmGrabResult(AlertDialog dialog) {
                // Repeated fast taps are dropped so the confirm is sent only once.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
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

                // The confirm button stays disabled until the emit result. On failure the callback
                // registered in register() enables it again.
                sendGeneralOrderConfirm(orderId);
                dialogManager.disableGrabSuccessConfirm();
            }
        });

    }

    @Override
    public void onShowGrabFailure(String status, String failureMessage) {
        // Non-scheduled grabs close the loading dialog. Scheduled grabs reset the shift state to 0
        // instead, and both then run the common failure action.
        if (!status.equals("排班")) {
            dialogManager. closeGrabLoadingDialog();
        } else {
            orderReceiveModule.getShiftModule().getFunctionProvider().shceduledState(0);
        }
        performGrabFailureAction(failureMessage);
    }

    @Override
    public void onGetOrderInfo(Map middle) {
        // When the page cannot show orders, every incoming order is rejected automatically instead
        // of being queued.
        if (orderReceivePageNotifyPresenter.checkIsEnableToShowOrder()) {
            showOrderInfo(middle);
        } else {
            rejectAllOrder(middle);
        }
    }

    private void rejectAllOrder(Map message) {
        // Missing keys are sent as null values, since HashMap accepts them.
        HashMap<String, String> map = new HashMap<>();
        map.put("driverID", (String) message.get("driverID"));
        map.put("orderID", (String) message.get("orderID"));
        map.put("strategyName", (String) message.get("strategyName"));
        map.put("status", String.valueOf(statusData()));
        // "Rejectbtn" marks this as a reject message for the order broadcast.
        map.put("message", "Rejectbtn");
        sendOrderBroadcast(map);
    }

    private void showOrderInfo(Map message) {
        Timber.i("=======onGetOrderInfo:" + message);
        String platform = (String) message.get("platform");
        savePassengerInfoInApp.putPlatForm(platform);
        String note = (String) message.get("passengerNote");
        String onLocation = (String) message.get("onLocation");
        String isPenalize = (String) message.get("recentDriverFirst");
        CountDownTimerClass countTime = null;
        // The screen is woken so the driver sees the new order, and it is released at the end of
        // this method.
        triggerWakeScreen();
        playInstantOrderRemind(message);
        pageDataManager.addOrderNotify(message);


        int countMs = 0;
        try {
            Date c = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(message.get("currentTime").toString());
            Date d = new Date(); //取得目前時間
            long diff = Math.abs(d.getTime() - c.getTime()); //計算時間差
            countMs = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            // Orders flagged recentDriverFirst start from the shorter 10000 base, other orders
            // from 15000.
            if (isPenalize.equals("true")) {
                countTime = new CountDownTimerClass(10000 - countMs);
            } else {
                countTime = new CountDownTimerClass(15000 - countMs);
            }

        } catch (ParseException e) {
            e.printStackTrace();

        }


        // The intent restarts this same activity to bring it to the front. CLEAR_TOP closes any
        // activities above the existing instance instead of stacking a new copy.
        Intent intetn = new Intent(OrderReceiveActivity.this, OrderReceiveActivity.class);
        intetn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intetn);

        // Only the first timer per orderID is kept, so a repeated notify for the same order does
        // not restart its countdown. A stored null counts as absent and is replaced.
        if (countDownTimerArray.get((String) message.get("orderID")) == null) {
            countDownTimerArray.put((String) message.get("orderID"), countTime);
        }

        // The adapter is rebuilt on each order from the full notify list and the shared timer map,
        // so every pending order and its countdown stay in the list.
        orderReceiveAdapter = new OrderReceiveAdapter(OrderReceiveActivity.this, saveDriverRecordUtils, pageDataManager.getTotalOrderNotify(), countDownTimerArray);
        orderReceiveViewController.setOrderNotifyAdapter(orderReceiveAdapter);
        orderReceiveAdapter.notifyDataSetChanged();
        int seconds = countMs / 1000;
        saveDriverRecordUtils.saveReceiveBehavior("上車地點:" + onLocation + "(" + seconds + ")  ,備註: " + note);
        releaseWakeScreen();
    }

    private void playInstantOrderRemind(Map message) {

        try {
            // Missing note or location are spoken as empty text. Any exception is swallowed, so a
            // failed reminder never stops the order from being shown.
            String passengerNote = message.get("passengerNote") == null ? "" : (String) message.get("passengerNote");
            String onLocation = message.get("onLocation") == null ? "" : (String) message.get("onLocation");
            String nickTeamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
            String toSpeak = orderRemindContentConverter.ConverterInstantOrderRemindContent(nickTeamCode, passengerNote, onLocation);
            playRemindOrderComingSound(toSpeak);
        } catch (Exception e) {
        }
    }

    private void playScheduledOrderRemind(Map message) {
        try {
            // Same null handling and swallowing as the instant reminder, but it uses the
            // scheduled-order wording.
            String passengerNote = message.get("passengerNote") == null ? "" : (String) message.get("passengerNote");
            String onLocation = message.get("onLocation") == null ? "" : (String) message.get("onLocation");
            String nickTeamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
            String toSpeak = orderRemindContentConverter.ConvertScheduledOrderRemindContent(nickTeamCode, passengerNote, onLocation);
            playRemindOrderComingSound(toSpeak);
        } catch (Exception e) {
        }
    }

    /**
     * The order ringtone is the fallback whenever TTS reports that it did not start speaking.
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
        // The passenger-cancel tone is the fallback when TTS does not start.
        boolean result = ttsManager.StartSpeakText(toSpeak);
        if (!result) {
            appRingtoneManager.playPassengerCanceledNotify();
        }
    }

}

package com.user.taxi.glad_driver;

import android.app.AlertDialog;
import android.content.Intent;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.Dialog.SchedualOrderDailog.OnSchedualDialogListener;
import com.user.taxi.glad_driver.Dialog.SchedualOrderDailog.OnScheduledDesignationListener;
import com.user.taxi.glad_driver.Dialog.SchedualOrderDailog.ScheduledOrderDialog;
import com.user.taxi.glad_driver.Module.OrderReceive.OrderReceiveModule;
import com.user.taxi.glad_driver.Navigation.AppPageNavigationManager;
import com.user.taxi.glad_driver.PageDataManager.OrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.OrderReceiveStateManager;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.Presenter.RecordDriverAbnormalPresenter;
import com.user.taxi.glad_driver.Presenter.Suspension.SuspensionPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingtoneManager.AppRingtoneManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TimeConvert;
import com.user.taxi.glad_driver.View.Order.OrderReceivePageNotifyPresenter;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;
import com.user.taxi.glad_driver.View.SaveDriverBehavior.RecordDriverAbnormalView;
import com.user.taxi.glad_driver.View.Service.OrderReceiveServiceOperator;
import com.user.taxi.glad_driver.View.Service.ServiceViewCallback;
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderData;
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderStatus;
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderType;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate.IOrderReceiveUiLogicDelegate;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import timber.log.Timber;

public class OrderReceiveActivity extends Hilt_OrderReceiveActivity implements ServiceViewCallback, ReceiveSchedualOrderView, ReceiveAvailableShiftView, ReceiveFirebaseScheduleOrderView, ReceiveServiceToGrabView, ReceiveOrderView, ReceiveFirebaseMessageView, ReceiveCalledOrderView, ReceiveFirebaseCalledOrderInfoView {

    private TimeConvert timeConvert;
    /**
     * Created with the activity rather than injected, so every instance starts with fresh flags
     * and no stored temporary orders.
     */
    private OrderReceiveStateManager orderReceiveStateManager = new OrderReceiveStateManager();
    private OrderReceivePageDataManger pageDataManager = new OrderReceivePageDataManger();
    @Inject
    public ResponseResultHandler responseResultHandler;
    @Inject
    AppRingtoneManager appRingtoneManager;
    @Inject
    DriverStatusManager driverStatusManager;
    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;

    private OrderReceiveDialogManager dialogManager;
    private OrderReceiveModule orderReceiveModule;
    private OrderReceivePageNotifyPresenter orderReceivePageNotifyPresenter;
    private IOrderReceiveUiLogicDelegate orderReceiveUiLogicDelegate;
    private IOrderReceiveViewController orderReceiveViewController;
    private RecordDriverAbnormalPresenter recordDriverAbnormalPresenter;
    private SuspensionPresenter suspensionPresenter;

    private OrderReceiveServiceOperator orderReceiveServiceOperator;

    /**
     * The grab flag is cleared and the transaction record removed before the dialog shows, so the
     * failure takes effect even if the driver never confirms.
     */
    private void performGrabFailureAction(String failureMessage) {
        orderReceiveStateManager.setIsGrabProcess(false);
        removeTransactionRecord();
        suspensionPresenter.PerformNotAlarmSuspendWhenNotHaveUnFinishedOrder();
        dialogManager.showGrabFailure(failureMessage, new DialogConfirmListener() {
            @Override
            public void onConfirm() {
                saveDriverRecordUtils.saveClickBehavior("點選搶單失敗確認鍵");
                // failureMessage is captured by the listener so the log records the text the
                // driver saw.
                saveDriverRecordUtils.saveDebugBehavior("搶單失敗確認, 失敗訊息:"+failureMessage);
                dialogManager.closeGrabFailure();
            }
        });
    }

    private void performGrabTimeoutAction() {
        // After a timeout the service is asked for unfinished orders again, because the outcome of
        // the grab is unknown.
        removeTransactionRecord();
        orderReceiveServiceOperator.EmitGetUnFinishedOrder();
    }

    public void unLockFunctionButton(){
        // The flag makes this a no-op when nothing is locked. It is cleared right away rather than
        // inside the task, so a second call within the delay schedules no second timer.
        if(orderReceiveStateManager.getIsButtonsAroundOrderNotifyLocked())
        {
            Timer timer = new Timer();

            TimerTask task = new TimerTask() {
                public void run() {
                    // A TimerTask runs on the Timer's own thread, so the view changes are posted
                    // to the UI thread.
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

            // The buttons come back 700 ms after the unlock call, not at once.
            timer.schedule(task, 700);
            orderReceiveStateManager.setIsButtonsAroundOrderNotifyLocked(false);
        }
    }

    public void lockFunctionButton(){
        // Guarded by the same flag as unlock, so repeated calls disable the buttons only once. The
        // flag is set after the buttons are disabled.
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

    @Override
    public void onFirebaseCancelOrderNotify(String cancelReason, String pickupLocation, String orderId) {
        PerformReceiveCancelledOrderAction(cancelReason, pickupLocation, orderId);
    }

    @Override
    public void onCancelOrderNotify(String cancelReason, String pickupLocation, int orderId) {
        // The int id becomes a String so both cancel paths look up the same key that
        // onScheduledOrder stored.
        PerformReceiveCancelledOrderAction(cancelReason, pickupLocation, String.valueOf(orderId));
    }

    private void PerformReceiveCancelledOrderAction(String cancelReason, String pickupLocation, String orderId){
        try
        {
            // Orders never saved as temporary data are ignored.
            TemporaryOrderData isRejectedCancelEvent = pageDataManager.getTemporaryOrderData(orderId);
            if(isRejectedCancelEvent == null)
                return;

            // Only a Dispatched order is handled. Moving it to ReceiveCancel first makes a repeat
            // notice for the same order, from either path, fall through here.
            if(isRejectedCancelEvent.getStatus() == TemporaryOrderStatus.Dispatched)
            {
                isRejectedCancelEvent.setStatus(TemporaryOrderStatus.ReceiveCancel);

                // An empty reason is shown as a passenger cancellation. Otherwise the given reason
                // heads the message.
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

                orderReceiveStateManager.setIsGrabProcess(false);
                suspensionPresenter.PerformNotAlarmSuspendWhenNotHaveUnFinishedOrder();

                doCancelAction(isRejectedCancelEvent.getType());
            }
        }
        catch (Exception ex)
        {
        }
    }

    private void showCancelledOrder(String message, String orderId, TemporaryOrderType type) {

        dialogManager.showCustomDialog(
                "乘客取消訂單",
                message,
                new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Stored data is cleared only when the driver confirms the dialog, not
                        // when the cancel arrives.
                        ClearCanceledOrderData(orderId, type);
                    }
                },
                true
        );
    }

    private void doCancelAction(TemporaryOrderType type) {
        // Types other than GrabOrder and SheduleOrder get no cancel action.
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

    @Override
    public void onScheduledOrder(HashMap<String, String> data) {
        removeTransactionRecord();
        Timber.i("---------------->"+data);
        // The order is saved by orderID before any dialog shows, so a cancel that arrives while
        // the dialog is open can still find it.
        orderReceiveStateManager.setReceivedScheduledOrder(true);
        pageDataManager.saveTemporaryOrderData(data.get("orderID"), TemporaryOrderType.SheduleOrder);
        // scheduledDialog always plays the reminder and wakes the screen. It returns true only
        // when it has shown its own dialog, so the dialog below is skipped.
        if(scheduledDialog(data))
        {
            return;
        }

        orderReceiveStateManager.setIsOrderNotifyShown(true);
        ScheduledOrderDialog scheduledOrderDialog = new ScheduledOrderDialog(this);
        scheduledOrderDialog.setOnSchedualOrderDialogListener(new OnSchedualDialogListener() {
            @Override
            public void confirmOrder(final AlertDialog dialog, HashMap<String , String > data) {
                // The data in this method is the map the dialog passes in, which hides the outer
                // data of onScheduledOrder.
                final HashMap<String, String> confirmData = new HashMap<>();

                confirmData.put("driverID", data.get("driverID"));
                confirmData.put("orderID", data.get("orderID"));
                confirmData.put("time", data.get("time"));
                confirmData.put("strategyName", data.get("strategyName"));
                confirmData.put("status", String.valueOf(4));
                confirmData.put("register", data.get("register"));

                // sendingRequestDate is copied only when present, so the broadcast never carries a
                // null value for it.
                if (data.get("sendingRequestDate") != null) {
                    confirmData.put("sendingRequestDate", data.get("sendingRequestDate"));
                }

                confirmData.put("message", "Grabtbtn");

                sendOrderBroadcast(confirmData);
                saveDriverRecordUtils.saveClickBehavior("點選排班單確認鍵(排班空派策略)");
                recordDriverAbnormalPresenter.recordDriverAbnormal("confirm_order", data.get("orderID"), new RecordDriverAbnormalView() {
                    @Override
                    public void onSuccess(String response) {
                        // The notify flag is cleared and the dialog closed only on success. On
                        // token expiry the dialog stays open.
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
                // Ignoring a dispatched scheduled order also removes the driver from the shift.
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

    private void ClearCanceledOrderData(String orderId, TemporaryOrderType type){

       try
       {
           // Only scheduled orders have stored passenger and shift data to clear. Grab orders need
           // nothing here.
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

    private void doCancelGrabOrderAction() {
        driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
        setOrderZero();
        CloseGrabOrderDialog();
    }

    private void doCancelScheduledOrderAction() {
        orderReceiveStateManager.setIsOrderNotifyShown(false);
        driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
        saveDriverInfoInApp.removeValue("shiftName");
        saveDriverInfoInApp.removeValue("shiftTime");
        orderReceiveModule.getShiftModule().getFunctionProvider().shceduledState(0);
        dialogManager.CloseScheduledDesignationDialog();
    }

    private boolean scheduledDialog(HashMap<String , String > data) {

        appRingtoneManager.cleanShiftSortNumberRingtone();
        playScheduledOrderRemind(data);

        // The activity is brought to the front only when the presenter allows it. CLEAR_TOP with
        // REORDER_TO_FRONT reuses the existing instance rather than stacking a new one.
        if(orderReceivePageNotifyPresenter.checkIsEnableToShowOrder()){

            Intent i = new Intent(this,OrderReceiveActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }

        triggerWakeScreen();

        // Only shiftProgram "1" is handled here. Any other value returns false and the caller
        // shows the general dialog.
        if(data.get("shiftProgram").equals("1"))
        {
            Timber.i("=======" + "trigger scheduledDialog function" + data);
            savePassengerInfoInApp.putData(data.get("onLocation"), data.get("passengerPhone"), data.get("offGPS"), data.get("orderID"),
                    data.get("onGPS"), data.get("offLocation"), data.get("passengerNote"),
                    CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(data, "contactPhone", ""),
                    CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(data, "remark", ""),
                    data.get("strategyName"), 1, data.get("orderTime"), data.get("time"), 1, data.get("temporaryEnterpriseSigningId"), "", "", "");

            // Shift data is added only when both orderID and shiftName are usable strings.
            if(CheckValueTool.INSTANCE.CheckStringIsAvalible(data.get("orderID")) && CheckValueTool.INSTANCE.CheckStringIsAvalible(data.get("shiftName")))
                savePassengerInfoInApp.addShiftData(data.get("orderID"), data.get("shiftName"));

            final String orderId = data.get("orderID");

            orderReceiveStateManager.setIsOrderNotifyShown(true);
            dialogManager.showScheduledDesignationDialog(new OnScheduledDesignationListener() {
                @Override
                public void confirmOrder(AlertDialog dialog, HashMap<String, String> data) {

                        // Both checks come before showLoading, so a retry dialog never appears
                        // over a loading view.
                        if(!orderReceiveStateManager.getIsNetWorkAvailable()) {
                            dialogManager.showApiFailureRetryDialog();
                            return;
                        }
                        if (!orderReceiveStateManager.getIsWebSocketConnected()) {
                            dialogManager.showApiFailureRetryDialog();
                            return;
                        }
                        orderReceiveViewController.showLoading();


                    String passengerNote = data.get("passengerNote");
                        // A note "abc||預約時間:X" becomes "abc==X", and index 1 is X. If the colon is
                        // missing, the split yields one element, indexing throws, and the catch
                        // falls through to the general confirmation below.
                        if(passengerNote.contains("||預約時間")){
                            String orderTimeAll = passengerNote.replace("||預約時間:", "==");
                            String[] splitPassengerNote = orderTimeAll.split("==");
                            try {
                                // Only a time that parses can take the reservation path. Otherwise
                                // the general path runs.
                                if(timeConvert.convertData(splitPassengerNote[1]) != null){
                                    // 12 is Calendar.MINUTE: now plus 20 minutes
                                    Date twentyMinutesLater = timeConvert.operateAddTime(new Date(), 12, 20);
                                    Date convertDate  = timeConvert.convertData(splitPassengerNote[1]);
                                     //判斷是否可以點確定預約前20分鐘;
                                    if (!timeConvert.compare(twentyMinutesLater.getTime(), convertDate)){
                                        // The button is disabled before sending so that a second
                                        // tap cannot send the confirmation twice.
                                        dialogManager.setScheduledDesignationDialogButtonAbility(false);

                                        sendScheduledOrderConfirm(orderId);
                                        pageDataManager.setScheduledOrderType("ReservationScheduledOrder");
                                        driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
                                        saveDriverRecordUtils.saveClickBehavior("點擊確定 (後派單)");

                                        if(orderReceiveServiceOperator!=null)
                                        {
                                            orderReceiveServiceOperator.EmitGetUnFinishedOrder();
                                        }
                                        // The reservation path ends here. It skips the general
                                        // confirmation and the abnormal-behaviour record below.
                                        return;
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }


                    // General path. It is reached when the note has no time marker, when the time
                    // does not parse, or when the compare check passes.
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
            // The wake hold is released once the dialog is shown, not when the driver answers.
            releaseWakeScreen();
            return true;
        }
        return false;
    }

    private void doLineUpOrderNotifyConfirmAction(){
        orderReceiveStateManager.setIsOrderNotifyShown(false);
        // The type was set by the last confirmation on the designation dialog. A reservation stays
        // on this screen, while a general order leaves for the passenger page.
        if (pageDataManager.getScheduledOrderType().equals("ReservationScheduledOrder")) {
            dialogManager.CloseScheduledDesignationDialog();
        } else {
            dialogManager.CloseScheduledDesignationDialog();
            saveDriverInfoInApp.putIsCLickLineOut(true);
            // The settings listener is unregistered before finish(), so it does not outlive this
            // activity.
            appSettingHandler.unRegisterAppSettingsChange();
            startActivity(new Intent(OrderReceiveActivity.this, TakePassengerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }
}

package com.user.taxi.glad_driver;
import android.content.Intent;
import android.view.WindowManager;

import com.user.taxi.glad_driver.Adapter.OrderReceiveAdapter;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.Utils.ApiFailureRetry.RemoveTransactionRecordRetryTool;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast.SocketEmitReceiveBroadcastManager;
import com.user.taxi.glad_driver.Dialog.GrabOrderResult.GrabLoadingFinishListener;
import com.user.taxi.glad_driver.Module.OrderReceive.OrderReceiveModule;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.PageDataManager.OrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.OrderReceiveStateManager;
import com.user.taxi.glad_driver.Presenter.AlarmNonFinishBillPresenter;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenListener;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenPresenter;
import com.user.taxi.glad_driver.Presenter.OnlineSwitcherPresenter;
import com.user.taxi.glad_driver.Presenter.Order.CountZeroPresenter;
import com.user.taxi.glad_driver.Presenter.Order.GetOrderConditionPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveOrderGrabProgressPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveOrderPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveReservationTimeOutPresenter;
import com.user.taxi.glad_driver.Presenter.Order.RemoveDispatchAreaPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ScheduleInfoReceivePresenter;
import com.user.taxi.glad_driver.Presenter.Suspension.SuspensionPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Subject.ScheduledBroadcast;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ReceiverCountTimer;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TTSManager;
import com.user.taxi.glad_driver.View.CheckAppHealthView.CheckAppHealthResultView;
import com.user.taxi.glad_driver.View.CheckAppHealthView.CheckAppHealthView;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;
import com.user.taxi.glad_driver.View.Service.OrderReceiveServiceOperator;
import com.user.taxi.glad_driver.View.Service.ServiceViewCallback;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth.BluetoothAutoConnectUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate.IOrderReceiveUiLogicDelegate;
import java.util.HashMap;
import java.util.TimerTask;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint
public class OrderReceiveActivity extends EmitReceiveBroadCastActivity implements ServiceViewCallback, ReceiveSchedualOrderView,
        ReceiveAvailableShiftView, ReceiveFirebaseScheduleOrderView , ReceiveServiceToGrabView
        ,ReceiveOrderView ,ReceiveFirebaseMessageView, ReceiveCalledOrderView , ReceiveFirebaseCalledOrderInfoView{

    private OrderReceiveServiceOperator orderReceiveServiceOperator;
    private OrderReceiveDialogManager dialogManager;

    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;

    @Inject
    public ResponseResultHandler responseResultHandler;

    private OrderReceiveAdapter orderReceiveAdapter;
    private SuspensionPresenter suspensionPresenter;
    private RemoveDispatchAreaPresenter removeDispatchAreaPresenter;
    private AlarmNonFinishBillPresenter alarmNonFinishBillPresenter;
    private ReceiverCountTimer receiverCountTimer;
    private TTSManager ttsManager;

    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;

    @Inject
    DriverStatusManager driverStatusManager;

    private IOrderReceiveViewController orderReceiveViewController;


    private AlertDialogUtil alertDialogUtil;



    private ScheduleInfoReceivePresenter scheduleInfoReceivePresenter;
    private ReceiveReservationTimeOutPresenter reservationTimeOutPresenter;
    private GetOrderConditionPresenter getOrderConditionPresenter;
    private CountZeroPresenter countZeroPresenter;
    private UpdateTokenPresenter refreshTokenPresenter;

    private ReceiveOrderPresenter receiveOrderPresenter;
    private ReceiveOrderGrabProgressPresenter receiveOrderGrabProgressPresenter;

    private OrderReceiveModule orderReceiveModule;
    private OrderReceiveStateManager orderReceiveStateManager = new OrderReceiveStateManager();

    @Inject
    public RemoveTransactionRecordRetryTool removeTransactionRecordRetryTool;

    private OrderReceivePageDataManger pageDataManager=new OrderReceivePageDataManger();

    private CheckAppHealthView checkAppHealthView;
    private OnlineSwitcherPresenter onlineSwitcherPresenter;
    private SocketEmitReceiveBroadcastManager socketEmitReceiveBroadcastManager;
    private IOrderReceiveUiLogicDelegate orderReceiveUiLogicDelegate;

    private BluetoothAutoConnectUiLogicDelegate bluetoothAutoConnectUiLogicDelegate;

    /**
     * 一般單確認，送出一般單確認
     * @param order_id
     */
    private void sendGeneralOrderConfirm(String order_id) {

        // Confirmation runs only after a health check succeeds. If a check is already running, the
        // call does nothing, so the confirm button is left as it is.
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
        // Same guard as the general order: a running health check turns this call into a no-op,
        // and the order is sent only from onSuccess.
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
     * Type 2 stays on this screen: it sets Online, asks for unfinished orders, closes the grab
     * dialog and returns. Type 1 and every other type go on to TakePassengerActivity.
     */
    private void doGeneralOrderNotifyConfirmAction() {
        if (pageDataManager.getGeneralOrderType() == 1 || pageDataManager.getGeneralOrderType() == 2) {
            // Any exception in this block is only printed. The method then continues to the
            // navigation steps below, even for type 2 if it throws before its return.
            try {
                if (pageDataManager.getGeneralOrderType() == 2) {
                    driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
                    saveDriverRecordUtils.saveDebugBehavior("司機已確認 後派單搶單成功");
                    if(orderReceiveServiceOperator!=null){
                        orderReceiveServiceOperator.EmitGetUnFinishedOrder();
                    }
                    CloseGrabOrderDialog();
                    orderReceiveStateManager.setIsGrabProcess(false);
                    // Clears the grab flag set in grabDialog before the early return, because the
                    // shared cleanup below is skipped on this path.
                    suspensionPresenter.PerformNotAlarmSuspendWhenNotHaveUnFinishedOrder();
                    return;
                } else {

                    // A null strategy also skips shift removal. Only a non-null strategy other
                    // than "排班" removes the shift.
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
        // Speech, the countdown and the map service are stopped before leaving, so none of them
        // outlives this screen.
        ttsManager.doDestroy();
        if (receiverCountTimer != null) {
            receiverCountTimer.stopTimer();
        }
        orderReceiveServiceOperator.stopMapService();
        this.removeDispatchAreaPresenter.removeDisptachAreaModel();
        orderReceiveAdapter.orderRemove();
        orderReceiveAdapter.setIsGrab(false);
        saveDriverInfoInApp.putIsCLickLineOut(true);
        // CLEAR_TOP removes anything above an existing TakePassengerActivity in the task. finish()
        // then takes this screen out of the back stack.
        Intent newIntent = new Intent(OrderReceiveActivity.this, TakePassengerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        CloseGrabOrderDialog();
        // Resets the grab flag set in grabDialog so a later order is not treated as still
        // grabbing.
        orderReceiveStateManager.setIsGrabProcess(false);
        appSettingHandler.unRegisterAppSettingsChange();
        finish();
    }

    @Override
    public void onFireBaseShceduledOrder(HashMap<String, String> data) {
        Timber.i("=====from firebase scheduled order" + data);
        // The whole map is passed along. If "orderID" is missing, the first argument is null.
        getOrderConditionPresenter.getetOrderCondition(data.get("orderID"), data);
    }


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
     * Any exception from the presenter is printed and swallowed, so callers never see a failure.
     */
    public void setOrderZero() {
        try{
        countZeroPresenter.countZeroTrigger();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void takeToken() {
       // Exceptions thrown while starting the update are printed and swallowed. None of the
       // listener callbacks change this screen.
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
     * Unlike getDriverStatus in onBackPressed, this value also reflects the suspend status.
     */
    public int statusData() {
        return driverStatusManager.getDriverStatusIncludeSuspendStatus();
    }


    @Override
    public void onHideProgress() {
        dialogManager.closeGrabLoadingDialog();
    }


    @Override
    protected void onDestroy() {
        // super.onDestroy runs first and cleanup follows. The order notify flag is reset so the
        // state manager no longer reports a shown notify.
        super.onDestroy();

        orderReceiveUiLogicDelegate.onDestroy();
        bluetoothAutoConnectUiLogicDelegate.onDestroy();
        onlineSwitcherPresenter.triggerDestroy();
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
        // Nulled after closing so this dialog cannot be closed a second time through this field.
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
        saveDriverRecordUtils.saveDebugBehavior("空車頁面-關閉(D)");

    }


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
        // Only status 1 asks whether to go offline. Any other status sends the driver to the home
        // screen without finishing this activity.
        if (driverStatusManager.getDriverStatus() == 1) {
            lineOutDialog();
        } else {
            // ACTION_MAIN with the HOME category opens the launcher, so this screen stays in the
            // background.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
        }
    }

    //確認是否要下線Dialog
    private void lineOutDialog() {

        // Going offline is offered only while both the network and the web socket are up.
        // Otherwise only a retry message is shown and no state changes.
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
        // The line-out flag is set before the shift is removed, so code that checks it sees the
        // driver as going offline.
        orderReceiveStateManager.setIsLineOut(true);
        Timber.d("Driver Status islineOut = true");
        saveDriverRecordUtils.saveDebugBehavior("App 除班-司機點擊離線");
        orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftWhenPerformOutLine();
        Timber.d("Driver Status “lineOutAction()“  點選離線按鈕，若排班則會被退班 =======>  removeSchedule(10);");
        if (receiverCountTimer != null) {
            receiverCountTimer.stopTimer();
        }
        showLineOutComponent();
        // The flag is cleared before takeToken, so it stays false until something marks the token
        // as updated again.
        orderReceiveStateManager.setIsOnlineTokenUpdated(false);
        takeToken();
        removeDispatchAreaPresenter.removeDisptachAreaModel();
    }

    /**
     * Publishes on the same channel as sendOrderBroadcast but leaves the adapter's grab state
     * untouched.
     */
    public void sendRejectBroadcast(HashMap<String, String> map) {
        Timber.i("hashmap: " + map);
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.ORDER_RECEIVE_TO_SERVICE, map);
    }

    public void sendOrderBroadcast(HashMap<String, String> map) {
        Timber.i("hashmap: " + map);
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.ORDER_RECEIVE_TO_SERVICE, map);
        // Only an order broadcast marks the adapter as grabbing. doGeneralOrderNotifyConfirmAction
        // clears the mark when it leaves for TakePassengerActivity.
        if (orderReceiveAdapter != null) {
            orderReceiveAdapter.setIsGrab(true);
        }
    }


    /**
     * 展現搶單預載動畫結果對話框
     * @param order_id
     */
    public void grabDialog(String order_id) {
        // This flag is cleared in doGeneralOrderNotifyConfirmAction.
        orderReceiveStateManager.setIsGrabProcess(true);//正在搶單中
        dialogManager.showGrabLoadingDialog(new GrabLoadingFinishListener() {
            @Override
            public void onLoadingFinish() {
                // Progress is requested only after the loading animation ends, so the result
                // cannot arrive while the animation is still playing.
                orderReceiveServiceOperator.EmitGetOrderGrabProgress(order_id);
                receiveOrderGrabProgressPresenter.startEmitGrabOrderProgressTimeout(new TimerTask() {
                    @Override
                    public void run() {
                        // The timeout task runs off the main thread, so the failure dialog must be
                        // shown on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When progress times out, the failure dialog's action opens the
                                // order record screen so the driver can check the result there.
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


}

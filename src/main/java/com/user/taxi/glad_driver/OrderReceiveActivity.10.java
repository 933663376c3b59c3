package com.user.taxi.glad_driver;

import android.app.AlertDialog;
import android.os.Bundle;
import com.user.taxi.glad_driver.ApiModel.CheckVersionModel_Retrofit;
import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel;
import com.user.taxi.glad_driver.ApiModel.UpdateFireBaseToken;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.BroadcastModel.OrderBroadcastModel;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.Dialog.ScheduledCount.OnScheduledCountDailogListener;
import com.user.taxi.glad_driver.Dialog.ScheduledCount.ScheduledCountDialog;
import com.user.taxi.glad_driver.Module.OrderReceive.OrderReceiveModule;
import com.user.taxi.glad_driver.PageStateManager.OrderReceiveStateManager;
import com.user.taxi.glad_driver.Presenter.LineOut.AppVersionInfoPresenter;
import com.user.taxi.glad_driver.Presenter.LineOut.DownloadCodeKmlPresenter;
import com.user.taxi.glad_driver.Presenter.LineOut.UpdateFireBasePresenter;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenListener;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenPresenter;
import com.user.taxi.glad_driver.Presenter.Order.CheckHaveUnFinishedOrderPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveOrderGrabProgressPresenter;
import com.user.taxi.glad_driver.Presenter.Order.RemoveDispatchAreaPresenter;
import com.user.taxi.glad_driver.Presenter.Reservation.ReceiveDesignatedReservationPresenter;
import com.user.taxi.glad_driver.Presenter.Suspension.SuspensionPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Scheduled.APIModel.ScheduleKmlAndCodeModel;
import com.user.taxi.glad_driver.Scheduled.APIModel.ScheduledModel;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingtoneManager.AppRingtoneManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TTSManager;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.UILogic.Presenter.OrderReceivePageLaunchActionsPresenter;
import com.user.taxi.glad_driver.View.IReceiveDesignatedReservationView;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderGrabProgressView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;
import com.user.taxi.glad_driver.View.ReservationAmount.ReservationAmountGetOperation;
import com.user.taxi.glad_driver.View.Service.OrderReceiveServiceOperator;
import com.user.taxi.glad_driver.View.Service.ServiceViewCallback;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate.IOrderReceiveUiLogicDelegate;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Order-receiving screen. It implements the order, schedule and service view callbacks itself, so
 * those events are delivered straight to this activity.
 */
public class OrderReceiveActivity extends Hilt_OrderReceiveActivity implements ServiceViewCallback , ReceiveSchedualOrderView , ReceiveAvailableShiftView , ReceiveFirebaseScheduleOrderView , ReceiveServiceToGrabView , ReceiveOrderView , ReceiveFirebaseMessageView , ReceiveCalledOrderView, ReceiveFirebaseCalledOrderInfoView {


    /**
     * Hilt field injection cannot fill private fields, so the injected members are package-visible
     * or public.
     */
    @Inject public ResponseResultHandler responseResultHandler;
    @Inject TokenExpiredHandler tokenExpiredHandler;

    @Inject DriverStatusManager driverStatusManager;
    @Inject AppRingtoneManager appRingtoneManager;
    @Inject SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject SaveDriverRecordUtils saveDriverRecordUtils;

    /**
     * Created with the activity, so its once-only flags belong to this activity instance and start
     * over when the activity is recreated.
     */
    private OrderReceiveStateManager orderReceiveStateManager = new OrderReceiveStateManager();
    private OrderReceiveServiceOperator orderReceiveServiceOperator;
    private ReservationAmountGetOperation reservationAmountGetOperation;

    private OrderReceiveModule orderReceiveModule;
    private IOrderReceiveUiLogicDelegate orderReceiveUiLogicDelegate;
    private IOrderReceiveViewController orderReceiveViewController;

    private OrderReceiveDialogManager dialogManager;
    private SuspensionPresenter suspensionPresenter;
    private ReceiveOrderGrabProgressPresenter receiveOrderGrabProgressPresenter;
    private ReceiveDesignatedReservationPresenter receiveDesignatedReservationPresenter;
    private UpdateTokenPresenter updateTokenPresenter;
    private UpdateFireBasePresenter updateFireBasePresenter;
    private AppVersionInfoPresenter appVersionInfoPresenter;
    private CheckHaveUnFinishedOrderPresenter checkHaveUnFinishedOrderPresenter;

    private RemoveDispatchAreaPresenter removeDispatchAreaPresenter;
    private DownloadCodeKmlPresenter downloadCodeKmlPresenter;
    private OrderReceivePageLaunchActionsPresenter orderReceivePageLaunchActionsPresenter;

    private TTSManager ttsManager;
    private ScheduledCountDialog scheduledCountDialog;

    /**
     * Re-login after entering the main page. Every failure logs the path and offers a retry dialog
     * whose confirm calls this method again. There is no retry limit, and a new attempt starts
     * only when the user confirms.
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
                saveDriverRecordUtils.saveDebugBehavior("主頁面進入後執行重新登入，重新登入成功");
                // Success sequence: suspension state is settled first, then version, schedule
                // code, close-service registration and the Firebase token run, and the suspension
                // actions come last. This path never sets the online-token flag, so it does not
                // suppress updateTokenWhenOnline.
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
     * Runs at most one successful update per activity instance. The flag is set only on success,
     * so a failed attempt is tried again on the next call or when the user confirms retry.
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
                // Set after the suspension status call, so a failure there leaves the flag false
                // and the update can run again.
                orderReceiveStateManager.setIsOnlineTokenUpdated(true);
            }
        });
    }


    /**
     * Builds a new dialog on every call and replaces the previous reference. The listener is
     * attached after showDialog, so it only handles results delivered after showing.
     */
    private void showScheduledCount(ArrayList scheduledInfos) {
        scheduledCountDialog = new ScheduledCountDialog(this, new ScheduledModel(this,tokenExpiredHandler),responseResultHandler);
        scheduledCountDialog.buildDialog(scheduledInfos);
        scheduledCountDialog.showDialog();

        // Set Dialog Listener
        scheduledCountDialog.setOnGrabDailogListener(new OnScheduledCountDailogListener() {
            @Override
            public void confirmGrabResult(AlertDialog alertDialog) {
                // Only dismisses the dialog; the grab result itself is not handled here.
                alertDialog.dismiss();
            }
        });
    }

    public void stopRing(){
        appRingtoneManager.cleanOrderRingtone();
        ttsManager.StopSpeakText();
    }

    public void showGrabNotify(){ ToastUtil.makeText(this, "搶單中，請等待搶單結果"); }

    /**
     * Returns a new empty list, so this screen asks for no runtime permissions.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

    @Override
    public void onShowGrabSuccess() {

    }

    // Goes offline: shows the transition dialog, then the line-out page; the socket is dropped after one second
    private void showLineOutComponent(){
        // The driver status is set to OutLine synchronously, before either timer task fires. Both
        // tasks share one Timer: the socket disconnect runs at 1000 ms and the UI switch at 2000
        // ms, so the socket is already down when the line-out page appears.
        removeDispatchAreaPresenter.removeDisptachAreaModel();
        Timer timer = new Timer();
        showTransOutlinedialog();
        TimerTask transOutlinedialogtimertask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so dialog and page changes must
                // be posted to the UI thread.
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
        driverStatusManager.putDriverStatus(DriverStatusParameter.OutLine);
        TimerTask disconnectSocketTimeTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, not the UI thread.
                orderReceiveServiceOperator.disconnectSocket();
            }
        };
        timer.schedule(disconnectSocketTimeTask ,1000);
    }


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


    private void initReceiveDesignatedReservationPresenter(){
        // Ringtone, behaviour record and reservation-count refresh for a designated reservation
        // are all routed through this anonymous view.
        receiveDesignatedReservationPresenter = new ReceiveDesignatedReservationPresenter(new IReceiveDesignatedReservationView() {
            @Override
            public void playRingtone() {
                appRingtoneManager.playDesignatedReservationNotify();
            }

            @Override
            public void recordBehavior(String reserveTime, String reserveLocation, String reserveOrderNumber) {
                // The reserve time is passed through ReserveTimeConverter before it is written to
                // the record.
                saveDriverRecordUtils.saveReceiveBehavior("車隊指定預約單(顯示+語音)-"+" 預約單號:"+reserveOrderNumber+","+"預約時間:"+ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(reserveTime)+", 上車地點:"+reserveLocation);
            }

            @Override
            public void updateReservationCount() {
                reservationAmountGetOperation.getReservationAmountIfNeedWhenReceiveDesignatedReservation();
            }
        }, new OrderBroadcastModel(this,driverStatusManager, savePassengerInfoInApp, saveDriverInfoInApp));
    }

    private void initReceiveGrabOrderProgressPresenter(){
        // This presenter gets its own OrderBroadcastModel instance. It does not share the one
        // given to the designated-reservation presenter.
        receiveOrderGrabProgressPresenter = new ReceiveOrderGrabProgressPresenter(new OrderBroadcastModel(this,driverStatusManager,savePassengerInfoInApp,saveDriverInfoInApp) , saveDriverInfoInApp ,new ReceiveOrderGrabProgressView(){

            @Override
            public void showTimeout(String msg) {
                // The message from the presenter is ignored. Timeout and failure both hand off to
                // the activity's own handlers, and failure always uses a fixed text.
                performGrabTimeoutAction();
            }

            @Override
            public void showGrabSuccess(String msg) {
                // A successful grab does not change the UI here. It asks the service for the
                // unfinished order, and the UI follows that response.
                orderReceiveServiceOperator.EmitGetUnFinishedOrder();
            }

            @Override
            public void showGrabFailure(String msg) {
                performGrabFailureAction("搶單失敗");
            }
        });
    }

    /**
     * Once-only entry into online state. The flag is set before the launch actions, so a
     * re-entrant call during performLaunchActions returns at once instead of repeating them.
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

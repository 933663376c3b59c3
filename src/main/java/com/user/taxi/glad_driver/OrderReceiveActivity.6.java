package com.user.taxi.glad_driver;

import android.content.Intent;
import android.view.View;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.Utils.ApiFailureRetry.RemoveTransactionRecordRetryTool;
import com.user.taxi.glad_driver.Bean.ShiftAreaCountPara;
import com.user.taxi.glad_driver.Main.FunctionActivity;
import com.user.taxi.glad_driver.Module.OrderReceive.OrderReceiveModule;
import com.user.taxi.glad_driver.PageDataManager.OrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.OrderReceiveStateManager;
import com.user.taxi.glad_driver.Presenter.LineOut.AppVersionInfoPresenter;
import com.user.taxi.glad_driver.Presenter.OnlineSwitcherPresenter;
import com.user.taxi.glad_driver.Presenter.Order.CheckHaveUnFinishedOrderPresenter;
import com.user.taxi.glad_driver.Presenter.Order.GetScheduledAllAreaPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.Presenter.Order.RemoveTransactionRecordPresenter;
import com.user.taxi.glad_driver.Presenter.ReDownloadKmlPresenter;
import com.user.taxi.glad_driver.Presenter.SuspendMessageReceivePresenter;
import com.user.taxi.glad_driver.Presenter.Suspension.SuspensionPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Scheduled.APIModel.ScheduleDriverInScheduleAmountModel;
import com.user.taxi.glad_driver.Scheduled.APIModel.ScheduleKmlAndCodeModel;
import com.user.taxi.glad_driver.Scheduled.Tool.CompareLocalAndDatabaseCode;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.Counter;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.ReceiverCountListener;
import com.user.taxi.glad_driver.Tool.ReceiverCountTimer;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TimeToTextUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.CheckHaveUniFinishedOrderCallback;
import com.user.taxi.glad_driver.View.Order.GetScheduledAllAreaView;
import com.user.taxi.glad_driver.View.Order.ICheckTotalUnFinishedOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;
import com.user.taxi.glad_driver.View.ReDownloadKmlView;
import com.user.taxi.glad_driver.View.Service.ServiceViewCallback;
import com.user.taxi.glad_driver.View.SigningAuthentication.EnterpriceSigningTotalFunctionsActivity;
import com.user.taxi.glad_driver.View.ViewData.AppUpdateStatus;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;
import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Driver's order-receive screen. It implements the view callbacks of its presenters, so results
 * from scheduling, shifts, Firebase messages and called orders all arrive here.
 */
public class OrderReceiveActivity extends Hilt_OrderReceiveActivity implements ServiceViewCallback, ReceiveSchedualOrderView,ReceiveAvailableShiftView, ReceiveFirebaseScheduleOrderView, ReceiveServiceToGrabView, ReceiveOrderView, ReceiveFirebaseMessageView, ReceiveCalledOrderView,ReceiveFirebaseCalledOrderInfoView {

    private AlertDialogUtil alertDialogUtil;


    private ReDownloadKmlPresenter reDownloadKmlPresenter;

    private OnlineSwitcherPresenter onlineSwitcherPresenter;

    private ReceiverCountTimer receiverCountTimer;

    private SuspensionPresenter suspensionPresenter;

    private AppVersionInfoPresenter appVersionInfoPresenter;

    private RemoveTransactionRecordPresenter removeTransactionRecordPresenter;

    private SuspendMessageReceivePresenter suspendMessageReceivePresenter;

    private CheckHaveUnFinishedOrderPresenter checkHaveUnFinishedOrderPresenter;

    private Counter checkGpsCounter = new Counter(15);

    @Inject
    SaveFunctionsInApp saveFunctionsInApp;

    private OrderReceiveDialogManager dialogManager;

    private IOrderReceiveViewController orderReceiveViewController;

    private OrderReceiveModule orderReceiveModule;

    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;

    @Inject
    public RemoveTransactionRecordRetryTool removeTransactionRecordRetryTool;

    private GetScheduledAllAreaPresenter getScheduledAllAreaPresenter;

    private OrderReceiveStateManager orderReceiveStateManager = new OrderReceiveStateManager();

    private OrderReceivePageDataManger pageDataManager = new OrderReceivePageDataManger();

    boolean isWindowFocusDetectionEnable = false;

    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;

    @Inject
    public ResponseResultHandler responseResultHandler;

    @Inject
    TokenExpiredHandler tokenExpiredHandler;

    private CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;


    private void InitReDownloadKmlPresenter() {

        // Every outcome closes the waiting dialog first, so it never stays open after the download
        // ends. Only success skips the retry dialogs.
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
                                // The server's message is shown when it is present. An empty
                                // message falls back to "再試一次".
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


    private void showDownloadWaitingDialog() {
        setAlerDialogUtil();
        alertDialogUtil.showNoticeDialog(OrderReceiveActivity.this,"下載中","請稍等....");
    }

    /**
     * The null check covers a close that happens before any dialog has been created.
     */
    private void closeDownloadWaitingDialog() {
        if(alertDialogUtil != null)
        {
            alertDialogUtil.closeDialog();
        }
    }

    public void initSuspendReceivePresenter(){
        suspendMessageReceivePresenter = new SuspendMessageReceivePresenter();
        RegisterSuspendReceive();
    }

    public void RegisterSuspendReceive(){
        suspendMessageReceivePresenter.RegisterSuspendMessageReceiver(suspendReceiveView);
    }

    public void unRegisterSuspendReceive(){suspendMessageReceivePresenter.unRegisterSuspendMessageReceiver();}

    /**
     * The token is read from stored driver info. checkHaveUnFinishedOrderPresenter must already be
     * assigned when this is called.
     */
    public void CheckHaveOrdersBeforePerformSuspendAction(String actionName,CheckHaveUniFinishedOrderCallback callback){
        String token = saveDriverInfoInApp.getDriverInfo("token");
        checkHaveUnFinishedOrderPresenter.checkHaveUnFinishedOrder(token, new ICheckTotalUnFinishedOrderView() {
            @Override
            public void onCheckFinished(boolean haveUnFinishedOrder) {
                callback.onCheckSuccess(haveUnFinishedOrder);
            }

            // On network, server or other errors the result is only written to the debug log. The
            // callback gets neither onCheckSuccess nor onCheckFailure, so the caller receives no
            // answer.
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
                // The callback is notified before the token-expired lock is applied.
                callback.onCheckFailure();
                responseResultHandler.performTokenExpiredLock();
            }
        });
    }

    /**
     * The transaction record is cleared before anything else, so it is gone even if going online
     * is refused below. Restrictions are recorded first so the check that follows reads the
     * current state.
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
            // While suspended, both flags are reset. The next attempt to go online then needs a
            // fresh token update and a new close-inline click.
            orderReceiveStateManager.setIsOnlineTokenUpdated(false);
            orderReceiveStateManager.setIsCloseInlineClick(false);
        }else{
            // Going online stops silently when a forced update is pending or the online token has
            // not been updated. In that case isLineOut, the timer and scheduleInline are left
            // untouched.
            if(appVersionInfoPresenter.getForceUpdateStatus() != AppUpdateStatus.isNotForceUpdate)
            {
                return;
            }
            if(orderReceiveStateManager.getIsOnlineTokenUpdated() == false)
            {
                return;
            }
            Timber.d("Driver Status islineOut = false;");
            // isLineOut is cleared before the timer starts and before scheduleInline runs, so
            // anything they trigger sees the driver as online.
            orderReceiveStateManager.setIsLineOut(false);
            setUpCountTimer();
            onlineSwitcherPresenter.scheduleInline();
        }
    }

    private void showTransOnlineDialog() {
        // Window-focus detection stays off while the go-online dialog is showing.
        // closeTransOnlineDialog switches it back on.
        isWindowFocusDetectionEnable = false;
        setAlerDialogUtil();
        alertDialogUtil.showNoticeDialog(OrderReceiveActivity.this,"等待上線中","\n請稍候...\n");
    }

    private void closeTransOnlineDialog() {
        if(alertDialogUtil != null)
        {
            alertDialogUtil.closeDialog();
        }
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

    private void setUpCountTimer() {
        // The timer and its listener are created only once and reused. Calling this again does not
        // register a second listener.
        if(receiverCountTimer == null){
         receiverCountTimer = new  ReceiverCountTimer(new ReceiverCountListener() {
            @Override
            public void withInTime(String remainTime) {
                // remainTime arrives as a string and is parsed to a long. A value that is not
                // numeric throws NumberFormatException inside the tick.
                orderReceiveViewController.setLoginRemainTime(
                        TimeToTextUtils.INSTANCE.convertTimeToTextDefaultHour(Long.parseLong(remainTime))
                );
                // The counter is never reset in setUpCountTimer. Restarting the countdown
                // therefore continues from the current count instead of starting the GPS checks
                // over.
                checkGpsCounter.addCount();
                int currentCount = checkGpsCounter.getCount();
                // The GPS check runs only when the count equals exactly 5, 10 or 14. Any other
                // count, including those after 14, does nothing here unless the counter itself
                // wraps or resets.
                if(currentCount == 5 || currentCount == 10 || currentCount == 14){
                    orderReceiveModule.getShiftModule().getActionProvider().checkGPSToRemoveScheduled();
                }
            }

            @Override
            public void outTime() {
                // When the countdown runs out, the driver is disconnected through the
                // token-expired path, tagged with "loginOutTIme".
                orderReceiveModule.getRemoteConnectionModule().getRemoteConnectionFunctionProvider().performTokenExpiredDisconnect("loginOutTIme");
            }
            });
        }
            // Every call restarts the countdown from 86400 rather than resuming it. setTime must
            // come before timerSetup so the new value is the one used.
            receiverCountTimer.setTime(86400);
            receiverCountTimer.timerSetup();
    }

    //刪除交易追蹤紀錄
    public void removeTransactionRecord(){
        // A pending retry is stopped before a new removal starts, so an earlier retry cannot run
        // alongside or after this request.
        removeTransactionRecordRetryTool.stopRemoveTransactionRecordRetry();
        saveDriverRecordUtils.saveDebugBehavior("清除交易追蹤紀錄");
        removeTransactionRecordPresenter.removeTransactionRecordModel();
    }

    private void initialButton() {
        if(orderReceiveStateManager.getIsEnterPriceFunctionsOpen()){
            orderReceiveViewController.showOpenEnterpriseFunctionCatalogButton();
            orderReceiveViewController.setOpenEnterpriseFunctionCatalogClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // The isEnterprise flag is read when the button is clicked, not when the
                    // listener is set. A later change to the flag takes effect without rebuilding
                    // the buttons.
                    if(saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")){
                        startActivity(new Intent(OrderReceiveActivity.this, EnterpriceSigningTotalFunctionsActivity.class));
                    }else{
                        ToastUtil.makeText(OrderReceiveActivity.this,"該車隊尚未開放電子簽單權限");
                    }
                }
            });
            // The offline layout gets its own enterprise button, with the same permission check as
            // the online one.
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
                        // Every callback below calls hideLoading. Any new outcome must call it
                        // too, or the loading view stays up.
                        orderReceiveViewController.showLoading();
                        setOrderZero();
                        // The presenter is created on the first click and reused afterwards, so
                        // its callbacks are bound only once.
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
                        // The first tap, or any tap more than 2000 ms after the last one, only
                        // shows a toast and records the time. A second tap within the window goes
                        // ahead. Example: taps at 10000 and 11500 go ahead (1500 ≤ 2000), but a
                        // second tap at 12500 restarts the window.
                        if(System.currentTimeMillis() - pageDataManager.getExitTime() > 2000){
                            ToastUtil.makeText(OrderReceiveActivity.this,"請再按一次現場載客，確認非誤觸");
                            pageDataManager.setExitTime(System.currentTimeMillis());
                        }else{
                            saveDriverRecordUtils.saveClickBehavior("點擊現場載客");
                            saveDriverRecordUtils.saveDebugBehavior("App 除班-點擊現場載客");
                            orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftWhenClickRoadPayTakePassenger();
                            Timber.d("Driver Status “initialButton()“   按現場載客，自動除班========> removeSchedule(7);");
                            // The line-out click is stored before this screen finishes, so later
                            // code can tell the driver left through pick-up-on-site.
                            saveDriverInfoInApp.putIsCLickLineOut(true);
                            Intent intent = new Intent(OrderReceiveActivity.this,CurrentTakePassengerActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is set because this activity finishes right
                            // after the start.
                            startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            // The ring, the broadcast receivers and the app-settings listener are
                            // all released before finish. Otherwise they would outlive the screen.
                            stopRing();
                            unRegisterInBroadcastPresenter();
                            // Resetting the time to 0 means the next visit again needs two taps.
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
                        // Removing the shift is left entirely to the shift module's action
                        // provider.
                        orderReceiveModule.getShiftModule().getActionProvider().clickRemove();
                    }
                }
        );

    }

}

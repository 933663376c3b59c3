package com.user.taxi.glad_driver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import com.user.taxi.glad_driver.Adapter.ScheduleSortAdapter;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.Utils.ApiFailureRetry.RemoveTransactionRecordRetryTool;
import com.user.taxi.glad_driver.Bean.DesignatedReservationAlarm;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.Converter.TextConverter.GeneralTextConverter;
import com.user.taxi.glad_driver.Module.OrderReceive.OrderReceiveModule;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.PageDataManager.OrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.OrderReceiveStateManager;
import com.user.taxi.glad_driver.Permission.CanDrawOverlaysPermission;
import com.user.taxi.glad_driver.Presenter.LineOut.AppVersionInfoPresenter;
import com.user.taxi.glad_driver.Presenter.LineOut.DownloadCodeKmlPresenter;
import com.user.taxi.glad_driver.Presenter.LineOut.UpdateFireBasePresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoView;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.OrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingtoneManager.AppRingtoneManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.UILogic.ViewCallback.OrderReceivePageLaunchView;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;
import com.user.taxi.glad_driver.View.Callback.DelayCallback;
import com.user.taxi.glad_driver.View.Callback.RunOnUiThreadCallback;
import com.user.taxi.glad_driver.View.CheckHaveUniFinishedOrderCallback;
import com.user.taxi.glad_driver.View.Lineout.CheckVersionView;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseMessageView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveReservationTimeOutView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveServiceToGrabView;
import com.user.taxi.glad_driver.View.Order.RemoveTransactionRecordView;
import com.user.taxi.glad_driver.View.Order.ReservationAmountUpdatedView;
import com.user.taxi.glad_driver.View.Order.UnfinishedOrderRemindView;
import com.user.taxi.glad_driver.View.Reservation.DesignatedReservationAlarmChangeObserver;
import com.user.taxi.glad_driver.View.ReservationAmount.ReservationAmountGetOperation;
import com.user.taxi.glad_driver.View.ReservationAmount.ReservationAmountGetView;
import com.user.taxi.glad_driver.View.Schedule.DownloadScheduleStationKmlView;
import com.user.taxi.glad_driver.View.Schedule.ScheduledPositionBroadcastView;
import com.user.taxi.glad_driver.View.Service.OrderReceiveServiceOperator;
import com.user.taxi.glad_driver.View.Service.ServiceViewCallback;
import com.user.taxi.glad_driver.View.Suspension.SuspensionView;
import com.user.taxi.glad_driver.View.UpdateFirebaseToken.UpdateFirebaseTokenView;
import com.user.taxi.glad_driver.View.ViewData.AppUpdateStatus;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.ui_logic_delegate.IOrderReceiveUiLogicDelegate;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Order-receiving page. It implements the service, shift, order and Firebase view callbacks itself
 * and holds the rest as anonymous view fields. All of them share the state manager, dialog manager
 * and view controller below.
 */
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

    private OrderReceiveServiceOperator orderReceiveServiceOperator;

    private OrderReceiveStateManager orderReceiveStateManager = new OrderReceiveStateManager();

    private OrderReceivePageDataManger pageDataManager = new OrderReceivePageDataManger();

    @Inject
    ReservationGrabbedNotifyManager reservationGrabbedNotifyManager;
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;

    @Inject
    AppRingtoneManager appRingtoneManager;
    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;

    private AppVersionInfoPresenter appVersionInfoPresenter;
    /**
     * Stop and start delays use separate Handlers. Both are created with the activity on the main
     * thread, so their delayed callbacks run on the UI thread and one kind can be scheduled
     * without touching the other's queue.
     */
    private Handler stopSuspendRemainTimer = new Handler();
    private Handler startSuspendRemainTimer = new Handler();

    private UpdateFireBasePresenter updateFireBasePresenter;

    @Inject
    public ResponseResultHandler responseResultHandler;

    private DownloadCodeKmlPresenter downloadCodeKmlPresenter;

    @Inject
    public RemoveTransactionRecordRetryTool removeTransactionRecordRetryTool;

    private OrderReceiveModule orderReceiveModule;

    private ScheduleSortAdapter scheduleSortAdapter;

    private SharedPreferences settings;

    private ReservationAmountGetOperation reservationAmountGetOperation;

    private OrderReceiveDialogManager dialogManager;

    private IOrderReceiveViewController orderReceiveViewController;

    private IOrderReceiveUiLogicDelegate orderReceiveUiLogicDelegate;

    private boolean mIsDestroyed = false;

    boolean isWindowFocusDetectionEnable = false;

    @Override
    protected void onStart() {
        super.onStart();
        orderReceiveUiLogicDelegate.onStart();

        // Marks the page as in the foreground, for the page data manager.
        pageDataManager.SetNotInBackGround();

        Timber.d("OrderReceiveActivity  lifecycle  onStart");
        Timber.d("getForceUpdateStatus()  " + appVersionInfoPresenter.getForceUpdateStatus());

        // Clears the pending not-confirmed reservation notice each time the page is shown.
        reservationGrabbedNotifyManager.setReservationNotConfirmNotify(0L);
        resetNotifySettings();
        reservationAmountGetOperation.getReservationAmountIfNeedWhenShowPage();
        // A new version request is sent on return to the page only while the forced-update check
        // is still pending or demands an update, and only if the socket service exists.
        if ((appVersionInfoPresenter.getForceUpdateStatus() == AppUpdateStatus.isWaitingForResult || appVersionInfoPresenter.getForceUpdateStatus() == AppUpdateStatus.isForceUpdate) &&
                orderReceiveServiceOperator.getSocketService() != null) {
            appVersionInfoPresenter.requestNewVersion();
        }

        // Every return to this page resets the enterprise-signing flag to false.
        saveDriverInfoInApp.setHasUsedEnterpriseSigning(false);


        // The field may still be null here. Unfinished orders are requested only once the service
        // operator has been set.
        OrderReceiveServiceOperator orderReceiveServiceOperator = this.orderReceiveServiceOperator;
        if (orderReceiveServiceOperator != null) {
            // 拿服務沒完成訂單
            orderReceiveServiceOperator.EmitGetUnFinishedOrder();
        }


        saveDriverRecordUtils.saveDebugBehavior("空車頁面-顯示: 手機畫面呈現APP畫面(ST)");
        orderReceiveModule.getShiftModule().getActionProvider().checkGPSToRemoveScheduled();

        // A missing preference counts as reminders open, so the "reservation reminder closed"
        // alarm stays hidden.
        if (Boolean.valueOf(settings.getBoolean("closeReservationRemind", false))) {
            orderReceiveViewController.showReservationNotifyClosedAlarm();
        } else {
            orderReceiveViewController.hideReservationNotifyClosedAlarm();
        }

        // A missing preference counts as "map closed". The map is redrawn only when the saved
        // setting differs from the current state, so repeated onStart calls with no change leave
        // it as is.
        Boolean isCloseMapSetting = settings.getBoolean("closeOrderReceiveMap", true);

        //更新地圖狀態
        if (orderReceiveStateManager.getIsCloseMap() != isCloseMapSetting) {
            orderReceiveStateManager.setIsCloseMap(isCloseMapSetting);
            Timber.d("CheckMapisClose" + isCloseMapSetting);
            setMapOpenorNot();
        }
        RegisterGpsReiver();
        // The overlay permission is requested again on every start.
        CanDrawOverlaysPermission.Companion.RequestCanDrawOverlaysPermission(this);

    }

    private CheckVersionView appVersionView = new CheckVersionView() {
        @Override
        public void showNeedToUpdate(String updateVersion, String updateVersionContent, String forceToUpdateByte) {
            //1為強制更新,
            String updateMessage = GeneralTextConverter.convertUpdateMessage(updateVersion, updateVersionContent, forceToUpdateByte);
            // Only the exact string "1" gives the forced dialog. Any other value gives the
            // dismissible one, and both open Google Play on confirm.
            if (forceToUpdateByte.equals("1")) {
                dialogManager.ShowForceUpdateDialog(updateMessage, () -> NavigationFunctionUtils.openGooglePlay(OrderReceiveActivity.this));

            } else {
                dialogManager.showNotForceUpdateDialog(updateMessage, () -> NavigationFunctionUtils.openGooglePlay(OrderReceiveActivity.this));
            }
        }

        @Override
        public void getVersionTimeOut() {
            // Every failure path in the version check shows a retry dialog whose confirm sends the
            // same request again. The first argument tells the dialogs apart.
            dialogManager.showApiFailureRetryDialogWithCallback("UpdateVersionFailure", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    appVersionInfoPresenter.requestNewVersion();
                }
            });
        }

        @Override
        public void getVersionError(ResponseErrorData responseErrorData) {
            dialogManager.showDefaultApiErrorRetryDialogWithCallback("UpdateVersionError", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    appVersionInfoPresenter.requestNewVersion();
                }
            });
        }

        @Override
        public void getVersionServerError(String s) {
            dialogManager.showApiServerErrorRetryDialogWithCallback("UpdateVersionServerError", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    appVersionInfoPresenter.requestNewVersion();
                }
            });
        }

        @Override
        public void checkVersionError() {
            dialogManager.showDefaultApiErrorRetryDialogWithCallback("UpdateVersionError", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    appVersionInfoPresenter.requestNewVersion();
                }
            });
        }

        @Override
        public void checkVersionSame() {

        }

        // Going online automatically waits until the version check has ended, whatever its result.
        @Override
        public void checkVersionRequestEnd() {
            AutoInlineStatus();
        }

        @Override
        public void checkVersionTokenExpired() {
            responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
        }
    };

    private SuspensionView suspensionView = new SuspensionView() {
        @Override
        public void runOnUiThread(RunOnUiThreadCallback callback) {
            OrderReceiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.perform();
                }
            });
        }

        @Override
        public void triggerStartSuspendDelay(DelayCallback callback, long millis) {
            startSuspendRemainTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onTimeUp();
                }
            }, millis);
        }

        @Override
        public void triggerStopSuspendDelay(DelayCallback callback, long millis) {
            stopSuspendRemainTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onTimeUp();
                }
            }, millis);
        }

        @Override
        public void triggerForceLineOutDelay(DelayCallback callback, long millis) {
            // Unlike the two Handler delays, this callback runs on a Timer background thread, not
            // the UI thread. A new Timer is created on every call.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    callback.onTimeUp();
                }
            }, millis);
        }

        @Override
        public void ReLoginToUpdateAuthorization() {
            takeToken();
        }

        @Override
        public void ForceLineOutWhenReachSuspendTime() {
            lineOutAction();
        }

        @Override
        public void checkHaveOrdersBeforeInline(CheckHaveUniFinishedOrderCallback callback) {
            // The string tells the shared order check which suspend action it guards: before going
            // online, on a received suspend, or on a suspend found without an alarm.
            CheckHaveOrdersBeforePerformSuspendAction("setSuspendStatusBeforeInline", callback);
        }

        @Override
        public void checkHaveOrdersWhenReceiveSuspend(CheckHaveUniFinishedOrderCallback callback) {
            CheckHaveOrdersBeforePerformSuspendAction("setUpSuspend", callback);
        }

        @Override
        public void checkHaveOrdersWhenFindNotAlarmSuspend(CheckHaveUniFinishedOrderCallback callback) {
            CheckHaveOrdersBeforePerformSuspendAction("PerformNotAlarmSuspend", callback);
        }

        @Override
        public void showSuspendAlarm(String title, String message, String positiveText, String negativeText) {
            dialogManager.showSuspendAlarm(title, message, positiveText, negativeText);
        }

        @Override
        public void showNonAuthorize(String message) {
            // The title is fixed and the dialog is shown without a listener.
            dialogManager.showCustomDialogWithoutListener("訊息", message, true);
        }
    };

    private DesignatedReservationAlarmChangeObserver designatedReservationAlarmChangeObserver = new DesignatedReservationAlarmChangeObserver() {
        @Override
        public void onDesignatedReservationAlarmChanged(ArrayList<DesignatedReservationAlarm> totalData) {
            OrderReceiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // At least one designated reservation alarm shows the indicator. An empty list
                    // hides it.
                    if (totalData.size() > 0) {
                        orderReceiveViewController.showDesignatedReservationNotify();
                    } else {
                        orderReceiveViewController.hideDesignatedReservationNotify();
                    }
                }
            });
        }
    };

    /**
     * Fires once the reservation timeout is reached; the dialog text refers to twenty minutes
     * remaining.
     */
    private ReceiveReservationTimeOutView reservationRemainTwentyMinutesAlarmView = new ReceiveReservationTimeOutView() {
        @Override
        public void onTimeOut() {
            // 頁面正在結束 則不顯示彈跳視窗
            if (OrderReceiveActivity.this.isFinishing()) {
                return;
            }
            dialogManager.showReservationRemainTwentyMinutes();
        }
    };

    private ReservationAmountUpdatedView reservationAmountUpdatedView = new ReservationAmountUpdatedView() {
        @Override
        public void updateNewReservationAmountText(int amount) {
            // The amount is shown as plain decimal text, for example 12 becomes "12".
            orderReceiveViewController.setReservationAmount(String.valueOf(amount));
        }

        @Override
        public void cleanReservationAmountText() {
            orderReceiveViewController.cleanReservationAmount();
        }

        @Override
        public void ShowReservationAmount() {
            orderReceiveViewController.showReservationAmount();
        }

        @Override
        public void HideReservationAmount() {
            orderReceiveViewController.hideReservationAmount();
        }

        @Override
        public void runOnUiThread(RunOnUiThreadCallback callback) {
            OrderReceiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.perform();
                }
            });
        }
    };


    private ScheduledPositionBroadcastView scheduledPositionBroadcastView = new ScheduledPositionBroadcastView() {
        @Override
        public void changeViewScheduledState(int state) {
            // The scheduled state goes straight to the shift module. The page holds no copy of it.
            orderReceiveModule.getShiftModule().getFunctionProvider().shceduledState(state);
        }

        @Override
        public void showShiftSortNumber(int sortNumber) {
            orderReceiveViewController.setScheduleSortNumber(sortNumber);
        }

        @Override
        public void UpdateShiftSortNumber(int sortNumber) {
            orderReceiveModule.getShiftModule().getFunctionProvider().ChangeSortNumber(sortNumber);
        }

        @Override
        public void UpdateScheduledSort(ArrayList<ShiftSortPara> scheduleSort) {
            // The adapter gets the whole sort list each time.
            scheduleSortAdapter.updateScheduleSort(scheduleSort);
        }

        @Override
        public void checkUnFinishedOrder() {
            // No new unfinished-order request is sent while an order reminder dialog is showing,
            // so reminders do not stack.
            if (!orderReceiveStateManager.getIsOrderNotifyShown()) {
                orderReceiveServiceOperator.EmitGetUnFinishedOrder();
            }
        }
    };

    private DownloadScheduleStationKmlView downloadScheduleStationKmlView = new DownloadScheduleStationKmlView() {

        @Override
        public void onFailure() {
            dialogManager.showApiFailureRetryDialogWithCallback("downloadScheduleStationFailure", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    downloadCodeKmlPresenter.requestScheduleCode();
                }
            });
        }

        @Override
        public void onServerError() {
            dialogManager.showApiServerErrorRetryDialogWithCallback("downloadScheduleStationServerError", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    downloadCodeKmlPresenter.requestScheduleCode();
                }
            });
        }

        @Override
        public void onError(ResponseErrorData responseErrorData) {
            // An empty server message is replaced by a generic retry text. Every download failure
            // path sends the schedule code request again on confirm.
            String errorMessage = responseErrorData.getMessage().isEmpty() ? "再試一次" : responseErrorData.getMessage();
            dialogManager.showApiErrorRetryDialogWithCallback("downloadScheduleStationError", errorMessage, new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    downloadCodeKmlPresenter.requestScheduleCode();
                }
            });
        }

        @Override
        public void onTokenExpired() {
            responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
        }
    };

    // 訂單提醒
    private UnfinishedOrderRemindView unfinishedOrderRemindView = new UnfinishedOrderRemindView() {
        @Override
        public void runOnUiThread(RunOnUiThreadCallback callback) {
            OrderReceiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.perform();
                }
            });
        }

        @Override
        public void showUnfinishedDispatchLaterOrderRemind(String date, String time, String count) {
            // The flag is set before the dialog opens. It is cleared only in the confirm callback,
            // which also opens the order record page.
            orderReceiveStateManager.setIsOrderNotifyShown(true);
            dialogManager.showUnfinishedDispatchLaterOrderRemind(date, time, count, () -> {
                orderReceiveStateManager.setIsOrderNotifyShown(false);
                startActivity(new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class));
            });
        }

        @Override
        public void showUnfinishedInstantOrderRemind(String message, String startTime) {
            // Same rule as the dispatch-later reminder: the flag stays set until the driver
            // confirms.
            orderReceiveStateManager.setIsOrderNotifyShown(true);
            dialogManager.showUnfinishedInstantOrderRemind(message, startTime, () -> {
                orderReceiveStateManager.setIsOrderNotifyShown(false);
                startActivity(new Intent(OrderReceiveActivity.this, OrderRecordAcitvity.class));
            });
        }

        @Override
        public void playUnfinishedOrderRingtone() {
            appRingtoneManager.playUnfinishedOrderRingtone();
        }
    };

    private RemoveTransactionRecordView removeTransactionRecordView = new RemoveTransactionRecordView() {
        @Override
        public void showFailure() {
            // Only a network failure starts the retry tool. Success, error and server error need
            // no action on this page.
            removeTransactionRecordRetryTool.startRemoveTransactionRecordRetry();
        }

        @Override
        public void showTokenExpired() {
            responseResultHandler.performTokenExpiredAction(OrderReceiveActivity.this);
        }

        @Override
        public void showSuccess() {

        }

        @Override
        public void showError() {

        }

        @Override
        public void showServerError() {

        }
    };

    private OrderReceivePageLaunchView orderReceivePageLaunchView = new OrderReceivePageLaunchView() {
        @Override
        public void triggerInline() {
            // On page launch, going online goes through the same InLineStatus path as elsewhere in
            // this page.
            InLineStatus();
        }

        @Override
        public void triggerRemoveShiftIfCloseAppAbnormallyAndRestartOutTime() {
            // Clearing the shift after an abnormal close and a restart past the time limit is left
            // entirely to the shift module.
            orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftIfCloseAppAbnormallyAndRestartOutTime();
        }

        @Override
        public void triggerRemoveShiftIfClosePageNormally() {
            orderReceiveModule.getShiftModule().getFunctionProvider().removeShiftIfClosePageNormally();
        }

        @Override
        public void saveBehavior(String message) {
            saveDriverRecordUtils.saveDebugBehavior(message);
        }
    };

    private ReservationAmountGetView reservationAmountGetView = new ReservationAmountGetView() {
        @Override
        public void getReservationAmount() {
            // The operator can be null before the service is bound, and then the reservation
            // amount request is skipped.
            if (orderReceiveServiceOperator != null) {
                orderReceiveServiceOperator.EmitReservationOrderAmount();
            }
        }
    };

    private UpdateFirebaseTokenView updateFirebaseTokenView = new UpdateFirebaseTokenView() {

        @Override
        public void onTokenExpired() {
            // Here an expired token takes the lock path, while the other views in this page call
            // performTokenExpiredAction.
            responseResultHandler.performTokenExpiredLock();
        }

        @Override
        public void notifyDriverDataMissing(String message) {
            saveDriverRecordUtils.saveDebugBehavior(message);
        }

        @Override
        public void RecordUpdateFirebaseTokenFailureMessage(String message) {
            saveDriverRecordUtils.saveDebugBehavior("更新FirebaseToken 失敗" + message);
        }

        @Override
        public void ReUpdateFirebaseToken() {
            // This view is passed back in again, so a further failure can ask for yet another
            // update through this same method.
            updateFireBasePresenter.updateFireBaseToken(updateFirebaseTokenView);
        }
    };

}

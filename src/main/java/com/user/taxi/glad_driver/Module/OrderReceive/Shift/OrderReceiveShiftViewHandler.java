/*
 * Implements the shift view interface by forwarding each call to one collaborator: the
 * order-receive view controller, the schedule sort adapter, one of two dialog managers, the
 * ringtone manager, or a toast shown with the held context. It keeps no state of its own beyond
 * these references, so display rules live in the collaborators. The function provider and the
 * presenter callbacks built by the module call it.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.Shift;

import android.content.Context;

import com.user.taxi.glad_driver.Adapter.ScheduleSortAdapter;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogCancelListener;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.IGeneralDialogManager;
import com.user.taxi.glad_driver.Tool.DialogManager.IOrderReceiveDialogManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingtoneManager.IAppRingtoneManager;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.ViewController.IOrderReceiveViewController;

import java.util.ArrayList;

public class OrderReceiveShiftViewHandler implements IOrderReceiveShiftViewHandler {
    private Context context;
    private IOrderReceiveViewController orderReceiveViewController;
    private ScheduleSortAdapter scheduleSortAdapter;
    private ResponseResultHandler responseResultHandler;
    private IOrderReceiveDialogManager orderReceiveDialogManager;
    private IGeneralDialogManager generalDialogManager;

    // app ringtone manager
    private IAppRingtoneManager appRingtoneManager;

    public OrderReceiveShiftViewHandler(Context context,
                                        IOrderReceiveViewController orderReceiveViewController,
                                        ScheduleSortAdapter scheduleSortAdapter,
                                        ResponseResultHandler responseResultHandler,
                                        IOrderReceiveDialogManager orderReceiveDialogManager,
                                        IGeneralDialogManager generalDialogManager,
                                        IAppRingtoneManager appRingtoneManager) {
        this.context = context;
        this.orderReceiveViewController = orderReceiveViewController;
        this.scheduleSortAdapter = scheduleSortAdapter;
        this.responseResultHandler = responseResultHandler;
        this.orderReceiveDialogManager = orderReceiveDialogManager;
        this.generalDialogManager = generalDialogManager;
        this.appRingtoneManager = appRingtoneManager;
    }

    @Override
    public void showRemoveShiftSuccess() {
        // Toast texts are fixed strings shown through ToastUtil with the held context.
        ToastUtil.makeText(context, "退班成功");
    }

    @Override
    public void hideLoading() {
        orderReceiveViewController.hideLoading();
    }

    @Override
    public void performTokenExpiredAction() {
        // The expired-token action receives the handler's context, while the lock call below needs
        // none.
        responseResultHandler.performTokenExpiredAction(context);
    }

    @Override
    public void performTokenExpiredLock() {
        responseResultHandler.performTokenExpiredLock();
    }

    @Override
    public void setScheduledStatus(String scheduledStatus) {
        orderReceiveViewController.setScheduledStatus(scheduledStatus);
    }

    @Override
    public void showAssignScheduleButton() {
        orderReceiveViewController.showAssignScheduleButton();
    }

    @Override
    public void hideAssignScheduleButton() {
        orderReceiveViewController.hideAssignScheduleButton();
    }

    @Override
    public void showRemoveScheduleButton() {
        orderReceiveViewController.showRemoveScheduleButton();
    }

    /**
     * Server errors and timeouts map to different retry dialogs of the general dialog manager; the
     * assign-shift methods below reuse the same pair.
     */
    @Override
    public void showForegroundRemoveShiftServerError() {
        generalDialogManager.showApiServerErrorRetryDialog();
    }

    @Override
    public void showForegroundRemoveShiftTimeout() {
        generalDialogManager.showApiFailureRetryDialog();
    }

    @Override
    public void updateScheduledName(String scheduledName) {
        orderReceiveViewController.updateScheduledName(scheduledName);
    }

    @Override
    public void hideRemoveScheduleButton() {
        orderReceiveViewController.hideRemoveScheduleButton();
    }

    @Override
    public void cleanScheduleSortNumber() {
        orderReceiveViewController.cleanScheduleSortNumber();
    }

    @Override
    public void setScheduleSortNumber(int defaultSortNumber) {
        orderReceiveViewController.setScheduleSortNumber(defaultSortNumber);
    }

    @Override
    public void resetScheduledName() {
        orderReceiveViewController.resetScheduledName();
    }

    @Override
    public void clearScheduleSort() {
        // The sort list is cleared and refreshed through the adapter, not the view controller.
        scheduleSortAdapter.clearScheduleSort();
    }

    @Override
    public void updateScheduleSort(ArrayList<ShiftSortPara> scheduleRemainTimeData) {
        scheduleSortAdapter.updateScheduleSort(scheduleRemainTimeData);
    }

    @Override
    public void ReleaseAssignButtonLock() {
        // Pairs with lockAssignButton: releasing enables clicks on the assign control, and locking
        // disables them.
        orderReceiveViewController.enableClickAssignSchedule();
    }

    @Override
    public boolean getIsScheduleOrderAlarmExist() {
        // ChangeSortNumber queries this to skip the sort-number ringtone while a schedule order
        // alarm dialog is showing.
        return orderReceiveDialogManager.getIsScheduleOrderAlarmExist();
    }

    @Override
    public void playShiftSortNumberRingtone() {
        appRingtoneManager.playShiftSortNumberRingtone();
    }

    @Override
    public void showAssignShiftError(ResponseErrorData responseErrorData) {
        // getMessage must not return null. An empty message falls back to a fixed retry text; any
        // other message is shown as-is in the retry dialog.
        String errorMessage = responseErrorData.getMessage();
        if(errorMessage.isEmpty()){
            generalDialogManager.showApiErrorRetryDialog("再試一次");
        }else {
            generalDialogManager.showApiErrorRetryDialog(errorMessage);
        }
    }

    @Override
    public void showAssignShiftTimeout() {
        generalDialogManager.showApiFailureRetryDialog();
    }

    @Override
    public void showAssignShiftServerError() {
        generalDialogManager.showApiServerErrorRetryDialog();
    }

    @Override
    public void closeScheduleWaiting() {
        orderReceiveDialogManager.closeScheduleWaiting();
    }

    @Override
    public void toastGpsIsNotEnable() {
        ToastUtil.makeText(context, "需要開啟GPS才能排班");
    }

    @Override
    public void toastAssignShiftLoading() {
        ToastUtil.makeText(context, "排班中，請稍後");
    }

    @Override
    public void showRemainRemoveShiftFailureRecord(DialogConfirmListener recoverShiftOperation) {
        orderReceiveDialogManager.showRemainRemoveShiftFailureRecord(recoverShiftOperation);
    }

    @Override
    public void showSheduleWaitingDialog() {
        orderReceiveDialogManager.showScheduleWaiting();
    }

    @Override
    public void lockAssignButton() {
        orderReceiveViewController.disableClickAssignSchedule();
    }

    @Override
    public void showRecoverScheduleRequest(DialogConfirmListener scheduledConfirmListener, DialogCancelListener cancelScheduleListener) {
        // Both listeners are handed unchanged to the dialog manager, which decides when each runs.
        orderReceiveDialogManager.showRecoverScheduleShift(scheduledConfirmListener, cancelScheduleListener);
    }

    @Override
    public void toastAccidentallyTouchedRemoveShift() {
        ToastUtil.makeText(context, "請再按一次退班，確認非誤觸");
    }
}

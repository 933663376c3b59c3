package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Dialog.GrabOrderResult.GrabLoadingDialog;
import com.user.taxi.glad_driver.Dialog.GrabOrderResult.GrabLoadingFinishListener;
import com.user.taxi.glad_driver.Dialog.GrabOrderResult.GrabOrderResultDialog;
import com.user.taxi.glad_driver.Dialog.GrabOrderResult.OnGrabDailogListener;
import com.user.taxi.glad_driver.Dialog.SchedualOrderDailog.OnScheduledDesignationListener;
import com.user.taxi.glad_driver.Dialog.SchedualOrderDailog.ScheduledDesignationDialog;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;

import java.util.HashMap;

/**
 * The general dialogs plus the order-receive page's own: version update, grab loading, grab
 * result, scheduled designation, shift waiting and recovery, suspension and unfinished-order
 * reminders.
 *
 * Text dialogs are tagged, so they neither block nor get closed by the untagged general dialogs
 * (closeDialog, hideLoadingProgress). The grab and designation dialogs are kept as fields so the
 * matching close, enable and disable calls reach the one on screen.
 */
public class OrderReceiveDialogManager extends GeneralDialogManager implements IOrderReceiveDialogManager {

    private static final String TAG_FORCE_UPDATE = "ForceUpdate";
    private static final String TAG_NOT_FORCE_UPDATE = "NotForceUpdate";
    private static final String TAG_REMAIN_REMOVE_SHIFT_FAILURE = "RemainRemoveShiftFailure";
    private static final String TAG_RESERVATION_REMAIN_TWENTY_MINUTES = "ReservationRemainTwentyMinutes";
    private static final String TAG_SUSPEND_ALARM = "SuspendAlarm";
    private static final String TAG_GET_GRAB_PROGRESS_FAILURE = "GetGrabProgressFailure";
    private static final String TAG_GET_UNFINISHED_SCHEDULE_ORDER_FAILURE = "GetUnFinishScheduleOrderDetailFailure";
    private static final String TAG_GRAB_FAILURE = "GrabFailure";
    private static final String TAG_RECOVER_SCHEDULE_SHIFT = "RecoverScheduleShift";
    private static final String TAG_UNFINISHED_INSTANT_ORDER = "UnfinishedInstantOrderRemind";
    private static final String TAG_UNFINISHED_DISPATCH_LATER_ORDER = "UnfinishedDispatchLaterOrderRemind";
    private static final String TAG_GET_UNFINISHED_DISPATCH_LATER_ORDER_FAILURE = "GetUnFinishDispatchLaterOrderDetailFailure";

    private GrabLoadingDialog grabLoadingDialog;
    private GrabOrderResultDialog grabOrderResultDialog;
    private ScheduledDesignationDialog scheduledDesignationDialog;

    // The shift waiting notice has its own util, so closeDialog and hideLoadingProgress of the
    // general dialogs leave it alone, and closeScheduleWaiting closes nothing else.
    private AlertDialogUtil scheduleWaitingDialogUtil = new AlertDialogUtil();

    public OrderReceiveDialogManager(Context context){
        super(context);
    }

    /**
     * The text is the whole update message. The button opens the store through the listener and
     * the dialog stays, so the page cannot be used until the app is updated.
     */
    @Override
    public void ShowForceUpdateDialog(String updateMessage, DialogConfirmListener dialogConfirmListener) {
        showCustomIndependenceDialog(updateMessage, "版本更新", dialogConfirmListener,
                false, false, TAG_FORCE_UPDATE);
    }

    /**
     * Both buttons close the dialog; only the update button calls the listener.
     */
    @Override
    public void showNotForceUpdateDialog(String updateMessage, DialogConfirmListener dialogConfirmListener) {
        showTwoOptionsCustomIndependenceDialog("版本更新", updateMessage, "前往更新", "稍後再說",
                dialogConfirmListener,
                new DialogCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                },
                false, true, TAG_NOT_FORCE_UPDATE);
    }

    /**
     * Shown when a new shift is asked for while an earlier removal is still recorded as failed.
     * The listener retries that removal.
     */
    @Override
    public void showRemainRemoveShiftFailureRecord(DialogConfirmListener dialogConfirmListener) {
        showCustomIndependenceDialog("上次退班尚未完成，請按確定重新退班，完成後再排班。", "退班提醒",
                dialogConfirmListener, false, true, TAG_REMAIN_REMOVE_SHIFT_FAILURE);
    }

    @Override
    public void showReservationRemainTwentyMinutes() {
        showCustomIndependenceDialog("您的預約單將於20分鐘後開始，請準備前往上車地點。", "預約單提醒",
                new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, false, true, TAG_RESERVATION_REMAIN_TWENTY_MINUTES);
    }

    /**
     * True while a scheduled designation dialog is on screen.
     */
    @Override
    public Boolean getIsScheduleOrderAlarmExist() {
        return scheduledDesignationDialog != null && scheduledDesignationDialog.getIsExist();
    }

    /**
     * The suspension presenter passes startTime, endTime, reason and receiveTime, in that order.
     * receiveTime only identifies the stored record and is not shown.
     */
    @Override
    public void showSuspendAlarm(String startTime, String endTime, String reason, String receiveTime) {
        showCustomIndependenceDialog(convertSuspendAlarmText(startTime, endTime, reason), "停權通知",
                new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, false, true, TAG_SUSPEND_ALARM);
    }

    /**
     * The four texts arrive in the order of the grab-result broadcast (onLocation, offLocation,
     * passengerNote, remark), which is the order GrabOrderResultDialog shows them in. The button
     * does not close the dialog: the page disables it while the confirm is sent and closes it with
     * closeGrabSuccess once the confirm went through.
     */
    @Override
    public void showGrabSuccess(String onLocation,
                                String offLocation,
                                String note,
                                String remark,
                                OnGrabDailogListener onGrabDailogListener) {
        // A new result replaces one still on screen.
        closeGrabSuccess();
        grabOrderResultDialog = new GrabOrderResultDialog(context);
        grabOrderResultDialog.setOnGrabDailogListener(onGrabDailogListener);
        grabOrderResultDialog.buildDialog(onLocation, offLocation, note, remark);
        grabOrderResultDialog.showDialog();
    }

    @Override
    public void closeGrabSuccess() {
        if (grabOrderResultDialog != null) {
            grabOrderResultDialog.closeDialg();
            grabOrderResultDialog = null;
        }
    }

    @Override
    public void disableGrabSuccessConfirm() {
        if (grabOrderResultDialog != null) {
            grabOrderResultDialog.setConfimButtonEnable(false);
        }
    }

    @Override
    public void enableGrabSuccessConfirm() {
        if (grabOrderResultDialog != null) {
            grabOrderResultDialog.setConfimButtonEnable(true);
        }
    }

    /**
     * The grab result did not arrive in time. The listener opens the order record page, where the
     * driver can check the result.
     */
    @Override
    public void showGetGrabProgressFailure(DialogConfirmListener dialogConfirmListener) {
        showCustomIndependenceDialog("無法取得搶單結果，請至「派車單歷史紀錄」確認是否搶單成功。", "搶單結果",
                dialogConfirmListener, false, true, TAG_GET_GRAB_PROGRESS_FAILURE);
    }

    @Override
    public void showGetUnFinishScheduleOrderDetailFailure(DialogConfirmListener dialogConfirmListener) {
        showCustomIndependenceDialog("無法取得未完成的排班單資訊，請至「派車單歷史紀錄」查看訂單狀況。", "提醒",
                dialogConfirmListener, false, true, TAG_GET_UNFINISHED_SCHEDULE_ORDER_FAILURE);
    }

    /**
     * The text is the failure message. The button only calls the listener; the page closes the
     * dialog with closeGrabFailure.
     */
    @Override
    public void showGrabFailure(String failureMessage, DialogConfirmListener dialogConfirmListener) {
        String message = CheckValueTool.INSTANCE.CheckStringIsAvalible(failureMessage) ? failureMessage : "搶單失敗";
        showCustomIndependenceDialog(message, "搶單失敗", dialogConfirmListener,
                false, false, TAG_GRAB_FAILURE);
    }

    @Override
    public void closeGrabFailure() {
        closeIndependentDialog(TAG_GRAB_FAILURE);
    }

    /**
     * The countdown closes the dialog itself and then calls the listener.
     */
    @Override
    public void showGrabLoadingDialog(GrabLoadingFinishListener grabLoadingFinishListener) {
        // Stops the countdown of an earlier one, so its listener cannot fire later.
        closeGrabLoadingDialog();
        grabLoadingDialog = new GrabLoadingDialog(context);
        grabLoadingDialog.buildDialog(grabLoadingFinishListener);
        grabLoadingDialog.showDialog();
    }

    /**
     * Also stops the countdown, so the loading listener is not called after this.
     */
    @Override
    public void closeGrabLoadingDialog() {
        if (grabLoadingDialog != null) {
            grabLoadingDialog.cancelDialog();
            grabLoadingDialog = null;
        }
    }

    /**
     * The button does not close the dialog: the page turns it off while the confirm is sent and
     * closes the dialog with CloseScheduledDesignationDialog.
     */
    @Override
    public void showScheduledDesignationDialog(OnScheduledDesignationListener onScheduledDesignationListener, HashMap<String, String> orderMessage) {
        CloseScheduledDesignationDialog();
        scheduledDesignationDialog = new ScheduledDesignationDialog(context);
        scheduledDesignationDialog.setOnScheduledOrderDialogListener(onScheduledDesignationListener);
        scheduledDesignationDialog.buildDialog(orderMessage);
        scheduledDesignationDialog.showDialog();
    }

    @Override
    public void setScheduledDesignationDialogButtonAbility(boolean isEnable) {
        if (scheduledDesignationDialog != null) {
            scheduledDesignationDialog.setConfimButtonEnable(isEnable);
        }
    }

    @Override
    public void CloseScheduledDesignationDialog() {
        if (scheduledDesignationDialog != null) {
            scheduledDesignationDialog.closeDialog();
            scheduledDesignationDialog = null;
        }
    }

    /**
     * No buttons and not cancelable; it stays until closeScheduleWaiting.
     */
    @Override
    public void showScheduleWaiting() {
        scheduleWaitingDialogUtil.showNoticeDialog(context, "排班中", "排班中，請稍後....");
    }

    @Override
    public void closeScheduleWaiting() {
        scheduleWaitingDialogUtil.closeDialog();
    }

    /**
     * Offered when the app was closed abnormally while a shift was still within its time. Both
     * buttons close the dialog before calling their listener.
     */
    @Override
    public void showRecoverScheduleShift(DialogConfirmListener recoverListener, DialogCancelListener cancelRecoverListener) {
        showTwoOptionsCustomIndependenceDialog("恢復排班",
                "App 先前未正常關閉，是否恢復原本的排班順位？",
                "恢復排班", "取消",
                recoverListener, cancelRecoverListener,
                false, true, TAG_RECOVER_SCHEDULE_SHIFT);
    }

    /**
     * The presenter gives the reminder text and the pick-up line. The listener opens the order
     * record page.
     */
    @Override
    public void showUnfinishedInstantOrderRemind(String orderRemindMsg, String routeRemindMsg, DialogConfirmListener dialogConfirmListener) {
        showCustomIndependenceDialog(orderRemindMsg + "\n" + routeRemindMsg, "未完成訂單提醒", dialogConfirmListener,
                false, true, TAG_UNFINISHED_INSTANT_ORDER);
    }

    /**
     * The presenter gives the title, the order text and the button's text. The listener opens the
     * order record page.
     */
    @Override
    public void showUnfinishedDispatchLaterOrderRemind(String title, String orderMessage, String buttonText, DialogConfirmListener dialogConfirmListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View systemMessageDialogView = inflater.inflate(R.layout.dialog_system_message, null);
        ((TextView) systemMessageDialogView.findViewById(R.id.onLocation)).setText(title);
        ((TextView) systemMessageDialogView.findViewById(R.id.txt)).setText(orderMessage);
        Button next = systemMessageDialogView.findViewById(R.id.next);
        next.setText(buttonText);
        next.setOnClickListener(v -> {
            alertDialogUtil.closeIndependentDialog(TAG_UNFINISHED_DISPATCH_LATER_ORDER);
            dialogConfirmListener.onConfirm();
        });
        alertDialogUtil.showCustomVIewDialogIndependence(TAG_UNFINISHED_DISPATCH_LATER_ORDER, context, systemMessageDialogView, false);
    }

    @Override
    public void showGetUnFinishDispatchLaterOrderDetailFailure(DialogConfirmListener dialogConfirmListener) {
        showCustomIndependenceDialog("無法取得未完成的後派單資訊，請至「派車單歷史紀錄」查看訂單狀況。", "提醒",
                dialogConfirmListener, false, true, TAG_GET_UNFINISHED_DISPATCH_LATER_ORDER_FAILURE);
    }

    /**
     * Times are shown as local time when they are UTC text, and as received otherwise. A missing
     * reason reads 無填寫, and missing times read as no set recovery time.
     */
    private String convertSuspendAlarmText(String startTime, String endTime, String reason) {
        StringBuilder sb = new StringBuilder("您已被停權，停權期間無法接單，請聯繫車隊。");
        sb.append("\n停權原因：")
                .append(CheckValueTool.INSTANCE.CheckStringIsAvalible(reason) ? reason : "無填寫");
        boolean hasStart = CheckValueTool.INSTANCE.CheckStringIsAvalible(startTime);
        boolean hasEnd = CheckValueTool.INSTANCE.CheckStringIsAvalible(endTime);
        if (hasStart) {
            sb.append("\n開始停權時間：").append(convertSuspendTime(startTime));
        }
        if (hasEnd) {
            sb.append("\n恢復停權時間：").append(convertSuspendTime(endTime));
        } else {
            sb.append("\n未設定恢復時間");
        }
        return sb.toString();
    }

    private String convertSuspendTime(String time) {
        try {
            return new DateOperateUtils().utcTolocalTimeText(time);
        } catch (Exception e) {
            return time;
        }
    }
}

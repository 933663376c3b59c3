/*
 * Declares the dialogs an order-receiving screen drives, with no implementation in this file. It
 * covers update prompts, grab-order outcomes and loading, scheduled-order designation and waiting,
 * shift recovery, and reminders about unfinished orders. Results come back through
 * DialogConfirmListener, DialogCancelListener, or the grab and designation listener types from the
 * Dialog package. Several show calls have a matching close call that the caller has to make.
 */
package com.user.taxi.glad_driver.Tool.DialogManager;

import com.user.taxi.glad_driver.Dialog.GrabOrderResult.GrabLoadingFinishListener;
import com.user.taxi.glad_driver.Dialog.GrabOrderResult.OnGrabDailogListener;
import com.user.taxi.glad_driver.Dialog.SchedualOrderDailog.OnScheduledDesignationListener;

import java.util.HashMap;

public interface IOrderReceiveDialogManager {

    // check force update
    void ShowForceUpdateDialog(String title, DialogConfirmListener dialogConfirmListener);
    void showNotForceUpdateDialog(String title, DialogConfirmListener dialogConfirmListener);

    void showRemainRemoveShiftFailureRecord(DialogConfirmListener dialogConfirmListener);

    // show grab on reservation order successfully
    void showReservationRemainTwentyMinutes();
    /**
     * The boxed return type lets implementations return null, so callers that unbox it must handle
     * that case.
     */
    Boolean getIsScheduleOrderAlarmExist();
    void showSuspendAlarm(String title, String content, String buttonText, String stopRemindText);
    void showGrabSuccess(String title,
                         String content,
                         String cancelOrderText,
                         String OkayText,
                         OnGrabDailogListener onGrabDailogListener);
    void closeGrabSuccess();
    /**
     * These toggle the confirm button of the grab-success dialog without closing the dialog.
     */
    void disableGrabSuccessConfirm();
    void enableGrabSuccessConfirm();

    void showGetGrabProgressFailure(DialogConfirmListener dialogConfirmListener);
    void showGetUnFinishScheduleOrderDetailFailure(DialogConfirmListener dialogConfirmListener);
    void showGrabFailure(String title, DialogConfirmListener dialogConfirmListener);
    void closeGrabFailure();

    void showGrabLoadingDialog(GrabLoadingFinishListener grabLoadingFinishListener);
    void closeGrabLoadingDialog();

    /**
     * orderMessage carries display fields as string key-value pairs; this signature does not fix
     * which keys are read.
     */
    void showScheduledDesignationDialog(OnScheduledDesignationListener onTwoButtonsDialogListener, HashMap<String, String> orderMessage);
    void setScheduledDesignationDialogButtonAbility(boolean isEnable);
    void CloseScheduledDesignationDialog();

    void showScheduleWaiting();
    void closeScheduleWaiting();

    /**
     * Has two outcomes: recoverListener on accept and cancelRecoverListener on decline.
     */
    void showRecoverScheduleShift(DialogConfirmListener recoverListener, DialogCancelListener cancelRecoverListener);

    void showUnfinishedInstantOrderRemind(String orderRemindMsg, String routeRemindMsg, DialogConfirmListener dialogConfirmListener);

    void showUnfinishedDispatchLaterOrderRemind(String title, String orderMessage, String buttonText, DialogConfirmListener dialogConfirmListener);
    void showGetUnFinishDispatchLaterOrderDetailFailure(DialogConfirmListener dialogConfirmListener);
}

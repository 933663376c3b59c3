/*
 * Declares the UI operations that the shift-queue logic calls to show dialogs, toasts, buttons,
 * the queue position and the sort list. Implementations own all display work, so the action code
 * only decides which of these to invoke.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.Shift;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogCancelListener;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;

import java.util.ArrayList;

public interface IOrderReceiveShiftViewHandler {
    boolean getIsScheduleOrderAlarmExist();

    void resetScheduledName();

    void updateScheduledName(String text);

    void lockAssignButton();

    void ReleaseAssignButtonLock();

    void setScheduledStatus(String s);

    void showSheduleWaitingDialog();

    void closeScheduleWaiting();

    void showRemoveScheduleButton();

    void hideRemoveScheduleButton();

    void showAssignScheduleButton();

    void hideAssignScheduleButton();

    void toastGpsIsNotEnable();

    void toastAssignShiftLoading();

    /**
     * The action provider passes a confirm listener that restores the saved queue position and a
     * cancel listener that removes the shift in the background with code 6.
     */
    void showRecoverScheduleRequest(DialogConfirmListener onConfirmListener, DialogCancelListener onCancelListener);

    /**
     * The action provider's confirm listener calls removeSchedule(0), which clears the earlier
     * removal that did not complete.
     */
    void showRemainRemoveShiftFailureRecord(DialogConfirmListener ConfirmListener);

    void showAssignShiftTimeout();

    void showAssignShiftServerError();

    void showAssignShiftError(ResponseErrorData responseErrorData);

    void showForegroundRemoveShiftTimeout();

    void showForegroundRemoveShiftServerError();

    void toastAccidentallyTouchedRemoveShift();

    void updateScheduleSort(ArrayList<ShiftSortPara> shiftSortParaArrayList);

    void cleanScheduleSortNumber();
    void clearScheduleSort();

    /**
     * Takes the queue number that should be displayed.
     */
    void setScheduleSortNumber(int recordRemoveShiftSortNumber);

    void playShiftSortNumberRingtone();

    void showRemoveShiftSuccess();

    /**
     * This and performTokenExpiredLock give the implementation two separate entry points for
     * handling an expired login.
     */
    void performTokenExpiredAction();

    void performTokenExpiredLock();

    void hideLoading();
}

/*
 * Handles the driver's assign-shift and remove-shift taps and a GPS check. It decides from locally
 * saved driver info whether to request a new shift, offer to recover an earlier one, or remove it.
 * The keys "shiftName" and "shiftTime" in SaveDriverInfoInApp hold that saved state. Network work
 * goes to functionProvider and display work to viewHandler, and each decision is logged through
 * saveDriverRecordUtils. Removal needs two taps within 2000 ms, which lastClickRemoveTime tracks
 * between calls.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.Shift;

import com.user.taxi.glad_driver.Respository.Local.ISaveRecordInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ButtonUtils;
import com.user.taxi.glad_driver.Tool.CellPhoneServiceData.ICellPhoneServiceDataProvider;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogCancelListener;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TimeConvert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class OrderReceiveShiftActionProvider implements IOrderReceiveShiftActionProvider {
    private IOrderReceiveShiftFunctionProvider functionProvider;
    private IOrderReceiveShiftViewHandler viewHandler;
    private ISaveRecordInApp saveRecordInApp;
    private ICellPhoneServiceDataProvider cellPhoneServiceDataProvider;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private SaveDriverRecordUtils saveDriverRecordUtils;
    private TimeConvert timeConvert = new TimeConvert();
    /**
     * Zero means no first tap is pending. It is reset to zero after a confirmed removal.
     */
    private long lastClickRemoveTime = 0;

    public OrderReceiveShiftActionProvider(IOrderReceiveShiftFunctionProvider functionProvider,
                                           IOrderReceiveShiftViewHandler viewHandler,
                                           ISaveRecordInApp saveRecordInApp,
                                           ICellPhoneServiceDataProvider cellPhoneServiceDataProvider,
                                           SaveDriverInfoInApp saveDriverInfoInApp,
                                           SaveDriverRecordUtils saveDriverRecordUtils) {
        this.functionProvider = functionProvider;
        this.viewHandler = viewHandler;
        this.saveRecordInApp = saveRecordInApp;
        this.cellPhoneServiceDataProvider = cellPhoneServiceDataProvider;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
    }

    @Override
    public void AssignShift(String shiftTime) {
        // The GPS check comes before anything else, so a tap with GPS off is neither logged nor
        // acted on.
        if (!cellPhoneServiceDataProvider.gpsIsOpen()) {
            viewHandler.toastGpsIsNotEnable();
            return;
        }

        String shiftSort = saveDriverInfoInApp.getDriverInfo("shiftName");
        saveDriverRecordUtils.saveClickBehavior("點選排班按鈕(" + shiftTime + ")");
        saveDriverRecordUtils.saveDebugBehavior("手機儲存的排班順位:" + shiftSort);

        // The branches are tested in order: a fast repeat tap, then a leftover failed removal,
        // then no saved shift (a fresh assignment), and otherwise a saved shift that may be
        // recoverable.
        if (ButtonUtils.isFastDoubleClick()) {
            viewHandler.toastAssignShiftLoading();
        } else if (saveRecordInApp.getIsRemainNotRemoveShift()) {
            viewHandler.showRemainRemoveShiftFailureRecord(() -> functionProvider.removeSchedule(0));
        } else if (shiftSort == null) {
            viewHandler.showSheduleWaitingDialog();
            viewHandler.lockAssignButton();
            functionProvider.assginShiftCheckOut(shiftTime);
            // Any stored shiftTime is cleared once a fresh assignment has started.
            saveDriverInfoInApp.removeValue("shiftTime");
        } else {
            // 手機不正常關閉導致回離線畫面，提取原來的順位
            String temAssignedShiftTime = saveDriverInfoInApp.getDriverInfo("shiftTime");
            // Recovery is offered only when a saved time exists and now falls within ten minutes
            // of it. Otherwise the saved shift is removed in the background with code 6.
            if (temAssignedShiftTime != null && checkWithInShiftTime(temAssignedShiftTime)) {
                viewHandler.showRecoverScheduleRequest(new DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                saveDriverRecordUtils.saveDebugBehavior("手機不正常關閉導致回離線畫面，提取原來的排班順位");
                                functionProvider.updateScheduleInformation();
                            }
                        },
                        new DialogCancelListener() {
                            @Override
                            public void onCancel() {
                                functionProvider.removeScheduleInBackground(6);

                                saveDriverRecordUtils.saveDebugBehavior("App 除班-手機不正常關閉導致回離線畫面，取消排回原來的順位");
                                Timber.d("Driver Status “initialButton()“ 由於手機不正常關閉導致回離線畫面，回答取消排回原來的順位  ========> removeSchedule(6);");
                            }
                        });
            } else {
                functionProvider.removeScheduleInBackground(6);

                saveDriverRecordUtils.saveDebugBehavior("App 除班-點擊排班時，有排班站儲存，但沒有儲存排班時間或排班時間已超過 10 分鐘");
                Timber.d("Driver Status “initialButton()“   ========> removeSchedule(6);");
            }
        }
    }

    @Override
    public void clickRemove() {
        long current = System.currentTimeMillis();
        // A first tap, or any tap more than 2000 ms after the previous one, only shows a warning
        // and arms the timer. For example, a tap at 10,000 ms shows the warning, and a tap at
        // 11,500 ms gives a difference of 1,500 and removes the shift.
        if (current - lastClickRemoveTime > 2000) {
            viewHandler.toastAccidentallyTouchedRemoveShift();
            lastClickRemoveTime = System.currentTimeMillis();
        } else {
            saveDriverRecordUtils.saveClickBehavior("點選退班");
            saveDriverRecordUtils.saveDebugBehavior("App 除班-司機點擊退班");
            functionProvider.removeSchedule(0);
            Timber.d("Driver Status “clickRemove()“   按現場載客，自動除班========> removeSchedule(0);");
            // Resetting the timer to zero makes the next tap show the warning again instead of
            // removing a second time.
            lastClickRemoveTime = 0;
        }
    }

    @Override
    public void checkGPSToRemoveScheduled() {
        // This runs only when GPS is off and a shift name is saved, so a driver with no shift is
        // left alone.
        if (cellPhoneServiceDataProvider.gpsIsOpen() == false && saveDriverInfoInApp.getDriverInfo("shiftName") != null) {
            saveDriverRecordUtils.saveDebugBehavior("App 除班-觸發退班: GPS關閉(0)");
            functionProvider.removeScheduleInBackground(0);
            Timber.d("Driver Status “checkGPSToRemoveScheduled()” ========> removeSchedule(0)");
        }
    }

    /**
     * The saved time is parsed as "yyyy-MM-dd HH:mm:ss" in the default time zone. The window runs
     * from that time to 600,000 ms later, so 12:00:00 gives an end of 12:10:00, and
     * TimeConvert.isEffectiveDate decides whether the endpoints count. A parse failure returns
     * false, which sends the caller to background removal.
     */
    private Boolean checkWithInShiftTime(String temAssignedShiftTime) {
        try {
            Date nowDate = new Date();
            Date assignedShiftDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(temAssignedShiftTime);
            Date maxTime = new Date(assignedShiftDate.getTime() + 10 * 60 * 1000);
            return timeConvert.isEffectiveDate(nowDate, assignedShiftDate, maxTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

}

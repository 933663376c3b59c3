/*
 * Decides whether the driver's GPS position lies inside one of the scheduling-area polygons, and
 * drives the shift buttons, status text and scheduling state from that result. It also tracks
 * changes in queue position and forwards assign, update and removal requests to the injected api
 * provider. Three pieces of state are shared with the rest of the page: the isScheduling flag in
 * orderReceiveStateManager, and the shift name and sort number in pageDataManager. A sort number
 * of -1 means no position has been received since the last reset. Area checks can chain into
 * PerformNonAvailableShiftAction, which resets the state and then requests a background removal.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.Shift;

import com.user.taxi.glad_driver.PageDataManager.IOrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageStateManager.IOrderReceiveStateManager;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Scheduled.Bean.ScheduleAllAreaKmlPara;
import com.user.taxi.glad_driver.Scheduled.Tool.CheckPointInPoints;
import com.user.taxi.glad_driver.Scheduled.Tool.CompareLocalAndDatabaseCode;
import com.user.taxi.glad_driver.Subject.ScheduledBroadcast;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.RemoveShiftFailureHandler;

import java.util.ArrayList;

import timber.log.Timber;

public class OrderReceiveShiftFunctionProvider implements IOrderReceiveShiftFunctionProvider {

    private IOrderReceiveShiftApiProvider apiProvider;
    private SaveDriverRecordUtils saveDriverRecordUtils;
    private IOrderReceiveStateManager orderReceiveStateManager;
    private CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private IOrderReceivePageDataManger pageDataManager;
    private IOrderReceiveShiftViewHandler viewHandler;
    private RemoveShiftFailureHandler removeShiftFailureHandler;

    /**
     * Created per instance rather than injected; it both parses each area's KML string into points
     * and tests whether the point lies inside them.
     */
    private CheckPointInPoints checkPointInPoints = new CheckPointInPoints();

    public OrderReceiveShiftFunctionProvider(
            IOrderReceiveShiftApiProvider apiProvider,
            SaveDriverRecordUtils saveDriverRecordUtils,
            IOrderReceiveStateManager orderReceiveStateManager,
            CompareLocalAndDatabaseCode compareLocalAndDatabaseCode,
            SaveDriverInfoInApp saveDriverInfoInApp,
            IOrderReceivePageDataManger pageDataManager,
            IOrderReceiveShiftViewHandler viewHandler,
            RemoveShiftFailureHandler removeShiftFailureHandler) {
        this.apiProvider = apiProvider;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
        this.orderReceiveStateManager = orderReceiveStateManager;
        this.compareLocalAndDatabaseCode = compareLocalAndDatabaseCode;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.pageDataManager = pageDataManager;
        this.viewHandler = viewHandler;
        this.removeShiftFailureHandler = removeShiftFailureHandler;
    }

    @Override
    public void checkInScheduledArea(String longitude, String latitude, String saveDBArea, String cureentShiftName) {

        // When the area list is null the method returns without touching the view or any state.
        ArrayList<ScheduleAllAreaKmlPara> kmlParas = compareLocalAndDatabaseCode.getcompletekmlList();

        // The point is built latitude first, then longitude. Both strings must parse as doubles,
        // or parseDouble throws before any area is checked.
        if (kmlParas != null) {
            // 判斷該點是否在某排班區內
            double[] point = { Double.parseDouble(latitude), Double.parseDouble(longitude)};
            int i = 0;
            // Counts the areas that did not contain the point, including areas whose KML could not
            // be parsed. For example, with three areas and a match on the second, it stops at 1,
            // which is not 3, so the out-of-area branch below is skipped.
            int outofAreaStatus = 0;

            while (i< kmlParas.size()) {
                Timber.d("kmlParas" + kmlParas.get(i).getKml());
                // String => doubleArray
                double[][] kmlPoints = checkPointInPoints.kmlStringParsePoints(kmlParas.get(i).getKml());

                // A null parse result is counted as outside rather than aborting the loop.
                if (kmlPoints != null) {
                    // 判斷 point是否有在 kmlPoints 之中
                    String checkInsideStatus = checkPointInPoints.checkPointInsideKml(point, kmlPoints);
                    // Only the exact status "in" counts as inside; any other returned string is
                    // treated as outside.
                    if (checkInsideStatus.equals("in")) { // 有
                        // 與目前排班站名稱不同
                        if(cureentShiftName!= null){
                            // The name check runs only when a current shift name was given; with
                            // null the matching area goes straight to the available action.
                            if(!cureentShiftName.equals(kmlParas.get(i).getName())){
                                Timber.i("=======>不同名字");
                                // saveDBArea must not be null. When it equals this marker text,
                                // only a trigger record is written and no removal is requested.
                                if(saveDBArea.equals("開啟手機偵測GPS不在排班區內。")){
                                    saveDriverRecordUtils.saveTriggerBehavior("目前沒有在排班區，開啟手機偵測GPS不在排班區內。");
                                }else {
                                    PerformNonAvailableShiftAction( "上線狀態偵測- 目前的位置與排班區不符");
                                }
                            }
                        }
                        // Runs for the matching area whether or not the names differed. After a
                        // removal, isScheduling is false, so this shows the assign button for the
                        // new area. The break makes the first matching area in list order win.
                        PerformAvailableShiftAction(kmlParas.get(i).getName(), "上線狀態偵測- 目前在排班站中");
                        break;
                    } else { // 否：out off area
                        outofAreaStatus = outofAreaStatus + 1;
                    }
                } else {
                    // 無法解析的區域視為不在區域內
                    outofAreaStatus = outofAreaStatus + 1;
                }
                i++;
            }

            // Scheduled not in near by area
            if (outofAreaStatus == kmlParas.size()) {
                if(saveDBArea.equals("開啟手機偵測GPS不在排班區內。")){
                    saveDriverRecordUtils.saveTriggerBehavior("目前沒有在排班區，開啟手機偵測GPS不在排班區內。");
                }else {
                    PerformNonAvailableShiftAction("上線狀態偵測- 目前的位置與排班區不符");
                }
            }
        }
    }

    @Override
    public void PerformAvailableShiftAction(String areaName, String message) {
        // The cancel broadcast is sent before either branch, so it goes out even when only the
        // text changes.
        ScheduledBroadcast.INSTANCE.UpdateData("cancelRemoveShiftPreparative", "");

        // While already scheduled, the stored shift name and the buttons are left alone and only
        // the status text changes.
        if(this.orderReceiveStateManager.getIsScheduling()){
            // 排班中，僅更新狀態文字
            viewHandler.setScheduledStatus(message);
        }else {
            Timber.d("***********onAvailableShift: " + areaName);
            pageDataManager.setShiftName(areaName);
            // 告知目前可能位於的排班區
            viewHandler.setScheduledStatus("目前可能位於:" + areaName);
            // 可以安排排班(安排排班)
            viewHandler.showAssignScheduleButton();
        }
    }

    @Override
    public void PerformNonAvailableShiftAction(String message) {
        ScheduledBroadcast.INSTANCE.UpdateData("cancelRemoveShiftPreparative", "");
        // This exact message only updates the status text; it neither hides the button nor removes
        // the shift.
        if(message.equals("目前的位置與排班區不符,將在幾分鐘內退班")){
            viewHandler.setScheduledStatus(message);
        }else {
            // 不能安排排班(解除安排排班)
            viewHandler.hideAssignScheduleButton();

            // 原本在排班點 / 非開啟手機，有產生過排班區
            if(pageDataManager.getShiftName()!= null || saveDriverInfoInApp.getDriverInfo("shiftName") != null ){

                // 告知目前沒有在排班區內
                viewHandler.setScheduledStatus("目前沒有在排班區內");

                // Reached only when a shift name is known from page data or from stored driver
                // info. Resetting first sets the sort number to -1, clears isScheduling, and hides
                // and clears the schedule views before the removal request goes out.
                shceduledState(0);

                // The recorded name prefers the page's shift name and falls back to the stored
                // one.
                saveDriverRecordUtils.saveTriggerBehavior("偵測到目前不在排班區，系統將司機自動除班 (" +
                        (pageDataManager.getShiftName() == null ?
                                saveDriverInfoInApp.getDriverInfo("shiftName") :
                                pageDataManager.getShiftName())
                        + ")");

                removeShiftWhenLeftCurrentScheduleStation();

                Timber.d("Driver Status “onNonAvailableShift()“  沒有在原本排班區內，則自動除班 =======> removeSchedule(1);");

                outPutDriveRemoveScheduleBehavior(message);

                // Cleared last, because the trigger record above reads the page shift name.
                pageDataManager.setShiftName(null);
            }
        }
    }

    private void outPutDriveRemoveScheduleBehavior(String message){

        String shiftName;
        // A missing stored name becomes an empty string, which skips the identify-code lookup and
        // logs both fields as empty.
        if(saveDriverInfoInApp.getDriverInfo("shiftName") == null){
            shiftName = "";
        }else {
            shiftName = saveDriverInfoInApp.getDriverInfo("shiftName");
        }

        String shiftIdentifyCode = "";

        if(!shiftName.equals("")){
            shiftIdentifyCode = compareLocalAndDatabaseCode.getScheduleAreaIdentifyCode(shiftName);
        }



        saveDriverRecordUtils.saveDebugBehavior(
                "退班訊息 : " + message +
                        " , 退班排班站 : " + shiftName +
                        " ,  退班排班站 identifyCode :" + shiftIdentifyCode
        );
    }

    @Override
    public void shceduledState(int status) {
        // 收工狀態值設定
        switch (status) {
            // Only 0 (reset) and 1 (scheduled) are handled; any other status is ignored without
            // effect.
            case 0:
                resetSchedualText();
                break;
            case 1:
                schedualingText();
                break;
        }
    }

    // 已經安排好排班
    private void schedualingText() {
        // 不能安排排班
        viewHandler.hideAssignScheduleButton();
        // 能除班
        viewHandler.showRemoveScheduleButton();
        // 記錄排班狀態
        this.orderReceiveStateManager.setIsScheduling(true);


        // Both state changes re-enable the assign button, releasing the lock taken by
        // lockAssignButton.
        viewHandler.ReleaseAssignButtonLock();

        // update text
        if(saveDriverInfoInApp.getDriverInfo("shiftName") != null){
            // The name label is updated only when a stored shift name exists; otherwise it keeps
            // its previous text.
            viewHandler.updateScheduledName(saveDriverInfoInApp.getDriverInfo("shiftName"));
        }
    }

    // 尚未安排排班(或取消排班後的狀態)
    private void resetSchedualText() {
        // -1 makes the next ChangeSortNumber call behave as the first value, so it is stored
        // silently without a ringtone.
        pageDataManager.setShiftSortNumber(-1);


        // 不能除班
        viewHandler.hideRemoveScheduleButton();
        // 清除目前排班順位
        viewHandler.cleanScheduleSortNumber();
        // 記錄排班狀態
        this.orderReceiveStateManager.setIsScheduling(false);


        viewHandler.resetScheduledName();

        viewHandler.clearScheduleSort();

        viewHandler.ReleaseAssignButtonLock();
    }

    @Override
    public void ChangeSortNumber(int number) {

        // 初始化
        if(pageDataManager.getShiftSortNumber() == -1){
            // 僅寫入新順位，不提醒
            if(number != 0){
                saveDriverRecordUtils.saveReceiveBehavior("目前排班順位(" + number  + ")");
            }
            // First value after a reset: if -1 is stored and 3 arrives, position 3 is logged and
            // stored with no ringtone. A 0 is stored but not logged.
            pageDataManager.setShiftSortNumber(number);
        }else{ // 不是初始化與重複
            // Later values: if 3 is stored and 2 arrives, the ringtone plays unless a dispatch
            // alarm dialog is showing, then 2 is stored and logged. Receiving 3 again changes
            // nothing.
            if(pageDataManager.getShiftSortNumber() != number){

                // 沒有派單提醒對話框時才播放順位音效
                if(!this.viewHandler.getIsScheduleOrderAlarmExist()){
                    this.viewHandler.playShiftSortNumberRingtone();
                }

                pageDataManager.setShiftSortNumber(number);
                if(number != 0){
                    saveDriverRecordUtils.saveReceiveBehavior("排班順位改變，請注意(語音) - 新順位" + number);
                }
            }
        }
    }

    @Override
    public void assginShiftCheckOut(String areaIdentifyCode) {
        // Assign and update calls only forward to the api provider; the results come back through
        // the presenters' callbacks, not to this class.
        apiProvider.triggerAssignShift(areaIdentifyCode);
    }

    @Override
    public void updateScheduleInformation() {
        apiProvider.takeScheduledPosition();
    }

    @Override
    public void removeShiftIfCloseAppAbnormallyAndRestartOutTime() {
        // Each wrapper passes a fixed event code unchanged to the background removal; both
        // grab-success wrappers use 8.
        removeScheduleInBackground(15);
    }

    @Override
    public void removeShiftIfClosePageNormally() {
        removeScheduleInBackground(16);
    }

    @Override
    public void removeShiftWhenPerformOutLine() {
        removeScheduleInBackground(10);
    }

    @Override
    public void removeShiftWhenRejectScheduleDispatch() {
        removeScheduleInBackground(9);
    }

    @Override
    public void removeShiftWhenGrabDispatchLaterOrderSuccess() {
        removeScheduleInBackground(8);
    }

    @Override
    public void removeShiftWhenLeftCurrentScheduleStation() {
        removeScheduleInBackground(1);
    }

    @Override
    public void removeShiftWhenGrabInstantOrderSuccess() {
        removeScheduleInBackground(8);
    }

    @Override
    public void removeShiftWhenClickRoadPayTakePassenger() {
        // 過路費事件(7)
        removeScheduleInBackground(7);
    }

    @Override
    public void removeScheduleInBackground(int event) {
        // Retries of an earlier failed removal are stopped before the new system removal request
        // is sent.
        removeShiftFailureHandler.stopRemoveShiftFailureRetry();
        apiProvider.triggerRemoveShiftBySystem(event);

    }

    @Override
    public void removeSchedule(int status) {
        // The foreground path forwards the status directly and does not stop pending removal
        // retries.
        apiProvider.triggerForegroundRemoveShift(status);
    }
}

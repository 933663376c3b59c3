/*
 * Schedules and applies driver suspensions from stored suspension records, held as maps with the
 * keys "startTime", "endTime", "reason" and "receiveTime". Start records are turned into view
 * delays that end in an alarm, suspended status and a forced line-out. End records are turned into
 * delays that restore normal status and trigger a re-login. receiveTime identifies each record in
 * SaveSuspendInfoInApp, which decides whether a record is the latest one and removes records once
 * they are handled. Several public entry points first ask the view whether unfinished orders exist
 * and go on only when there are none. Authorization comes from the stored "auth" value: "1" or "2"
 * count as restricted, and anything else as 0.
 */
package com.user.taxi.glad_driver.Presenter.Suspension;

import com.user.taxi.glad_driver.AppLogConverter.SuspendLogConverter;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.AppTextConverter.SuspendTextConverter;
import com.user.taxi.glad_driver.PageStateManager.IOrderReceiveStateManager;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.Callback.DelayCallback;
import com.user.taxi.glad_driver.View.Callback.RunOnUiThreadCallback;
import com.user.taxi.glad_driver.View.CheckHaveUniFinishedOrderCallback;
import com.user.taxi.glad_driver.View.Suspension.SuspensionView;
import com.user.taxi.glad_driver.ViewModel.CheckSuspendIsOutTimeCallBack;
import com.user.taxi.glad_driver.ViewModel.GetSuspendRemainCallback;
import com.user.taxi.glad_driver.ViewModel.SuspendTimeHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class SuspensionPresenter {
    private SuspensionView suspensionView;
    private IOrderReceiveStateManager orderReceiveStateManager;
    private SaveDriverInfoInApp saveDriverInfoInApp;

    /**
     * Created here rather than passed to the constructor, so every time calculation and
     * out-of-time check goes through this instance.
     */
    private SuspendTimeHandler suspendTimeHandler = new SuspendTimeHandler();
    private SaveSuspendInfoInApp saveSuspendInfoInApp;
    private DriverStatusManager driverStatusManager;
    private SaveDriverRecordUtils saveDriverRecordUtils;

    public SuspensionPresenter(SuspensionView view, IOrderReceiveStateManager orderReceiveStateManager,
                               SaveDriverInfoInApp saveDriverInfoInApp, SaveSuspendInfoInApp saveSuspendInfoInApp, DriverStatusManager driverStatusManager, SaveDriverRecordUtils saveDriverRecordUtils) {
        this.suspensionView = view;
        this.orderReceiveStateManager = orderReceiveStateManager;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.saveSuspendInfoInApp = saveSuspendInfoInApp;
        this.driverStatusManager = driverStatusManager;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
    }
    //不顯示minute dialog 且取得的停權在Start時間內
    public void PerformNotAlarmSuspend(){
        // setUpSuspend catches its own exceptions, so this catch only silently covers a failure to
        // read or iterate the stored start list.
        try{
            ArrayList<HashMap<String, String>> suspendStartList=saveSuspendInfoInApp.getSuspendStartList();
            for(int i=0;i<suspendStartList.size();i++){
                setUpSuspend(suspendStartList.get(i));
            }
        }catch(Exception e){

        }
    }

    //取得的停權在End時間內
    public void PerformLiftSuspend(){
        // Each end record is handed to setSuspendCountDown, which swallows its own exceptions, so
        // one bad record does not stop the rest of the loop.
        try{
            ArrayList<HashMap<String, String>> suspendEndList=saveSuspendInfoInApp.getSuspendEndList();
            for(int i=0;i<suspendEndList.size();i++){
                setSuspendCountDown(suspendEndList.get(i));
            }
        }catch(Exception e){
        }
    }

    /**
     * There are two paths. If start and end times are not set, the alarm fires immediately.
     * Otherwise the time left until startTime is scheduled as a view delay that ends in
     * showSuspendAlarm.
     */
    private void setUpSuspend(final HashMap<String,String> suspendData){
        try{
            final String startTime = suspendData.get("startTime");
            final String endTime = suspendData.get("endTime");

            if(suspendTimeHandler.checkSuspendTimeNotSetting(startTime,endTime)){
                saveDriverRecordUtils.saveDebugBehavior("無停權開始時間，直接通知停權");
                showSuspendAlarmWithoutTime(suspendData);
            }else{
                suspendTimeHandler.getStartSuspendRemainTime(startTime, new GetSuspendRemainCallback() {
                    @Override
                    public void onCheckFinished(long suspendRemainTime) {
                        // A start time that has already passed gives a negative remainder, which
                        // is clamped so the delay fires at once. For example, -5000 becomes 0.
                        if(suspendRemainTime<0){
                            suspendRemainTime= 0;
                        }
                        suspensionView.triggerStartSuspendDelay(new DelayCallback() {
                            @Override
                            public void onTimeUp() {
                                showSuspendAlarm(suspendData);
                            }
                        }, suspendRemainTime);
                    }
                });
            }
        }catch(Exception e){
           e.printStackTrace();
        }
    }

    /**
     * Only the record that SaveSuspendInfoInApp reports as the latest end record, matched by
     * receiveTime, can lift a suspension. For example, if two end records arrive, the older one is
     * removed and only the newest schedules a countdown.
     */
    public void setSuspendCountDown(final HashMap<String,String> map){
        try{
            final String startTime = map.get("startTime");
            final String endTime = map.get("endTime");
            final String receiveTime= map.get("receiveTime");
            if(saveSuspendInfoInApp.checkIsLatestSuspendEnd(receiveTime)){
                //只有結束時間的第一次接收才進入，接到多筆時，後面的多筆訊息不進行設定
                if(suspendTimeHandler.checkSuspendTimeNotSetting(startTime,endTime)){
                    saveDriverRecordUtils.saveDebugBehavior("確認最新的停權無結束時間，不執行解除停權");
                    saveSuspendInfoInApp.removeSuspendEndData(receiveTime);

                }else{
                    suspendTimeHandler.getEndSuspendRemainTime(endTime, new GetSuspendRemainCallback() {
                        @Override
                        public void onCheckFinished(long suspensionRemainingTime) {
                            // A negative remainder means endTime has already passed. The record is
                            // then removed without restoring status or re-logging in.
                            if(suspensionRemainingTime>=0) {
                                suspensionView.triggerStopSuspendDelay(new DelayCallback() {
                                    @Override
                                    public void onTimeUp() {
                                        // The latest check is repeated when the delay fires,
                                        // because a newer end record may have arrived during the
                                        // wait. In that case status is left alone, but this record
                                        // is still removed.
                                        if(saveSuspendInfoInApp.checkIsLatestSuspendEnd(receiveTime)){
                                            saveDriverRecordUtils.saveDebugBehavior("確認最新的停權已到達結束時間，解除停權");
                                            driverStatusManager.restoreSuspendedStatusToNormal();
                                            doCancelSuspendAction();
                                        }
                                        saveSuspendInfoInApp.removeSuspendEndData(receiveTime);
                                    }
                                },suspensionRemainingTime);
                            }else{
                                saveSuspendInfoInApp.removeSuspendEndData(receiveTime);
                            }
                        }
                    });
                }
            }else{
                saveSuspendInfoInApp.removeSuspendEndData(receiveTime);
            }
        }catch(Exception e){

        }
    }

    /**
     * Logs a failed attempt to go online using the latest end record's times, or the literal
     * strings "null" when no end record exists.
     */
    public void RecordInlineFailureBecauseOfSuspend(){
        HashMap<String,String> latestSuspendEnd = saveSuspendInfoInApp.getLatestSuspendEnd();
        if(latestSuspendEnd!=null){
            String startTime = latestSuspendEnd.get("startTime");
            String endTime = latestSuspendEnd.get("endTime");
            saveDriverRecordUtils.saveTriggerBehavior(SuspendLogConverter.INSTANCE.convertInLineFailureLog(startTime,endTime));
        }else{
            saveDriverRecordUtils.saveTriggerBehavior(SuspendLogConverter.INSTANCE.convertInLineFailureLog("null","null"));
        }
    }

    /**
     * Acts only on the latest start record. An untimed record suspends immediately. A timed record
     * first checks that endTime has not passed. The start record is removed in all three branches,
     * so each record is applied at most once.
     */
    private void PerformSuspend(HashMap<String,String> map){
        final String startTime = map.get("startTime");
        final String endTime = map.get("endTime");
        final String receiveTime= map.get("receiveTime");

        if(saveSuspendInfoInApp.checkIsLatestSuspendStart(receiveTime)){
            //若停權開始時間無設定，則直接設定為停權
            if(suspendTimeHandler.checkSuspendTimeNotSetting(startTime,endTime)){
                saveSuspendInfoInApp.removeSuspendStartData(receiveTime);//保證一定為執行一次時移除
                //更改狀態後，若仍在接單時間時，看目前是否為上線狀態，是則強制平台離線
                driverStatusManager.putStatusToSuspended();
                // getIsLineOut() being false means the driver is online. The forced line-out is
                // posted to the UI thread, and the suspended status is set first in either case.
                if(orderReceiveStateManager.getIsLineOut()==false) {
                    saveDriverRecordUtils.saveTriggerBehavior("因司機被設定停權，故將司機設為離線");
                    suspensionView.runOnUiThread(new RunOnUiThreadCallback() {
                        @Override
                        public void perform() {
                            ForeceSetOutlineStatus();
                            suspensionView.ForceLineOutWhenReachSuspendTime();
                        }
                    });
                }else{
                    saveDriverRecordUtils.saveDebugBehavior("司機被設定停權，已在離線，固不執行離線");
                }
            }else{
                //有設定停權時間時，需先確認是否已超過停權結束時間
                suspendTimeHandler.checkSuspendIsOutTime(endTime, new CheckSuspendIsOutTimeCallBack() {
                    @Override
                    public void onCheckFinished(boolean isOutTime) {
                        // Removal happens before isOutTime is tested, so a record whose end time
                        // has already passed is discarded without suspending.
                        saveSuspendInfoInApp.removeSuspendStartData(receiveTime);
                        //確認未超過結束停權時間時，再執行停權狀態
                        if(!isOutTime){
                            //更改狀態後，若仍在接單時間時，看目前是否為上線狀態，是則強制平台離線
                            driverStatusManager.putStatusToSuspended();
                            if(orderReceiveStateManager.getIsLineOut()==false) {
                                saveDriverRecordUtils.saveTriggerBehavior("因司機被設定停權，故將司機設為離線");
                                suspensionView.runOnUiThread(new RunOnUiThreadCallback() {
                                    @Override
                                    public void perform() {
                                        ForeceSetOutlineStatus();
                                        suspensionView.ForceLineOutWhenReachSuspendTime();
                                    }
                                });
                            }else{
                                saveDriverRecordUtils.saveDebugBehavior("司機被設定停權，已在離線，固不執行離線");
                            }
                        }else{
                            saveDriverRecordUtils.saveDebugBehavior("已超過停權結束時間，不將司機強制離線");
                        }
                    }
                });
            }
        }else{
            //若非最新的停權，則刪除該已發出過的停權資料
            saveSuspendInfoInApp.removeSuspendStartData(receiveTime);
        }
    }

    //不顯示minute dialog 且取得的停權在Start時間內(新增訂單未結束不執行)
    public void PerformNotAlarmSuspendWhenNotHaveUnFinishedOrder(){
        // When the check finds unfinished orders or fails, nothing runs and the stored start
        // records are left untouched for a later call.
        suspensionView.checkHaveOrdersWhenFindNotAlarmSuspend(new CheckHaveUniFinishedOrderCallback() {
            @Override
            public void onCheckSuccess(boolean ifHaveUnfinishedOrder) {
                //沒有待結的訂單時，才執行
                if(ifHaveUnfinishedOrder==false) {
                    PerformNotAlarmSuspend();
                }
            }

            @Override
            public void onCheckFailure() {
            }
        });
    }

    //Setup Suspend並設定Delay顯示，將若沒有有待結的訂單才進行設定
    public void setUpSuspendWhenNotHaveUnFinishedOrders(final HashMap<String,String> suspendData){
        // The same order check as above, but for a single incoming record. It is skipped entirely
        // when orders are unfinished or the check fails.
        suspensionView.checkHaveOrdersWhenReceiveSuspend(new CheckHaveUniFinishedOrderCallback() {
            @Override
            public void onCheckSuccess(boolean ifHaveUnfinishedOrder) {
                //沒有待結的訂單時，才執行
                if(ifHaveUnfinishedOrder==false) {
                    setUpSuspend(suspendData);
                }
            }

            @Override
            public void onCheckFailure() {
            }
        });
    }

    public void setSuspendStatusBeforeInline(){
        // A restricted auth of 1 or 2 marks the driver suspended only when no orders are
        // unfinished. An auth of 0 restores normal status directly, without checking orders.
        if(getDriverAuthorization()!=0){
            suspensionView.checkHaveOrdersBeforeInline(new CheckHaveUniFinishedOrderCallback() {
                @Override
                public void onCheckSuccess(boolean ifHaveUnfinishedOrder) {
                    //沒有待結的訂單時，才執行
                    if(ifHaveUnfinishedOrder==false) {
                        driverStatusManager.putStatusToSuspended();
                    }
                }

                @Override
                public void onCheckFailure() {
                }
            });
        }else{
            //若授權正常，應該沒有停權狀態 將其轉為一般狀態
            driverStatusManager.restoreSuspendedStatusToNormal();
        }
    }

    //在上線前執行，移除最新一筆未設定時間的停權資料
    public void RemoveNotSettingTimeSuspendBeforeInline(){
        try{
            // Only the latest start record is examined. If its times are unset, both the start and
            // end entries with its receiveTime are removed.
            HashMap<String,String> latestSuspendStart = saveSuspendInfoInApp.getLatestSuspendStart();
            if(latestSuspendStart!=null){
                String startTime = latestSuspendStart.get("startTime");
                String endTime = latestSuspendStart.get("endTime");
                String receiveTime= latestSuspendStart.get("receiveTime");
                if(suspendTimeHandler.checkSuspendTimeNotSetting(startTime,endTime)){
                    saveSuspendInfoInApp.removeSuspendStartData(receiveTime);
                    saveSuspendInfoInApp.removeSuspendEndData(receiveTime);
                }
            }
        }catch(Exception e){

        }
    }

    private void doCancelSuspendAction() {
        saveDriverRecordUtils.saveTriggerBehavior("已到停權結束時間，解除停權");
        // Called only after the end-time delay confirms that the record is still the latest, and
        // after the status has been restored to normal.
        suspensionView.ReLoginToUpdateAuthorization();
    }

    private void ForeceSetOutlineStatus(){
        // After 2000 ms, OutLine status is written only if the state manager reports the driver
        // offline by then. The callers invoke ForceLineOutWhenReachSuspendTime right after
        // scheduling this, inside the same UI callback.
        suspensionView.triggerForceLineOutDelay(new DelayCallback() {
            @Override
            public void onTimeUp() {
                if(orderReceiveStateManager.getIsLineOut()){
                    driverStatusManager.putDriverStatus(DriverStatusParameter.OutLine);
                }
            }
        },2000);
    }

    private void showSuspendAlarmWithoutTime(final HashMap<String,String> map){
        final String startTime = map.get("startTime");
        final String endTime = map.get("endTime");
        final String reason = map.get("reason");
        final String receiveTime= map.get("receiveTime");
        // This is the untimed path: it logs receipt, then applies the suspension and shows the
        // alarm on the calling thread, with no out-of-time check because there is no end time.
        saveDriverRecordUtils.saveReceiveBehavior(SuspendLogConverter.INSTANCE.convertReceiveSuspendLog(startTime,endTime,reason));
        PerformSuspend(map);
        suspensionView.showSuspendAlarm(startTime,endTime,reason,receiveTime);
    }

    private void showSuspendAlarm(final HashMap<String,String> suspendData){
        // Receipt is logged before the end-time check, so a suspension that has already expired is
        // still recorded as received.
        saveDriverRecordUtils.saveReceiveBehavior(SuspendLogConverter.INSTANCE.convertReceiveSuspendLog(suspendData.get("startTime"),suspendData.get("endTime"),suspendData.get("reason")));

        final String startTime = suspendData.get("startTime");
        final String endTime = suspendData.get("endTime");
        final String reason = suspendData.get("reason");
        final String receiveTime= suspendData.get("receiveTime");
        suspendTimeHandler.checkSuspendIsOutTime(endTime, new CheckSuspendIsOutTimeCallBack() {
            @Override
            public void onCheckFinished(boolean isOutTime) {
                // While still within the suspension, applying it and showing the alarm both run on
                // the UI thread. Once expired, only the start record is removed.
                if(!isOutTime){
                    saveDriverRecordUtils.saveDebugBehavior("有停權開始時間，停權時間尚未結束，通知停權");
                    suspensionView.runOnUiThread(new RunOnUiThreadCallback() {
                        @Override
                        public void perform() {
                            PerformSuspend(suspendData);
                            suspensionView.showSuspendAlarm(startTime,endTime,reason,receiveTime);
                        }
                    });
                }else{
                    saveDriverRecordUtils.saveDebugBehavior("有停權開始時間，停權時間已結束，不通知停權");
                    saveSuspendInfoInApp.removeSuspendStartData(receiveTime);//保证一定为执行一次时移除
                }
            }
        });
    }

    private int getDriverAuthorization(){
        // String.valueOf turns a null value into "null", which falls through to 0. For example,
        // "2" gives 2, while null or "0" gives 0.
        String authorization=String.valueOf(saveDriverInfoInApp.getDriverInfo("auth"));
        if(authorization.equals("1")){
            return 1;
        }else if(authorization.equals("2")){
            return 2;
        }else{
            return 0;
        }
    }

    public boolean checkHaveAuthorizeRestrictions(){
        // The driver is restricted if the auth code is nonzero or the stored restraining flag is
        // set, and either condition alone is enough.
        return getDriverAuthorization()!=0 || saveDriverInfoInApp.getRestraining() ;
    }

    public void recordAuthorizeRestrictions(){
        // Logs both inputs of checkHaveAuthorizeRestrictions so the reason for a blocked attempt
        // to go online can be read back.
        saveDriverRecordUtils.saveDebugBehavior("上線權限偵測 auth: " + getDriverAuthorization() + " restraining: " + saveDriverInfoInApp.getRestraining());
    }

    public void showHaveAuthorizeRestrictions(){
        // Builds the alarm text from true, the auth code, and the stored suspension reason, start
        // time and until values, then shows it in the non-authorized view.
        suspensionView.showNonAuthorize(SuspendTextConverter.convertSuspendAlarmText(true,getDriverAuthorization(), saveDriverInfoInApp.getDriverInfo("suspensionReason"), saveDriverInfoInApp.getDriverInfo("startSuspensionTime"), saveDriverInfoInApp.getDriverInfo("suspensionUntil")));
    }

}

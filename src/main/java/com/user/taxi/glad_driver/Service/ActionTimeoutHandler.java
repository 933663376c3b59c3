/*
 * Brings the app back to the front when it has stayed in the background too long while the driver
 * status is Status_LineIn. scheduleTimeoutWake expects repeated calls. A gap between calls of at
 * least actionPerformTime + timeoutLimit milliseconds leads to triggerAlarm, which checks app and
 * driver state. performAlarm then allows at most one wake per minute, logs it and opens
 * WakeAppActivity. The state is held in the timestamps updateTime and lastTriggerTime.
 */
package com.user.taxi.glad_driver.Service;

import android.content.Context;
import android.content.Intent;

import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Application.AppLifecycle.AppLifecycleManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.WakeAppActivity;

import java.util.Date;

public class ActionTimeoutHandler {

    private Context context;
    private DriverStatusManager driverStatusManager;
    private SaveDriverRecordUtils saveDriverRecordUtils;

    private long updateTime;
    private long lastTriggerTime;
    private long actionPerformTime;
    private long timeoutLimit;

    public ActionTimeoutHandler(
            Context context,
            DriverStatusManager driverStatusManager,
            SaveDriverRecordUtils saveDriverRecordUtils,
            int actionPerformTime,
            int timeoutLimit
    ){
        this.context = context;
        this.driverStatusManager = driverStatusManager;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
        this.actionPerformTime = actionPerformTime;
        this.timeoutLimit = timeoutLimit;
    }

    /**
     * The first call only records its time because updateTime starts at 0; with 5000 and 10000, a
     * call 15000 ms or more after the previous one fires. The stamp is refreshed on every call, so
     * each gap counts from the latest call.
     */
    public void scheduleTimeoutWake(){
        long updateTime = new Date().getTime();
        if (
            this.updateTime != 0 &&
            updateTime- this.updateTime >=  actionPerformTime + timeoutLimit
        ){
            triggerAlarm();
        }
        this.updateTime = updateTime;
    }

    private void triggerAlarm(){
        if(
            AppLifecycleManager.checkAppIsBackground() &&
            driverStatusManager.getDriverStatus() == DriverStatusParameter.Status_LineIn
        ){
            performAlarm();
        }
    }

    private void performAlarm(){
        if (!checkIsTriggerTooFrequency()) {
            recordReceiveWake();
            ShowWakeAlarm();
        }
    }

    private void recordReceiveWake(){
        String action = "(排班中) 提醒離開司機APP過久，" +
                "系統5秒後自動回到司機APP。";
        saveDriverRecordUtils.saveTriggerBehavior(action);
    }

    private void ShowWakeAlarm(){
        Intent intent = new Intent(context, WakeAppActivity.class);
        // NEW_TASK is required to start an activity from a non-Activity Context; REORDER_TO_FRONT
        // brings an existing WakeAppActivity forward instead of stacking another.
        context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /*
     * Check if current trigger behavior is too frequent
     * if yes, don't trigger this time
     */
    private boolean checkIsTriggerTooFrequency() {
        long currentTime = new Date().getTime();

        // first trigger
        if (this.lastTriggerTime == 0) {
            this.lastTriggerTime = currentTime;
            saveDriverRecordUtils.saveDebugBehavior("第一次觸發喚醒");
            return false;
        }

        // is frequency ok
        if (currentTime - this.lastTriggerTime >= 60*1000 /* one minute */) {
            // lastTriggerTime moves only when a wake is allowed, so blocked attempts do not push
            // the one-minute window back.
            saveDriverRecordUtils.saveDebugBehavior("觸發喚醒頻率正常" + (currentTime - this.lastTriggerTime));
            this.lastTriggerTime = currentTime;
            return false;
        }

        // frequency wrong
        saveDriverRecordUtils.saveDebugBehavior("觸發喚醒過於頻繁" + (currentTime - this.lastTriggerTime));
        return true;
    }
}

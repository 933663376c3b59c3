/*
 * Repeats the remove-transaction-record request every six seconds until one attempt ends in a
 * result that the callback treats as final. Start creates a Timer only when none exists, so
 * repeated starts do not stack schedules. Stop cancels and clears the timer, which lets a later
 * start begin a new cycle. The shared callback stops retrying on success, error, server error or
 * token expiry, while onFailure leaves the timer running so the next tick tries again.
 */
package com.user.taxi.glad_driver.ApiModel.Utils.ApiFailureRetry;

import com.user.taxi.glad_driver.ApiModel.RemoveDispatch.IRemoveDispatch;
import com.user.taxi.glad_driver.ApiModel.RemoveDispatch.RemoveTransactionRecordCallback;

import java.util.Timer;
import java.util.TimerTask;

public class RemoveTransactionRecordRetryTool {

    private IRemoveDispatch removeDispatchModel;
    private Timer timer;

    public RemoveTransactionRecordRetryTool(IRemoveDispatch removeDispatchModel){
        this.removeDispatchModel = removeDispatchModel;
    }

    public void stopRemoveTransactionRecordRetry(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }


    public void startRemoveTransactionRecordRetry(){
        // A non-null timer means a retry cycle is already running, so this call adds nothing.
        if(timer != null){
            return;
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                removeDispatchModel.triggerRemoveTransactionRecord(removeTransactionRecordCallback);
            }
        };
        // The first attempt runs 6000 ms after start and then every 6000 ms, on the Timer's own
        // background thread rather than the caller's.
        timer.schedule(timerTask, 1000 * 6, 1000 * 6);
    }

    private RemoveTransactionRecordCallback removeTransactionRecordCallback = new RemoveTransactionRecordCallback() {
        @Override
        public void onSuccess() {
            stopRemoveTransactionRecordRetry();
        }

        @Override
        public void onFailure() {

        }

        @Override
        public void onError() {
            stopRemoveTransactionRecordRetry();
        }

        @Override
        public void onServerError() {
            stopRemoveTransactionRecordRetry();
        }

        @Override
        public void onTokenExpired() {
            stopRemoveTransactionRecordRetry();
        }
    };
}

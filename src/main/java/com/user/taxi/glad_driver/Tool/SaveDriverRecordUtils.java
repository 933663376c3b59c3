/*
 * Sends driver-behaviour events to the server through SaveDriverBehaviorModel. Each public method
 * maps to an action name and numeric label: click 0, show 1, receive 2, trigger 3, debug_app 4.
 * Every method first checks the token handler and sends nothing when it reports the token as
 * expired, so such events are dropped without any error.
 */
package com.user.taxi.glad_driver.Tool;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.SaveDriverBehavior.SaveDriverBehaviorModel;

public class SaveDriverRecordUtils implements ISaveDriverRecordUtils {
    private Context context;
    private SaveDriverBehaviorModel saveDriverBehaviorModel;
    private TokenExpiredHandler tokenExpiredHandler;

    public SaveDriverRecordUtils(Context activity, TokenExpiredHandler tokenExpiredHandler){
        this.context = activity;
        saveDriverBehaviorModel = new SaveDriverBehaviorModel(activity, tokenExpiredHandler);
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    /**
     * Passes the action, label and content to the model unchanged; every public method funnels
     * through here.
     */
    private void trigger(String eventAction, int eventLabel, String eventContent) {
        saveDriverBehaviorModel.triggerSaveDriverBehavior(eventAction
                ,eventLabel
                ,eventContent);
    }

    /***
     *點選記錄
     */
    @Override
    public void saveClickBehavior(String eventContent) {
        // When the token is expired, the event is discarded, not queued.
        if (tokenExpiredHandler.getTokenIsNotExpired())
            trigger("click" ,0 ,eventContent);
    }

    /***
     *接收訊息記錄
     */
    @Override
    public void saveReceiveBehavior(String eventContent) {
        if (tokenExpiredHandler.getTokenIsNotExpired())
            trigger("receive" ,2 ,eventContent);
    }

    /*****
     *顯示內容記錄
     */

    @Override
    public void saveShowBehavior(String eventContent) {
        if (tokenExpiredHandler.getTokenIsNotExpired())
            trigger("show" ,1 ,eventContent);
    }

    /*****
     *觸發內容記錄
     */
    @Override
    public void saveTriggerBehavior(String eventContent) {
        if (tokenExpiredHandler.getTokenIsNotExpired())
            trigger("trigger" ,3 ,eventContent);
    }
    /*****
     *偵錯內容記錄
     */
    @Override
    public void saveDebugBehavior(String eventContent) {
        if (tokenExpiredHandler.getTokenIsNotExpired())
            trigger("debug_app" ,4 ,eventContent);
    }
}

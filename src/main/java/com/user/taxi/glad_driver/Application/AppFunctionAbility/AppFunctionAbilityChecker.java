/*
 * Decides whether a reservation-order notification may be shown. It reads two flags from the
 * default shared preferences and the driver's restraining state from SaveDriverInfoInApp. Each
 * refusal is logged through SaveDriverRecordUtils.
 */
package com.user.taxi.glad_driver.Application.AppFunctionAbility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

/**
 * 計算 App 狀態是否可以做某個功能的類別
 */

public class AppFunctionAbilityChecker {
    private SaveDriverRecordUtils saveDriverRecordUtils;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private SharedPreferences settings;

    public AppFunctionAbilityChecker(SaveDriverRecordUtils util , SaveDriverInfoInApp saveDriverInfoInApp , Context context){
        this.saveDriverRecordUtils = util;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * 檢查是否允許顯示預約單通知
     */
    public Boolean checkIsEnableToReceiveReservationOrder(){
        // Both preference keys default to false when absent, so with nothing stored only the
        // restraining state can block the notification.
        Boolean ifCloseNotify = settings.getBoolean("closeNotify",false);
        Boolean isRestraining = saveDriverInfoInApp.getRestraining();
        Boolean ifCloseReservationRemind  = settings.getBoolean("closeReservationRemind",false);
        // The checks run in a fixed order: closeNotify, then restraining, then
        // closeReservationRemind. The first one that is true returns false, so only that one
        // reason is logged even when several apply.
        if(ifCloseNotify){
            saveDriverRecordUtils.saveDebugBehavior("預約單通知無法顯示 - 進入關閉訂單通知的頁面");
            return false;
        }else if(isRestraining){
            saveDriverRecordUtils.saveDebugBehavior("預約單通知無法顯示 - 停權中");
            return false;
        }if(ifCloseReservationRemind) {
            saveDriverRecordUtils.saveDebugBehavior("預約單通知無法顯示 - 司機手動關閉預約單提醒");
            return false;
        } else{
            return true;
        }

    }
}

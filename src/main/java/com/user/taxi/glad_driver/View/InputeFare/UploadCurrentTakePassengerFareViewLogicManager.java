/*
 * Chooses how the fare of the current road-hail ride is entered. Meter data is sent automatically
 * through AutoSendFareView; without it, InputeFareView's manual dialog opens. Each trigger records
 * its mode, and releaseUploadFareLogic later reads that mode to decide whether the dialog must be
 * closed.
 */
package com.user.taxi.glad_driver.View.InputeFare;

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.road_hail_ride.RoadHailRideViewEnv;

public class UploadCurrentTakePassengerFareViewLogicManager {

    public enum FareInputMode{
        NONE,AUTO,MANUAL;
    }

    private RoadHailRideViewEnv env;
    private AutoSendFareView autoSendFareView;
    private InputeFareView inputeFareView;
    /**
     * Starts as NONE, so calling release before any trigger closes nothing.
     */
    private FareInputMode currentMode = FareInputMode.NONE;

    public UploadCurrentTakePassengerFareViewLogicManager(RoadHailRideViewEnv env,AutoSendFareView autoSendFareView, InputeFareView inputeFareView){
        this.env = env;
        this.autoSendFareView = autoSendFareView;
        this.inputeFareView = inputeFareView;
    }

    public void triggerUploadMeterFare(MeterNotificationData meterData){
        // A null reading means no meter data, so this falls back to the same manual path as
        // triggerInputFare.
        if(meterData == null){
            env.getSaveDriverRecordUtils().saveDebugBehavior("無跳錶資料，觸發手動輸入金額");
            currentMode = FareInputMode.MANUAL;
            inputeFareView.showInputeDialog();

        }else{
            env.getSaveDriverRecordUtils().saveDebugBehavior("有跳錶資料，觸發自動輸入金額");
            currentMode = FareInputMode.AUTO;
            autoSendFareView.autoSendFare(meterData.getFare(),meterData.getToll(),meterData.getMileage());
        }
    }

    public void triggerInputFare(){
        env.getSaveDriverRecordUtils().saveDebugBehavior("沒有開啟跳錶功能，觸發手動輸入金額");
        currentMode = FareInputMode.MANUAL;
        inputeFareView.showInputeDialog();
    }

    public void releaseUploadFareLogic(){
        if(currentMode == FareInputMode.MANUAL){
            inputeFareView.closeInputeDialog();
        }
    }

}

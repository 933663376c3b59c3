/*
 * Chooses between automatic and manual fare entry and remembers which one it last used. Meter
 * data, when present, goes to the automatic upload; without it, the manual input dialog opens. The
 * remembered mode tells releaseUploadFareLogic whether there is an input dialog to close.
 * Registration of send-fare results passes through to the shared set-fare logic.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic;

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride.InstantOrderRideViewEnv;

public class InstantOrderUploadFareLogicManager {

    private InstantOrderRideViewEnv env;
    private InstantOrderSetFareLogic instantOrderSetFareLogic;
    private InstantOrderAutoUploadFareLogic instantOrderAutoUploadFareLogic;
    private InstantOrderManualInputFareLogic instantOrderManualInputFareLogic;

    /**
     * Set by each trigger call and never reset to NONE, so it holds the most recent mode until the
     * next trigger.
     */
    private FareInputMode currentMode = FareInputMode.NONE;

    public enum FareInputMode {
        NONE,
        AUTO,
        MANUAL;
    }

    public InstantOrderUploadFareLogicManager(InstantOrderRideViewEnv env, InstantOrderSetFareLogic instantOrderSetFareLogic, InstantOrderAutoUploadFareLogic instantOrderAutoUploadFareLogic, InstantOrderManualInputFareLogic instantOrderManualInputFareLogic) {
        this.env = env;
        this.instantOrderSetFareLogic = instantOrderSetFareLogic;
        this.instantOrderAutoUploadFareLogic = instantOrderAutoUploadFareLogic;
        this.instantOrderManualInputFareLogic = instantOrderManualInputFareLogic;
    }

    /**
     * A null notification means there is no meter reading, so the driver enters the fare by hand;
     * otherwise the meter data is uploaded without a dialog.
     */
    public void triggerUploadMeterFare(MeterNotificationData notificationData) {
        if (notificationData == null){
            env.getSaveDriverRecordUtils().saveDebugBehavior("無跳錶資料，觸發手動輸入金額");

            currentMode = FareInputMode.MANUAL;
            instantOrderManualInputFareLogic.showInputDialog();
        } else {
            env.getSaveDriverRecordUtils().saveDebugBehavior("有跳錶資料，觸發自動輸入金額");

            currentMode = FareInputMode.AUTO;
            instantOrderAutoUploadFareLogic.uploadFare(notificationData);
        }
    }

    public void triggerInputFare() {
        env.getSaveDriverRecordUtils().saveDebugBehavior("沒有開啟跳錶功能，觸發手動輸入金額");

        currentMode = FareInputMode.MANUAL;
        instantOrderManualInputFareLogic.showInputDialog();
    }

    /**
     * 當前若有輸入金額的Dialog顯示，關閉之
     */
    public void releaseUploadFareLogic() {
        // Only MANUAL opens a dialog, so only that mode has anything to close; AUTO and NONE leave
        // the UI as it is.
        switch (currentMode) {
            case MANUAL:
                instantOrderManualInputFareLogic.closeInputDialog();
                break;
            case NONE:
            case AUTO:
                // do nothing
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to the set-fare logic, whose receiver forwards broadcast results for both auto and
     * manual entry.
     */
    public void registerSendFareResult() {
        instantOrderSetFareLogic.registerSendFareResult();
    }

    public void unRegisterSendFareResult () {
        instantOrderSetFareLogic.unRegisterSendFareResult();
    }
}

/*
 * Holds the shared teardown steps of the instant-order ride page: stopping the service once, the
 * app-setting change registration keyed by the driver's team code, and removal of the current
 * order's shift data.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic;

import com.user.taxi.glad_driver.AppSettings.AppSettingHandler;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride.InstantOrderRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IInstantOrderRideUiOps;

public class InstantOrderRideBasicFunction {

    private IInstantOrderRideUiOps uiOps;
    private InstantOrderRideViewEnv env;
    private AppSettingHandler appSettingHandler;

    /**
     * Once set, it is never cleared, so however many leave paths call StopService,
     * uiOps.stopService runs at most once per instance.
     */
    private boolean isStopService = false;

    public InstantOrderRideBasicFunction(IInstantOrderRideUiOps uiOps, InstantOrderRideViewEnv env, AppSettingHandler appSettingHandler) {
        this.uiOps = uiOps;
        this.env = env;
        this.appSettingHandler = appSettingHandler;
    }

    public void StopService() {
        if (isStopService) {
            return;
        }
        isStopService = true;
        uiOps.stopService();
    }

    public void registerAppSettingChange() {
        // The registration key is the team code read from the driver info stored in the app.
        appSettingHandler.registerAppSettingsChange(env.getSaveDriverInfoInApp().getDriverInfo("teamCode"));
    }

    public void unRegisterAppSettingsChange (){
        appSettingHandler.unRegisterAppSettingsChange();
    }

    public void CleanShiftData () {
        // A failure while reading the order ID or removing its shift data is caught and dropped,
        // so the caller's leave sequence goes on.
        try {
            String orderID = env.getSavePassengerInfoInApp().getPassengerInfo("orderID");
            env.getSavePassengerInfoInApp().removeShiftData(orderID);
        }catch (Exception ex){

        }
    }
}

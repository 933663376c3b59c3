/*
 * Lets an adapter get the driver status manager and the driver record utility from its host
 * through two getters, without building them itself.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.adapter.instant_order_ride;

import com.user.taxi.glad_driver.Tool.IDriverStatusManager;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;

public interface TakeOrderInArrivingAdapterViewEnv {

    IDriverStatusManager getDriverStatusManager();

    ISaveDriverRecordUtils getSaveDriverRecordUtils();

}

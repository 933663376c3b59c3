/*
 * Declares two interface-typed getters, one for a driver-info store and one for a driver-record
 * helper.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_notification;

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;

public interface AirportReserveNotificationViewEnv {
    ISaveDriverInfoInApp getSaveDriverInfoInApp();
    ISaveDriverRecordUtils getSaveDriverRecordUtils();
}

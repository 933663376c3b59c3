/*
 * Declares the same two interface-typed getters as AirportReserveNotificationViewEnv and nothing
 * else.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_notification;

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;

public interface ReserveNotificationViewEnv {
    ISaveDriverInfoInApp getSaveDriverInfoInApp();
    ISaveDriverRecordUtils getSaveDriverRecordUtils();
}

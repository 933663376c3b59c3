/*
 * Callback that receives the new on or off state when the reservation-reminder setting changes.
 */
package com.user.taxi.glad_driver.ViewController;

public interface CloseReservationRemindSwitchListener {
    public void onSettingChanged(boolean isOpen);
}

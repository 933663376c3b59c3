package com.user.taxi.glad_driver.BroadcastReceive.TakeOrderInPassenger;

/**
 * Marker type of the take-order receiver; callers use TakeOrderReceive directly.
 */
public interface ITakeOrderReceive {
}

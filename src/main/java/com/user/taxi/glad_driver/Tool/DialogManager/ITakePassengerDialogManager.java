/*
 * Contract with one operation: show an arrival notice built from order type, arrival time, place
 * and finish time, then report confirmation through the listener.
 */
package com.user.taxi.glad_driver.Tool.DialogManager;

public interface ITakePassengerDialogManager {

    void showArrivingLocationOrderGrabSuccess(String orderType,
                                              String arrivalTime,
                                              String arrivalPlace,
                                              String orderFinishedAt,
                                              DialogConfirmListener dialogConfirmListener);

}

package com.user.taxi.glad_driver.Module.OrderReceive.Shift;

/**
 * Server calls of the shift feature, supplied by OrderReceiveShiftModule to the function provider.
 */
public interface IOrderReceiveShiftApiProvider {

    /**
     * Joins the shift area with this identification code.
     */
    void triggerAssignShift(String identifyCode);

    /**
     * Fetches the current queue position and sort list.
     */
    void takeScheduledPosition();

    /**
     * Leaves the queue because of a system event; event is the note code sent to the server.
     */
    void triggerRemoveShiftBySystem(int event);

    /**
     * Leaves the queue at the driver's request; status is the note code sent to the server.
     */
    void triggerForegroundRemoveShift(int status);
}

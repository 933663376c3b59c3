package com.user.taxi.glad_driver.Module.OrderReceive.Shift;

/**
 * Button actions of the shift queue on the order-receive page.
 */
public interface IOrderReceiveShiftActionProvider {

    /**
     * Tap on the queue button; shiftTime is the identification code of the area to join.
     */
    void AssignShift(String shiftTime);

    /**
     * Tap on the leave-queue button. Leaving needs a second tap shortly after the first.
     */
    void clickRemove();

    /**
     * Leaves the queue when GPS is off while a shift is still stored.
     */
    void checkGPSToRemoveScheduled();
}

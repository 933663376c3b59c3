package com.user.taxi.glad_driver.Module.OrderReceive.Shift;

/**
 * Shift logic of the order-receive page: whether the driver is inside a shift area, queue state
 * and sort number, and every way of leaving the queue. The removeShiftWhen* methods each send
 * their own event code.
 */
public interface IOrderReceiveShiftFunctionProvider {

    void checkInScheduledArea(String longitude, String latitude, String saveDBArea, String cureentShiftName);

    void PerformAvailableShiftAction(String areaName, String message);

    void PerformNonAvailableShiftAction(String message);

    void shceduledState(int status);

    void ChangeSortNumber(int number);

    void assginShiftCheckOut(String areaIdentifyCode);

    void updateScheduleInformation();

    void removeShiftIfCloseAppAbnormallyAndRestartOutTime();

    void removeShiftIfClosePageNormally();

    void removeShiftWhenPerformOutLine();

    void removeShiftWhenRejectScheduleDispatch();

    void removeShiftWhenGrabDispatchLaterOrderSuccess();

    void removeShiftWhenLeftCurrentScheduleStation();

    void removeShiftWhenGrabInstantOrderSuccess();

    void removeShiftWhenClickRoadPayTakePassenger();

    /**
     * System removal: stops any pending failure retry first.
     */
    void removeScheduleInBackground(int event);

    /**
     * Removal requested by the driver.
     */
    void removeSchedule(int status);
}

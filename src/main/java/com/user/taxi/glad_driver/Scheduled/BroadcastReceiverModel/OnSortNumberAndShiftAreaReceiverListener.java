package com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel;

/**
 * Told the driver's queue position and whether the driver is still queued in a shift area.
 */
public interface OnSortNumberAndShiftAreaReceiverListener {

    void setSortNumber(int shiftSortNum);

    /**
     * isManual is true while the driver is queued in the named area, false when the server still
     * knows the area but the driver is no longer in its queue.
     */
    void setShiftAreaName(Boolean isManual, String strShiftAreaName);

    /**
     * The server reports no shift area for the driver.
     */
    void setShiftAreaNameNull();
}

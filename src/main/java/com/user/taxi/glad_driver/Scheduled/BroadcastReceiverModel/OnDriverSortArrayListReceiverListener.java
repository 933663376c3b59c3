package com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel;

import com.user.taxi.glad_driver.Bean.ShiftSortPara;

import java.util.ArrayList;

/**
 * Told the current queue of the driver's shift area, in queue order.
 */
public interface OnDriverSortArrayListReceiverListener {
    void setDriverSortArrayList(ArrayList<ShiftSortPara> driverSortList);
}

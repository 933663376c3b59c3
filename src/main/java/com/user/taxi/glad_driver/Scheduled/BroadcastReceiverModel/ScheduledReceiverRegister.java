/*
 * Connects the two scheduling listeners to the app-wide ScheduledBroadcast. Each register method
 * creates a fresh receiver, subscribes it under its broadcast key and then attaches the caller's
 * listener, and the matching unregister removes that same receiver from that key.
 */
package com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel;

import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.Subject.ScheduledBroadcast;

public class ScheduledReceiverRegister implements IScheduledReceiverRegister {

    private DriverSortArrayListReceiver driverSortArrayListReceiver;
    private DriverSortNumberAndShiftAreaReceiver driverSortNumberAndShiftAreaReceiver;

    @Override
    public void registerDriverSortArrayListReceiver(OnDriverSortArrayListReceiverListener onDriverSortArrayListReceiverListener) {
        // A second register call replaces this field, so only the newest receiver can later be
        // removed through this object.
        driverSortArrayListReceiver = new DriverSortArrayListReceiver();
        ScheduledBroadcast.INSTANCE.register(BroadcastParameter.SHIFT_SORT_ARRAYLIST,driverSortArrayListReceiver);
        driverSortArrayListReceiver.setOnDriverSortArrayListReceiverListener(onDriverSortArrayListReceiverListener);
    }

    @Override
    public void unregisterDriverSortArrayListReceiver() {
        // Skips unregistering when register never ran; the field is not cleared afterwards, so a
        // repeat call unregisters the same receiver again.
        if(driverSortArrayListReceiver!=null){
            ScheduledBroadcast.INSTANCE.unRegister(BroadcastParameter.SHIFT_SORT_ARRAYLIST,driverSortArrayListReceiver);
        }
    }

    @Override
    public void registerSortNumberAndShiftAreaReceiver(OnSortNumberAndShiftAreaReceiverListener onSortNumberAndShiftAreaReceiverListener) {
        // Same replacement rule as the sort list receiver: only the most recent receiver is kept
        // for unregistering.
        driverSortNumberAndShiftAreaReceiver = new DriverSortNumberAndShiftAreaReceiver();
        ScheduledBroadcast.INSTANCE.register(BroadcastParameter.SHIFT_SORT_NUMBER,driverSortNumberAndShiftAreaReceiver);
        driverSortNumberAndShiftAreaReceiver.setOnDriverSortNumberAndShiftAreaReceiverListener(onSortNumberAndShiftAreaReceiverListener);
    }

    @Override
    public void unregisterSortNumberAndShiftAreaReceiver() {
        if(driverSortNumberAndShiftAreaReceiver!=null){
            ScheduledBroadcast.INSTANCE.unRegister(BroadcastParameter.SHIFT_SORT_NUMBER,driverSortNumberAndShiftAreaReceiver);
        }
    }
}

package com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel;

/**
 * Registers listeners on the ScheduledBroadcast channels for the queue list and for the sort
 * number and shift area.
 */
public interface IScheduledReceiverRegister {

    void registerDriverSortArrayListReceiver(OnDriverSortArrayListReceiverListener onDriverSortArrayListReceiverListener);

    void unregisterDriverSortArrayListReceiver();

    void registerSortNumberAndShiftAreaReceiver(OnSortNumberAndShiftAreaReceiverListener onSortNumberAndShiftAreaReceiverListener);

    void unregisterSortNumberAndShiftAreaReceiver();
}

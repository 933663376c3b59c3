package com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel;

import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.Observer.Observer;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Passes the queue list published by MapService (key "driverSort") to the listener. Updates
 * arrive on the main thread.
 */
public class DriverSortArrayListReceiver implements Observer {

    private OnDriverSortArrayListReceiverListener onDriverSortArrayListReceiverListener;

    public void setOnDriverSortArrayListReceiverListener(OnDriverSortArrayListReceiverListener onDriverSortArrayListReceiverListener) {
        this.onDriverSortArrayListReceiverListener = onDriverSortArrayListReceiverListener;
    }

    @Override
    public void update(Object data) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, ArrayList<ShiftSortPara>> map = (HashMap<String, ArrayList<ShiftSortPara>>) data;
            ArrayList<ShiftSortPara> driverSort = map.get("driverSort");
            // A missing list or an unset listener is ignored.
            if (driverSort != null && onDriverSortArrayListReceiverListener != null) {
                onDriverSortArrayListReceiverListener.setDriverSortArrayList(driverSort);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("DriverSortArrayListReceiver: " + e);
        }
    }
}

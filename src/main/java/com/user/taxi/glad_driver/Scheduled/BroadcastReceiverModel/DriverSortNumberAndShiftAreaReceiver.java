package com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Dispatches the SHIFT_SORT_NUMBER updates published by MapService by their "message" key:
 * "sortNumber" carries the queue position, "shiftAreaName" the area with "success" "true" (still
 * queued) or "false", and "NoShiftAreaName" means no area at all. Updates arrive on the main thread.
 */
public class DriverSortNumberAndShiftAreaReceiver implements Observer {

    private OnSortNumberAndShiftAreaReceiverListener onSortNumberAndShiftAreaReceiverListener;

    public void setOnDriverSortNumberAndShiftAreaReceiverListener(OnSortNumberAndShiftAreaReceiverListener onSortNumberAndShiftAreaReceiverListener) {
        this.onSortNumberAndShiftAreaReceiverListener = onSortNumberAndShiftAreaReceiverListener;
    }

    @Override
    public void update(Object data) {
        if (onSortNumberAndShiftAreaReceiverListener == null) {
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) data;
            String message = map.get("message");
            if ("sortNumber".equals(message)) {
                // A non-numeric number throws and the update is dropped.
                int sortNumber = Integer.parseInt(map.get("sortNumber"));
                onSortNumberAndShiftAreaReceiverListener.setSortNumber(sortNumber);
            } else if ("shiftAreaName".equals(message)) {
                boolean isInShiftArea = "true".equals(map.get("success"));
                onSortNumberAndShiftAreaReceiverListener.setShiftAreaName(isInShiftArea, map.get("shiftAreaName"));
            } else if ("NoShiftAreaName".equals(message)) {
                onSortNumberAndShiftAreaReceiverListener.setShiftAreaNameNull();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("DriverSortNumberAndShiftAreaReceiver: " + e);
        }
    }
}

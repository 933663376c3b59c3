package com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Receives SCHEDUAL_ORDER: a line-up order from the socket service in the "map" extra.
 */
public class SchedualOrderReceive extends BroadcastReceiver {

    private OnSchedualOrderListener onSchedualOrderListener;

    public void setOnSchedualOrderListener(OnSchedualOrderListener onSchedualOrderListener) {
        this.onSchedualOrderListener = onSchedualOrderListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
            Timber.i("SchedualOrderReceive: " + map);
            if (map == null) {
                return;
            }
            // The listener reads shiftProgram itself; an exception there is caught and logged.
            onSchedualOrderListener.onSchedualOrder(map);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("SchedualOrderReceive: " + e);
        }
    }
}

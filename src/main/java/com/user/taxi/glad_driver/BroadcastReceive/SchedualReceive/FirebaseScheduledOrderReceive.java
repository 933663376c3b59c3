/*
 * Forwards each FireBase_Scheduled_Order update to one listener; a failure in the cast or in the
 * listener is caught and only logged.
 */
package com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Observer of FireBase_Scheduled_Order. Passes the order map built by the Firebase service on
 * unchanged.
 */
public class FirebaseScheduledOrderReceive implements Observer {

    private OnFirebaseSchuledOrderListener onFirebaseSchuledOrderListener;

    public void setOnFirebaseSchuledOrderListener(OnFirebaseSchuledOrderListener onFirebaseSchuledOrderListener) {
        this.onFirebaseSchuledOrderListener = onFirebaseSchuledOrderListener;
    }

    @Override
    public void update(Object o) {
        try {
            // A payload that is not a HashMap throws here and is logged without reaching the
            // listener.
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) o;
            Timber.i("FirebaseScheduledOrder: " + map);
            // No key is checked first, and an unset listener throws here, which is only logged.
            onFirebaseSchuledOrderListener.onSchedualOrder(map);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("FirebaseScheduledOrder: " + e);
        }
    }
}

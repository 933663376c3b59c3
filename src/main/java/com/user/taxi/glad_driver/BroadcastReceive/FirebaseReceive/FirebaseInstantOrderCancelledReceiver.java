package com.user.taxi.glad_driver.BroadcastReceive.FirebaseReceive;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Observer of Cancel_Order. The Firebase service publishes "cancelReason", "onLocation" and
 * "orderId" when a passenger cancels an instant order.
 */
public class FirebaseInstantOrderCancelledReceiver implements Observer {

    private ReceiveCancelledInstantOrderListener listener;

    public void setListener(ReceiveCancelledInstantOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) o;
            Timber.i("FirebaseInstantOrderCancelled: " + map);
            String cancelReason = map.get("cancelReason");
            String onLocation = map.get("onLocation");
            String orderId = map.get("orderId");
            // Without an order id there is nothing to match against, so the update is dropped.
            if (orderId == null) {
                return;
            }
            if (listener != null) {
                listener.onReceiveCancelledInstantOrder(cancelReason, onLocation, orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("FirebaseInstantOrderCancelled: " + e);
        }
    }
}

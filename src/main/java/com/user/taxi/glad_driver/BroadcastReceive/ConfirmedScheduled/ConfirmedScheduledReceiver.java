/*
 * Observer that forwards the "orderId" entry of a notified string map to
 * OnConfirmedScheduledListener.sendConfirmed.
 */
package com.user.taxi.glad_driver.BroadcastReceive.ConfirmedScheduled;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

public class ConfirmedScheduledReceiver implements Observer {

    private OnConfirmedScheduledListener onConfirmedScheduledListener;

    public void setOnConfirmedScheduledListener(OnConfirmedScheduledListener onConfirmedScheduledListener) {
        this.onConfirmedScheduledListener = onConfirmedScheduledListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String,String> map = (HashMap<String, String>) o;
            // The value is not checked, so a map without "orderId" forwards null.
            String orderID = map.get("orderId");
            onConfirmedScheduledListener.sendConfirmed(orderID);
        }catch (Exception e){
            // A notification that is not a HashMap, or an unset listener, is caught, printed and
            // logged at info level, so update never throws.
            e.printStackTrace();
            Timber.i("FaretoService: "+e);
        }
    }
}

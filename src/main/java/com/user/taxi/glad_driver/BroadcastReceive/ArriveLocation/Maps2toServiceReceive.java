/*
 * Acts on "Arrive" messages from the observed subject by forwarding the stored order ID to an
 * OnArriveLocationListener. update casts the notified object to a string map, reads its "message"
 * entry and looks up the current order in SavePassengerInfoInApp. setOnArriveLocationListener has
 * to be called first, since update calls the listener without a null check and a failure there is
 * only printed.
 */
package com.user.taxi.glad_driver.BroadcastReceive.ArriveLocation;

import com.user.taxi.glad_driver.Observer.Observer;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;

import java.util.HashMap;

import timber.log.Timber;

public class Maps2toServiceReceive implements Observer {
    private SavePassengerInfoInApp savePassengerInfoInApp;
    private OnArriveLocationListener onArriveLocationListener;

    public Maps2toServiceReceive(SavePassengerInfoInApp savePassengerInfoInApp){
        this.savePassengerInfoInApp = savePassengerInfoInApp;
    }

    public void setOnArriveLocationListener(OnArriveLocationListener onArriveLocationListener) {
        this.onArriveLocationListener = onArriveLocationListener;
    }

    @Override
    public void update(Object o) {

        try {
            @SuppressWarnings("unchecked")
            HashMap<String,String> map = (HashMap<String, String>) o;
            Timber.i("Maps2toService: "+map);
            String message = map.get("message");
            Timber.i("Maps2toService: "+message);
            String orderID = savePassengerInfoInApp.getPassengerInfo("orderID");
            // An order ID stored as the text "null" counts as no order, just like a real null, so
            // arrival is ignored when no order is active.
            if (orderID == null || orderID.equals("null")){
                return;
            }
            // Exact, case-sensitive match: "arrive" or a missing message does nothing.
            if (message != null && message.equals("Arrive")){
                onArriveLocationListener.OnArriveListener(orderID);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}

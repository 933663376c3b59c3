/*
 * Observer that splits a grab-order result map on its "success" entry and reports to
 * OnGrabOrderListener.
 */
package com.user.taxi.glad_driver.BroadcastReceive.GrabOrder;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

public class ServicetoGrabReceive implements Observer {

    private OnGrabOrderListener onGrabOrderListener;

    public void setOnGrabOrderListener(OnGrabOrderListener onGrabOrderListener) {
        this.onGrabOrderListener = onGrabOrderListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String,String> map = (HashMap<String, String>)o;
            Timber.i("ServicetoGrabReceive: "+map);
            String result = map.get("success");

            // Only the exact strings "true" and "false" act; any other value does nothing, and a
            // missing entry throws and is caught below.
            if (result.equals("true")){
               // The success path gets the whole map, leaving the listener to pick out its fields.
               onGrabOrderListener.OnSuccessListener(map);
            }

            if (result.equals("false")){
                // Failure reports the strategy name and the server message, either of which is
                // null if absent.
                String strategyName = map.get("strategyName");
                String errorMessage = map.get("message");
                onGrabOrderListener.OnFailureListener(strategyName,errorMessage);
            }


        }catch (Exception e){
            e.printStackTrace();
            Timber.i("ServicetoGrabReceive: "+e);
        }
    }
}

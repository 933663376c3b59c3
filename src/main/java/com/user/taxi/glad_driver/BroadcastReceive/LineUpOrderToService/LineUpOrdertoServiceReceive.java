/*
 * Observer that takes a string map about a line-up order and sends it to the grab or reject
 * callback according to its "result" entry. All seven fields are read first, and each callback
 * uses only some of them.
 */
package com.user.taxi.glad_driver.BroadcastReceive.LineUpOrderToService;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

public class LineUpOrdertoServiceReceive implements Observer {

    private OnLineUpOrderListener onLineUpOrderListener;
    public void setOnLineUpOrderListener(OnLineUpOrderListener onLineUpOrderListener){
        this.onLineUpOrderListener = onLineUpOrderListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) o;
            Timber.i("LineUpOrdertoService: "+map);
            String register = map.get("register");
            String result = map.get("result");
            String orderID = map.get("orderID");
            String driverID = map.get("driverID");
            String strategyName = map.get("strategyName");
            String time = map.get("time");
            String distance = map.get("distance");
            Timber.i("LineUpOrdertoService:"+result);
            // These are two independent checks, but result can equal only one value, so at most
            // one callback runs. Any other result does nothing, and a null result throws and is
            // logged.
            if (result.equals("grab")) onLineUpOrderListener.OnGrabListener(orderID, driverID, time, register, distance);
            if (result.equals("reject")) onLineUpOrderListener.OnRejectListener(orderID, driverID, strategyName);
        }catch (Exception e){
            e.printStackTrace();
            Timber.i("LineUpOrdertoService:"+e);
        }
    }
}

/*
 * Observer that reads "orderId", "orderStatus" and "driverCallNumber" from a notified map through
 * CheckValueTool, with an empty string as the fallback argument, and passes the three to
 * GrabOrderProgressListener.
 */
package com.user.taxi.glad_driver.BroadcastReceive.GrabOrder;

import com.user.taxi.glad_driver.Observer.Observer;
import com.user.taxi.glad_driver.Tool.CheckValueTool;

import java.util.HashMap;

public class GrabOrderProgressReceiver implements Observer {

    private GrabOrderProgressListener grabOrderProgressListener;

    public void setGrabOrderProgressListener(GrabOrderProgressListener grabOrderProgressListener) {
        this.grabOrderProgressListener = grabOrderProgressListener;
    }

    @Override
    public void update(Object o) {
        // There is no try block here, unlike the other observers: a notification that is not a
        // HashMap throws ClassCastException back to the notifier.
        @SuppressWarnings("unchecked")
        HashMap<String, Object> hashMap = (HashMap<String, Object>) o;
        String orderId = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(hashMap,"orderId","");
        String orderStatus = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(hashMap,"orderStatus","");
        String driverCallNumber = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(hashMap,"driverCallNumber","");

        // With no listener set, the values are read and then dropped.
        if (grabOrderProgressListener != null){
            grabOrderProgressListener.onReceivedGrabOrderProgress(orderId,orderStatus,driverCallNumber);
        }
    }


}

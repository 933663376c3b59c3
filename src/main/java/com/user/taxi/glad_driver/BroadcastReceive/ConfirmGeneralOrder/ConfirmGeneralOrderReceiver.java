package com.user.taxi.glad_driver.BroadcastReceive.ConfirmGeneralOrder;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Observer of Confirmed_GeneralOrder. Passes the "orderId" of each update to the listener.
 */
public class ConfirmGeneralOrderReceiver implements Observer {

    private OnConfirmedGeneralOrderListener onConfirmedGeneralOrderListener;

    public void setOnConfirmedGeneralOrderListener(OnConfirmedGeneralOrderListener onConfirmedGeneralOrderListener) {
        this.onConfirmedGeneralOrderListener = onConfirmedGeneralOrderListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) o;
            String orderID = map.get("orderId");
            // A missing listener throws here and is only logged.
            onConfirmedGeneralOrderListener.sendConfirmed(orderID);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("ConfirmGeneralOrder: " + e);
        }
    }
}

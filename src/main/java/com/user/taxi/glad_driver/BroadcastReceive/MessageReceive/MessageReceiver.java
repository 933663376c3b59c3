/*
 * Observer that turns a passenger message map into one of three listener callbacks when "success"
 * is "true". The string code in "passenStatus" is first mapped to an int, and the second switch
 * then picks the callback.
 */
package com.user.taxi.glad_driver.BroadcastReceive.MessageReceive;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

public class MessageReceiver implements Observer {

    private OnMessageListener onMessageListener;
    public void setOnMessageListener(OnMessageListener onMessageListener){
        this.onMessageListener = onMessageListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) o;
            Timber.i("MapActivitytoService" + map);
            String success = map.get("success");
            String message = map.get("message");
            String passenStatus = map.get("passenStatus");
            Timber.i("Maps1toService: " + message + " " + passenStatus);
            if (success.equals("true")) {
                // -1 is the no-match value. Any passenStatus outside "0" to "2" leaves it at -1,
                // the default branch runs, and nothing is called. A null passenStatus throws in
                // the string switch and is logged.
                int status = -1;
                switch (passenStatus) {
                    case "0":
                        status = 0;
                        break;
                    case "1":
                        status = 1;
                        break;
                    case "2":
                        status = 2;
                        break;
                }
                switch (status) {
                    default:
                        break;
                    case 0:
                        onMessageListener.OnPassengerLisener(message);
                        break;
                    case 1:
                        // orderId is parsed only in the cancel case, so "42" gives 42. A missing
                        // or non-numeric value throws before OnCancelOrderLisener is called, and
                        // the catch logs it.
                        int orderId = Integer.parseInt(map.get("orderId"));
                        String onLocation = map.get("onLocation");
                        onMessageListener.OnCancelOrderLisener(message, onLocation, orderId);
                        break;
                    case 2:
                        onMessageListener.OnPassengerTakeTaxiListener();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i(String.valueOf(e));
        }
    }
}

package com.user.taxi.glad_driver.BroadcastReceive.SendFare;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Observer of SendFareResult. The socket service publishes two kinds of result, told apart by
 * "type": "CheckSendSuccess" (the fare emit was answered or timed out) and "CheckFareCorrect"
 * (the server checked the fare; "needToReLogin" says whether the driver must log out).
 */
public class SendFareResultReceive implements Observer {

    private OnSendFareListener onSendFareListener;

    public void setOnSendFareListener(OnSendFareListener onSendFareListener) {
        this.onSendFareListener = onSendFareListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) o;
            Timber.i("SendFareResult: " + map);
            String type = map.get("type");
            boolean success = "true".equals(map.get("success"));
            String message = map.get("message");
            if ("CheckSendSuccess".equals(type)) {
                if (success) {
                    onSendFareListener.OnSendSuccess();
                } else {
                    onSendFareListener.onSendFailure(message);
                }
            } else if ("CheckFareCorrect".equals(type)) {
                if (success) {
                    // Only a success carries needToReLogin; "false" when absent.
                    String needToReLogin = map.get("needToReLogin");
                    onSendFareListener.OnCorrectFareLisener(message, needToReLogin == null ? "false" : needToReLogin);
                } else {
                    onSendFareListener.OnWrongFareLisener(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("SendFareResult: " + e);
        }
    }
}

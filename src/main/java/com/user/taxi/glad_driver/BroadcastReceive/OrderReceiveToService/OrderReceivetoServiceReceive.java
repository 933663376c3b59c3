/*
 * Observer that routes button and result events, named by the map's "message" entry, to the
 * listener. The text is first mapped to a status from 0 to 4, and the second switch picks the
 * callback. Only the reject and grab callbacks get the full map. Exceptions here are printed but
 * not sent to Timber.
 */
package com.user.taxi.glad_driver.BroadcastReceive.OrderReceiveToService;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

public class OrderReceivetoServiceReceive implements Observer {

    private OnServiceReceiverListener onServiceReceiverListener;
    public void setOnServiceReceiverListener(OnServiceReceiverListener onServiceReceiverListener){
        this.onServiceReceiverListener = onServiceReceiverListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            Timber.i("LineOuttoService" + map);
            // The cast assumes the value is a String, so any other type throws ClassCastException
            // into the catch.
            String message = (String) map.get("message");
            Timber.i("LineOuttoService" + message);
            int status = -1;
            // A map without "message" is ignored. The null check keeps the string switch from
            // throwing.
            if (message != null){
                // Matching is exact and case-sensitive, so "grabtbtn" or "GrabBtn" leave status at
                // -1 and the default branch does nothing.
                switch (message){
                    case "OutLineBtn":
                        status = 0;
                        break;
                    case "AssignBtn":
                        status = 1;
                        break;
                    case "LineUpResult":
                        status = 2;
                        break;
                    case "Rejectbtn":
                        status = 3;
                        break;
                    case "Grabtbtn":
                        status = 4;
                        break;
                }
                switch (status){
                    default:
                        break;
                    case 0:
                        onServiceReceiverListener.OnOutLineBtnLisener();
                        break;
                    case 1:
                        onServiceReceiverListener.OnAssignBtnLisener();
                        break;
                    case 2:
                        onServiceReceiverListener.OnLineUpResultLisener();
                        break;
                    case 3:
                        onServiceReceiverListener.OnRejectbtnLisener(map);
                        break;
                    case 4:
                        onServiceReceiverListener.OnGrabtbtnLisener(map);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

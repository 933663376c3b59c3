package com.user.taxi.glad_driver.BroadcastReceive.OrderReceive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Receives SERVICE_TO_RECEIVE: the order info the socket service got for a new order, in the
 * "map" extra.
 */
public class ReceiveGeneralOrder extends BroadcastReceiver {

    private OnOrderReceiveListener onOrderReceiveListener;

    public void setOnOrderReceiveListener(OnOrderReceiveListener onOrderReceiveListener) {
        this.onOrderReceiveListener = onOrderReceiveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            HashMap map = (HashMap) intent.getSerializableExtra("map");
            Timber.i("ReceiveGeneralOrder: " + map);
            // A broadcast without the map extra carries no order and is ignored.
            if (map == null) {
                return;
            }
            onOrderReceiveListener.orderListener(map);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("ReceiveGeneralOrder: " + e);
        }
    }
}

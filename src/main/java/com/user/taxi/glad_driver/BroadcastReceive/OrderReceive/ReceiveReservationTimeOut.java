package com.user.taxi.glad_driver.BroadcastReceive.OrderReceive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

/**
 * Receives ReservationTimeOut, sent when the driver acknowledges a reservation reminder close to
 * its pickup time. The "map" extra carries no data the listener needs.
 */
public class ReceiveReservationTimeOut extends BroadcastReceiver {

    private OnReservationTimeOut onReservationTimeOut;

    public void setOnReservationTimeOutListener(OnReservationTimeOut onReservationTimeOut) {
        this.onReservationTimeOut = onReservationTimeOut;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Timber.i("ReceiveReservationTimeOut: " + intent.getSerializableExtra("map"));
            onReservationTimeOut.timeOut();
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("ReceiveReservationTimeOut: " + e);
        }
    }
}

/*
 * Wraps one Android broadcast receiver for the ReservationTimeOut action and relays its timeOut
 * event to the presenter callback passed at registration.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import android.content.Context;
import android.content.IntentFilter;

import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.BroadcastReceive.OrderReceive.OnReservationTimeOut;
import com.user.taxi.glad_driver.BroadcastReceive.OrderReceive.ReceiveReservationTimeOut;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;

public class ReservationBroadcastModel implements IReservationBroadcastModel{

    private Context context;
    private ReceiveReservationTimeOut receiveReservationTimeOut;

    public ReservationBroadcastModel(Context context) {
        this.context = context;
    }

    @Override
    public void registerReservationTimeOut(BroadcastModelCallBack.ReservationTimeOut reservationTimeOut) {
        // Each call creates a new receiver and replaces the field, so only the latest one can be
        // unregistered later.
        receiveReservationTimeOut=new ReceiveReservationTimeOut();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(BroadcastParameter.ReservationTimeOut);
        BroadcastRegister.registerReceiver(context,receiveReservationTimeOut,intentFilter);

        receiveReservationTimeOut.setOnReservationTimeOutListener(new OnReservationTimeOut() {
            @Override
            public void timeOut() {
                reservationTimeOut.timeOut();
            }
        });

    }

    @Override
    public void unregisterReservationTimeOut() {
        // Expects registerReservationTimeOut to have run first. The field is not cleared
        // afterwards and keeps referring to the last receiver.
        BroadcastRegister.unregisterReceiver(context,receiveReservationTimeOut);
    }
}

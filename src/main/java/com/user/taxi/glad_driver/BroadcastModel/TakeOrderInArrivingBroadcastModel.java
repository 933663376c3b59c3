/*
 * Listens for the Android broadcast ORDER_TO_TAKEPASSENGER_DRIVER and hands each order-info map,
 * unchanged, to the getOrderInfo method of the TakeOrderInArriving callback. registerTakePassenger
 * creates the receiver and registers it through BroadcastRegister. unregisterTakePassenger removes
 * it and clears the field, so repeating the unregister does nothing.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import android.content.Context;
import android.content.IntentFilter;

import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.BroadcastReceive.TakeOrderInPassenger.OnTakeOrderListener;
import com.user.taxi.glad_driver.BroadcastReceive.TakeOrderInPassenger.TakeOrderReceive;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;

import java.util.HashMap;

public class TakeOrderInArrivingBroadcastModel implements ITakeOrderBroadcastModel {

    private Context context;
    private TakeOrderReceive takeOrderReceive;

    public TakeOrderInArrivingBroadcastModel(Context context) {
        this.context = context;
    }

    @Override
    public void registerTakePassenger(BroadcastModelCallBack.TakeOrderInArriving broadcast) {
        // A call made while a receiver is already held replaces the field, so only the newest
        // receiver can be unregistered later.
        takeOrderReceive = new TakeOrderReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.ORDER_TO_TAKEPASSENGER_DRIVER);
        BroadcastRegister.registerReceiver(context,takeOrderReceive, filter);
        takeOrderReceive.setOnTakeOrderReceiveListener(new OnTakeOrderListener() {
            @Override
            public void setTakeOrderInArriving(HashMap<String, String> CustomerMSG) {
                broadcast.getOrderInfo(CustomerMSG);
            }
        });
    }

    @Override
    public void unregisterTakePassenger() {
        if (takeOrderReceive != null) {
            BroadcastRegister.unregisterReceiver(context,takeOrderReceive);
            takeOrderReceive = null;
        }
    }
}

/*
 * Relays GPS requests published on the GpsBroadcast subject under Send_gps to a SendGPS callback.
 * registerSendGpsReceiver subscribes a new SendGpsReceive and forwards each takeGps map unchanged,
 * and unregisterSendGpsReceiver removes it if one was registered.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import android.content.Context;

import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.BroadcastReceive.SendGpsReceive.OnSendGpsListener;
import com.user.taxi.glad_driver.BroadcastReceive.SendGpsReceive.SendGpsReceive;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Subject.GpsBroadcast;

import java.util.HashMap;

public class SendGpsBroadcastModel {

    private Context context;
    private SendGpsReceive sendGpsReceive;

    public SendGpsBroadcastModel(Context context) {
        this.context = context;
    }

    /**
     * A second call replaces sendGpsReceive, so a later unregister only reaches the newest
     * receiver.
     */
    public void registerSendGpsReceiver(BroadcastModelCallBack.SendGPS sendGPS) {
        sendGpsReceive = new SendGpsReceive();
        GpsBroadcast.INSTANCE.register(BroadcastParameter.Send_gps, sendGpsReceive);
        sendGpsReceive.setOnSendGpsListener(new OnSendGpsListener() {
            @Override
            public void takeGps(HashMap<String, String> CustomerMSG) {
                sendGPS.takeGps(CustomerMSG);
            }
        });
    }

    public void unregisterSendGpsReceiver() {
        if (sendGpsReceive != null) {
            GpsBroadcast.INSTANCE.unRegister(BroadcastParameter.Send_gps, sendGpsReceive);
        }
    }
}

/*
 * Turns a broadcast carrying a serialized string map into a connect or disconnect callback on the
 * registered listener. The status comes from the "connectStatus" entry of the "map" extra, and the
 * listener must be set before a broadcast arrives.
 */
package com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import timber.log.Timber;

public class ServiceConnectStatusReceiver extends BroadcastReceiver {

    private ServiceConnectStatusListener serviceConnectStatusListener;
    public void setServiceConnectStatusListener(ServiceConnectStatusListener serviceConnectStatusListener){
        this.serviceConnectStatusListener = serviceConnectStatusListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
            String connectStatus = map.get("connectStatus");
            Timber.i(connectStatus);
            // Only the exact, case-sensitive value "connected" calls OnConnect, and any other text
            // calls OnDisconnect. A missing entry or an unset listener throws into the catch
            // instead, so neither callback runs.
            if (connectStatus.equals("connected")) {//連上
                serviceConnectStatusListener.OnConnect();
            } else {//沒連上
                serviceConnectStatusListener.OnDisconnect();
            }
        }catch (Exception e){Timber.e(e);}
    }
}

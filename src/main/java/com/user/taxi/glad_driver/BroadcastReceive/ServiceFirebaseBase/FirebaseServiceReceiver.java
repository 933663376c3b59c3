/*
 * Broadcast receiver that converts the serialized "map" extra into a ServiceMessage and passes it
 * to the listener's setNotificationDialog.
 */
package com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.user.taxi.glad_driver.Bean.ServiceMessage;

import java.util.HashMap;

public class FirebaseServiceReceiver extends BroadcastReceiver {

    private OnServiceFirebaseListener onServiceFirebaseListener;
    public void setOnServiceFirebaseListener(OnServiceFirebaseListener onServiceFirebaseListener) {
        this.onServiceFirebaseListener = onServiceFirebaseListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
        // Unlike the other receivers, this one catches nothing, so the listener must be set before
        // the receiver is registered. Any exception from the cast, the conversion or the callback
        // propagates out of onReceive.
        ServiceMessage serviceMessage = ServiceMessage.convert(map);
        onServiceFirebaseListener.setNotificationDialog(serviceMessage);
    }
}

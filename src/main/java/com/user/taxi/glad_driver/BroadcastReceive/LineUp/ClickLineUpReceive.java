/*
 * Listens for a broadcast reporting a line-up click result and notifies the listener only when it
 * succeeded. The outcome is the "success" entry of the serialized "map" extra.
 */
package com.user.taxi.glad_driver.BroadcastReceive.LineUp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import timber.log.Timber;

public class ClickLineUpReceive extends BroadcastReceiver {

    private OnClickLineUpListener onClickLineUpListener;
    public void setOnClickLineUpListener(OnClickLineUpListener onClickLineUpListener){
        this.onClickLineUpListener = onClickLineUpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
            String success = map.get("success");
            Timber.i("Order-ClickLineUp: "+ success);
            // Only the exact string "true" fires the callback, and "false" or any other text does
            // nothing. An absent entry or an unset listener throws into the catch below, which
            // prints and logs it.
            if (success.equals("true")){
                onClickLineUpListener.OnLineUpListener();
            }
        }catch (Exception e){
            e.printStackTrace();
            Timber.i("ClickLineUpReceive: "+e);
        }
    }
}

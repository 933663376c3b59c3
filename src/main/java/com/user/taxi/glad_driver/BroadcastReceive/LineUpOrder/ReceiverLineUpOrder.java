/*
 * Forwards the whole serialized "map" extra of a line-up order broadcast to the listener without
 * looking inside it.
 */
package com.user.taxi.glad_driver.BroadcastReceive.LineUpOrder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import timber.log.Timber;

public class ReceiverLineUpOrder extends BroadcastReceiver {

    private OnLineUpListener onLineUpListener;
    public void setOnLineUpListener(OnLineUpListener onLineUpListener){
        this.onLineUpListener = onLineUpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> map = (HashMap<String, Object>) intent.getSerializableExtra("map");
            // The map is passed on as received, so it is null if the extra is absent. An unset
            // listener throws here and the catch logs it.
            onLineUpListener.OnLineUpOrderListener(map);
        }catch (Exception e){
            e.printStackTrace();
            Timber.i("receiverLineUpOrder: "+e);
        }
    }
}

/*
 * Observer that logs a received string map and passes it unchanged to the listener's takeGps
 * callback.
 */
package com.user.taxi.glad_driver.BroadcastReceive.SendGpsReceive;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

public class SendGpsReceive implements Observer {

    private OnSendGpsListener onSendGpsListener;
    public void setOnSendGpsListener(OnSendGpsListener onSendGpsListener){
        this.onSendGpsListener = onSendGpsListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) o;
            Timber.i("======="+map);
            // The map is not checked, so null still reaches the listener. An unset listener throws
            // and the catch logs it.
            onSendGpsListener.takeGps(map);
        }catch (Exception e){
            e.printStackTrace();
            Timber.i(String.valueOf(e));
        }
    }
}

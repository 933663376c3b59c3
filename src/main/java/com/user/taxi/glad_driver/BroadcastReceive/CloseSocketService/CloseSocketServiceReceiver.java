/*
 * Broadcast receiver that reads the "message" entry of a serialized HashMap extra named "map" and
 * turns it into one of two CloseSocketServiceListener calls.
 */
package com.user.taxi.glad_driver.BroadcastReceive.CloseSocketService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import timber.log.Timber;

public class CloseSocketServiceReceiver extends BroadcastReceiver {

    private CloseSocketServiceListener closeSocketServiceListener;

    public void setOnCloseSocketServiceListener(CloseSocketServiceListener closeSocketServiceListener) {
        this.closeSocketServiceListener = closeSocketServiceListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
            String result = map.get("message");
            // "CloseService" triggers onConnectFailure and "token過期" triggers onTokenExpired; the
            // checks are independent, but one string can match at most one, and any other message
            // does nothing.
            if (result.equals("CloseService")){
                closeSocketServiceListener.onConnectFailure();
            }

            if (result.equals("token過期")){
                closeSocketServiceListener.onTokenExpired();
            }
        }catch (Exception e){
            e.getStackTrace();
            // A missing extra, a missing message or an unset listener ends up here; the exception
            // is logged at error level and no callback runs.
            Timber.e(String.valueOf(e));
        }

    }
}

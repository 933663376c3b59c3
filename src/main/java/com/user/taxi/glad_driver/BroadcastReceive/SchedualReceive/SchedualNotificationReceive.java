/*
 * Observer that reports shift-area availability to the listener from a string map with "success",
 * "name" and "message". When success is "true" the listener gets both name and message. Otherwise
 * the message text chooses between the left-area callback and the unavailable callback.
 */
package com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

public class SchedualNotificationReceive implements Observer {

    private OnSchedualNotificationListener onSchedualNotificationListener;
    public void setOnSchedualNotificationListener(OnSchedualNotificationListener onSchedualNotificationListener){
        this.onSchedualNotificationListener = onSchedualNotificationListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) o;
            String success = map.get("success");
            String name = map.get("name");
            String message = map.get("message");
            // A null success throws here, so no callback runs and the catch logs the exception.
            if (success.equals("true")){
                onSchedualNotificationListener.onAvailableShift(name,message);
                Timber.d("ScheduledArea Test "+" Callback "+" onAvailableShift"+"\nShiftName:  "+name+"\n"+"message:  "+message);
            } else {
                // The message is compared with one exact literal. Any other failure text, even a
                // slightly different wording, goes to onNonAvailableShift, and a null message
                // throws and is logged.
                if (message.equals("已經離開排班區")){
                    Timber.d("ScheduledArea Test "+" Callback "+" onNonInShift"+"\nShiftName:  "+name+"\n"+"message:  "+message);
                    onSchedualNotificationListener.onNonInShift(message);
                } else {
                    Timber.d("ScheduledArea Test "+" Callback "+" onNonAvailableShift"+"\nShiftName:  "+name+"\n"+"message:  "+message);
                    onSchedualNotificationListener.onNonAvailableShift(message);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Timber.i(String.valueOf(e));
        }
    }
}

/*
 * Keeps one process-wide helper that registers broadcast receivers by action, sends intents whose
 * payload is a HashMap extra, and unregisters receivers by action name. addAction records each
 * action's receiver in receiverMap after registering it, and destroy looks receivers up there, so
 * a receiver must be added through this class to be removed through it. Both addAction overloads
 * and the map-carrying send methods catch and print any exception instead of throwing it to the
 * caller.
 */
package com.user.taxi.glad_driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BroadcastManager {

    /**
     * The context passed to the first getInstance call; every later register, unregister and send
     * uses it.
     */
    private Context mContext;
    /**
     * Maps action name to receiver; a later addAction for the same action overwrites the entry.
     */
    private Map<String, BroadcastReceiver> receiverMap;
    private static BroadcastManager instance;
    HashMap map;

    private BroadcastManager(Context context) {
        this.mContext = context;
        receiverMap = new HashMap<>();
    }

    public static BroadcastManager getInstance(Context context) {

        // Later calls return the existing instance and ignore their context argument.
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager(context);
                }
            }
        }


        return instance;
    }

    /* * * * * 收 * * * * */

    public void addAction(String action, BroadcastReceiver receiver) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            BroadcastRegister.registerReceiver(mContext, receiver, intentFilter);
            // Stored only after registration succeeds, so a failed register leaves nothing for
            // destroy to find.
            receiverMap.put(action, receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Registers one filter covering all the actions, then maps each action to the same receiver;
     * for {"A","B"}, both keys point at one receiver.
     */
    public void addAction(String[] actionArray , BroadcastReceiver receiver){
        try{
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actionArray) {
                intentFilter.addAction(action);
            }
            BroadcastRegister.registerReceiver(mContext, receiver, intentFilter);
            for (String action : actionArray) {
                receiverMap.put(action, receiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void sendBroadcast(String action, String extra) {
        Intent intent = new Intent();
        intent.setAction(action);
        mContext.sendBroadcast(intent);
    }

    public void sendBroadcast(String action, HashMap<String,String> map) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            // HashMap is Serializable, so the whole map travels as one extra under the key "map";
            // the typed variants below use the same key.
            intent.putExtra("map", map);
            Log.i("Manager", String.valueOf(map));
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendArrayListBroadcast(String action, HashMap<String, ArrayList<ShiftSortPara>> map) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("map", map);
            Log.i("Manager", String.valueOf(map));
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendBroadcastInt(String action, HashMap<String,Integer> map) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("map", map);
            Log.i("Manager-Int", String.valueOf(map));
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendBroadcastDouble(String action, HashMap<String,Double> mapDouble) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("map", mapDouble);
            Log.i("Manager", String.valueOf(mapDouble));
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBroadcastStringDouble(String action, HashMap<String, String> map, HashMap<String, Double> mapDouble) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("map", map);
            // This is the only sender that attaches two extras: strings under "map" and doubles
            // under "mapDouble".
            intent.putExtra("mapDouble", mapDouble);
            Log.i("Manager", ""+map+mapDouble);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* * * * * 销毁 * * * * */

    public void destroy(String... actions) {
        // Each named action's entry is removed before its receiver is unregistered. A receiver
        // added for several actions is listed under each of them, so destroying two of those
        // actions unregisters it twice; the IllegalArgumentException branch logs that case instead
        // of failing. Actions that were never added are skipped.
        if (receiverMap != null) {
            for (String action : actions) {
                BroadcastReceiver receiver = receiverMap.remove(action);
                if (receiver != null) {
                    try{
                    BroadcastRegister.unregisterReceiver(mContext, receiver);
                    }catch (IllegalArgumentException e){
                        e.getStackTrace();
                        Log.d("BroadcastmanagerIn", e.toString());
                    }
                }
            }
        }
    }
}

/*
 * Turns broadcasts that carry socket emit results into SocketEmitReceiveCallBack calls, with one
 * receiver per action. Each register method builds a receiver that captures the given callback,
 * stores it in its field and registers it for one BroadcastParameter action through
 * BroadcastRegister. The matching unregister method removes whatever receiver that field holds.
 * All three receivers read the same payload: a serialized HashMap extra named "map" with "success"
 * and "message" entries.
 */
package com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;

import java.util.HashMap;

public class SocketEmitReceiveBroadcastManager implements ISocketEmitReceiveBroadcastManager{
    /**
     * Context used for every register and unregister call, so both halves of a pair go through the
     * same context.
     */
    private Context context;
    /**
     * Holds only the most recently registered line-up receiver; a second register call replaces
     * the reference, so each register should be matched by an unregister before the next one.
     */
    private BroadcastReceiver lineUpOrderNotifyEmitResultReceiver;
    /**
     * Same single-reference rule as the line-up field, here for the general order receiver.
     */
    private BroadcastReceiver generalOrderNotifyEmitResultReceiver;
    /**
     * Same single-reference rule, for the take-passenger click receiver.
     */
    private BroadcastReceiver clickTakePassenEmitResultReceiver;

    public SocketEmitReceiveBroadcastManager(Context context) {
        this.context = context;
    }

    @Override
    public void registerLineUpOrderNotifyEmitReceive(SocketEmitReceiveCallBack socketEmitReceiveCallBack) {
        lineUpOrderNotifyEmitResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
                // Boolean.valueOf yields true only for "true" in any letter case; a missing entry
                // or any other text, such as "1", gives false.
                Boolean isSuccess = Boolean.valueOf(map.get("success"));
                String message = map.get("message");
                socketEmitReceiveCallBack.onResult(isSuccess,message);
            }
        };
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the receiver; the callback captured above is the
        // one given to this register call.
        filter.addAction(BroadcastParameter.LINEUP_ORDER_NOTIFY_RECEIVE);
        BroadcastRegister.registerReceiver(context,lineUpOrderNotifyEmitResultReceiver, filter);
    }

    @Override
    public void unRegisterLineUpOrderNotifyEmitReceive() {
        // Passes the stored field, so this removes the receiver made by the latest
        // registerLineUpOrderNotifyEmitReceive call.
        BroadcastRegister.unregisterReceiver(context,lineUpOrderNotifyEmitResultReceiver);
    }

    @Override
    public void registerGeneralOrderNotifyEmitReceive(SocketEmitReceiveCallBack socketEmitReceiveCallBack) {
        // Parsing is identical to the line-up receiver; only the filter action below differs.
        generalOrderNotifyEmitResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
                Boolean isSuccess = Boolean.valueOf(map.get("success"));
                String message = map.get("message");
                socketEmitReceiveCallBack.onResult(isSuccess,message);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.GENERAL_ORDER_NOTIFY_RECEIVE);
        BroadcastRegister.registerReceiver(context, generalOrderNotifyEmitResultReceiver, filter);
    }

    @Override
    public void unRegisterGeneralOrderNotifyEmitReceive() {
        // Removes the receiver made by the latest registerGeneralOrderNotifyEmitReceive call.
        BroadcastRegister.unregisterReceiver(context,generalOrderNotifyEmitResultReceiver);
    }

    @Override
    public void registerClickTakePassenEmitResultReceiver(SocketEmitReceiveCallBack socketEmitReceiveCallBack) {
        // Same parsing again, registered for CLICK_TAKE_PASSEN_RECEIVE.
        clickTakePassenEmitResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
                Boolean isSuccess = Boolean.valueOf(map.get("success"));
                String message = map.get("message");
                socketEmitReceiveCallBack.onResult(isSuccess,message);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.CLICK_TAKE_PASSEN_RECEIVE);
        BroadcastRegister.registerReceiver(context, clickTakePassenEmitResultReceiver, filter);
    }

    @Override
    public void unRegisterClickTakePassenEmitResultReceiver() {
        BroadcastRegister.unregisterReceiver(context,clickTakePassenEmitResultReceiver);
    }
}

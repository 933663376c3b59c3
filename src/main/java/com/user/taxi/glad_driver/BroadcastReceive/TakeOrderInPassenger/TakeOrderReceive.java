/*
 * Receives a broadcast whose "map" extra holds a serialized HashMap, logs it, and passes it
 * unchanged to the OnTakeOrderListener set through setOnTakeOrderReceiveListener.
 */
package com.user.taxi.glad_driver.BroadcastReceive.TakeOrderInPassenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import timber.log.Timber;

public class TakeOrderReceive extends BroadcastReceiver implements ITakeOrderReceive {
	private OnTakeOrderListener onTakeOrderListener;

	public void setOnTakeOrderReceiveListener(OnTakeOrderListener onTakeOrderListener)
	{
		this.onTakeOrderListener=onTakeOrderListener;

	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener must be set before a broadcast arrives; any exception from reading the
		// extra or calling the listener is caught and only printed.
		try {
			HashMap map = (HashMap) intent.getSerializableExtra("map");
			Timber.i("==========>"+map);
			onTakeOrderListener.setTakeOrderInArriving(map);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

/*
 * Handles a fired reservation alarm. It decodes the reservation JSON from the "Data" extra and has
 * the application's ReserveAlarm schedule the next alarm of the same Type. Then, unless the
 * "closeNotify" preference is true, it opens TranslucentActivity with that same JSON.
 */
package com.user.taxi.glad_driver.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;

import timber.log.Timber;

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ReserveDataClass rdc = new Gson().fromJson(intent.getStringExtra("Data"), ReserveDataClass.class);
        // A missing Type extra reads as 0, which ReserveAlarm treats as the one-hour-ahead alarm.
        int Type = intent.getIntExtra("Type", 0);
        Timber.i("***************** " + rdc.getReservationTime());
        Timber.i("***************** " + rdc.getIsDeal());
        Timber.i("***************** " + Type);

        ExtendApplication extendApplication = (ExtendApplication)context.getApplicationContext();
        // Rescheduling runs before the closeNotify check, so the alarm chain keeps advancing even
        // while reminders are switched off.
        extendApplication.reserveAlarm.updateAm(Type, rdc);
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean closeNotify = pref.getBoolean("closeNotify", false);

        if (closeNotify) return;
        Intent intent1 = new Intent(context, TranslucentActivity.class);
        intent1.putExtra("Data", intent.getStringExtra("Data"));
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's non-Activity
        // context.
        context.startActivity(intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

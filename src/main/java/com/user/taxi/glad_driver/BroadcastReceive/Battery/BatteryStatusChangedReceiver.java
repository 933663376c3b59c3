package com.user.taxi.glad_driver.BroadcastReceive.Battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import timber.log.Timber;

/**
 * Register for Intent.ACTION_BATTERY_CHANGED. Each broadcast is turned into a battery percentage
 * (0-100) and passed to onPowerLevelChanged; broadcasts without level or scale are ignored.
 */
public abstract class BatteryStatusChangedReceiver extends BroadcastReceiver {

    public abstract void onPowerLevelChanged(int level);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            Timber.i("BatteryStatusChanged: no level, level=" + level + ", scale=" + scale);
            return;
        }
        // Rounded to the nearest percent so a scale other than 100 still gives 0-100.
        int percent = Math.round(level * 100f / scale);
        onPowerLevelChanged(percent);
    }
}

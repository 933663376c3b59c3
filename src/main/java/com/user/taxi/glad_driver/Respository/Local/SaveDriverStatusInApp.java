/*
 * Keeps the driver's numeric status, suspension flag and two passenger-taking flags in a separate
 * private SharedPreferences file, "STATUS". Members are protected, so subclasses or classes in
 * this package use them. Each read has a fixed default: -1 for status, false for the flags.
 */
package com.user.taxi.glad_driver.Respository.Local;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import timber.log.Timber;

public class SaveDriverStatusInApp {

    private static final String data_status = "STATUS";

    private Context context;


    public SaveDriverStatusInApp(Context context) {
        this.context = context;
    }

    private SharedPreferences getDriverStatusSharePerference() {
        return context.getSharedPreferences(data_status, Context.MODE_PRIVATE);
    }

    /**
     * The status is written with commit, so a following getStatusInfo reads the new number.
     */
    protected void putData(int num) {
        Timber.i("====putData" + num);
        Timber.d("Driver Status PUT" + num);
        getDriverStatusSharePerference().edit()
                .putInt("status", num)
                .commit();
    }

    protected void putIsSuspendedStatus(boolean isSuspendedUntil) {
        getDriverStatusSharePerference().edit()
                .putBoolean("isSuspended", isSuspendedUntil)
                .commit();
    }

    protected boolean getIsSuspendedStatus() {
        return getDriverStatusSharePerference().getBoolean("isSuspended", false);
    }

    protected int getStatusInfo() {
        Timber.d("Driver Status GET" + getDriverStatusSharePerference().getInt("status", -1));
        // Returns -1 when no status has ever been stored.
        return getDriverStatusSharePerference().getInt("status", -1);
    }

    protected Map<String, ?> getAllStatusInfo() {
        return getDriverStatusSharePerference().getAll();
    }

    protected void putIsTakingPassenger(boolean isTakingPassenger) {
        getDriverStatusSharePerference().edit()
                .putBoolean("isTakePassenger", isTakingPassenger)
                .commit();
    }

    protected boolean getIsTakingPassenger() {
        return getDriverStatusSharePerference().getBoolean("isTakePassenger", false);
    }

    /**
     * Unlike the other writes here, this uses apply, so the disk write happens in the background.
     * The in-memory value that getIsCurrentTakingPassenger reads is still updated immediately.
     */
    protected void putIsCurrentTakingPassenger(boolean isTakingPassenger) {
        getDriverStatusSharePerference().edit()
                .putBoolean("isCurrentTakingPassenger", isTakingPassenger)
                .apply();
    }

    protected boolean getIsCurrentTakingPassenger() {
        return getDriverStatusSharePerference().getBoolean("isCurrentTakingPassenger", false);
    }
}

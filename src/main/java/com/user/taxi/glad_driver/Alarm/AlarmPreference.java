package com.user.taxi.glad_driver.Alarm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the JSON list of reservations that ReserveAlarm armed, so the list can be read back when
 * an alarm fires. Stored in the private preferences file "ReserveAlarm".
 */
public class AlarmPreference {

    private static final String PREFERENCE_NAME = "ReserveAlarm";
    private static final String KEY_DATA = "data";
    /**
     * Returned when nothing is stored, so the reader always gets a valid (empty) JSON list.
     */
    private static final String EMPTY_DATA = "[]";

    private final Context context;

    public AlarmPreference(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreference() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Written with commit, because the alarm may fire before an asynchronous write lands.
     */
    public void setData(String json) {
        getPreference().edit().putString(KEY_DATA, json).commit();
    }

    public String getData() {
        return getPreference().getString(KEY_DATA, EMPTY_DATA);
    }

    public void clearData() {
        getPreference().edit().remove(KEY_DATA).commit();
    }
}

/*
 * Persists one boolean, "isRemainNotRemoveShift", in a private SharedPreferences file named
 * "removeShiftFailureRecord". Writes use apply(), and reads return false until something has been
 * stored.
 */
package com.user.taxi.glad_driver.Respository.Local;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveRecordInApp implements ISaveRecordInApp {
    private Context context;
    private String saveRemoveShiftFailureToken = "removeShiftFailureRecord";

    public SaveRecordInApp(Context context) {
        this.context = context;
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(saveRemoveShiftFailureToken, Context.MODE_PRIVATE);
    }

    @Override
    public void putIsRemainNotRemoveShift(boolean isRemain) {
        getSharedPreferences().edit().putBoolean("isRemainNotRemoveShift",isRemain).apply();
    }

    @Override
    public boolean getIsRemainNotRemoveShift() {
        return getSharedPreferences().getBoolean("isRemainNotRemoveShift",false);
    }
}

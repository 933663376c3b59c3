package com.user.taxi.glad_driver.Tool.CellPhoneServiceData;

import android.app.Activity;
import android.content.Context;

import com.user.taxi.glad_driver.Tool.Gps.GpsStateUtils;

/**
 * Reads the phone's service state through the application context, so it does not keep the
 * activity alive.
 */
public class CellPhoneServiceDataProvider implements ICellPhoneServiceDataProvider {

    private final Context context;

    public CellPhoneServiceDataProvider(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    public boolean gpsIsOpen() {
        return GpsStateUtils.INSTANCE.gpsIsOpen(context);
    }
}

package com.user.taxi.glad_driver.Tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives the id of this app install, sent as deviceId when logging in.
 *
 * The id is a random UUID made on first use and kept in its own preferences file, so clearing the
 * driver data on logout does not change it. It changes only when the app's data is cleared or the
 * app is reinstalled.
 */
public class DeviceIDManager {

    private static final String PREFERENCE_NAME = "DEVICE_ID";
    private static final String KEY_APP_ID = "appID";
    private static final Object lock = new Object();

    private Context context;

    public DeviceIDManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : context;
    }

    public String getAppID() {
        // Locked so two first calls at the same time cannot store two different ids.
        synchronized (lock) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            String appID = preferences.getString(KEY_APP_ID, null);
            if (appID == null) {
                appID = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_APP_ID, appID).commit();
            }
            return appID;
        }
    }
}

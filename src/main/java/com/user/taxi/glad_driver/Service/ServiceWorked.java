/*
 * Reports whether a service with the given fully qualified class name appears in the
 * ActivityManager's list of running services.
 */
package com.user.taxi.glad_driver.Service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceWorked {

    public static boolean isServiceWorked(Context context, String workName) {
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : (List<ActivityManager.RunningServiceInfo>) manager
                .getRunningServices(Integer.MAX_VALUE)) {
            // An exact, case-sensitive match, so a short name such as SocketService alone never
            // matches.
            if (runningServiceInfo.service.getClassName().toString().equals(workName)) {
                return true;
            }
        }
        return false;
    }




}

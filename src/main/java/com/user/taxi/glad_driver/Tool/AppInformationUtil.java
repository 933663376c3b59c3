/*
 * Reads this app's versionName from the PackageManager and returns an empty string if the lookup
 * throws.
 */
package com.user.taxi.glad_driver.Tool;

import android.content.Context;

public class AppInformationUtil {

    public static String getAppVersion(Context context){
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        } catch (Exception e) {

        }
        return appVersion;
    }

}

package com.user.taxi.glad_driver.Tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.user.taxi.glad_driver.BuildConfig;

/**
 * Reads the installed app's version code, compared with the server's by the version check.
 */
public class TakeAKPVision {

    private TakeAKPVision() {
    }

    /**
     * The installed versionCode (e.g. 243). If the package manager cannot tell, the code this
     * build was made with is returned, so a lookup failure never looks like an outdated app.
     */
    @SuppressWarnings("deprecation")
    public static int getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The low 32 bits are the versionCode; the high bits (versionCodeMajor) are unused.
                return (int) info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (Exception e) {
            return BuildConfig.VERSION_CODE;
        }
    }
}

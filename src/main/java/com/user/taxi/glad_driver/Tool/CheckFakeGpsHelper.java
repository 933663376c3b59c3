/*
 * Looks for installed GPS-spoofing apps by checking each package name in the fake_gps string-array
 * resource against the PackageManager, then returns "safe" or the names it found.
 */
package com.user.taxi.glad_driver.Tool;

import android.content.Context;
import android.content.pm.PackageManager;

import com.user.taxi.glad_driver.R;

import java.util.ArrayList;

import timber.log.Timber;

public class CheckFakeGpsHelper {
    private Context context;
    private ArrayList arrayList;

    public CheckFakeGpsHelper(Context context) {
        this.context = context;
        arrayList = new ArrayList();
    }

    public String checkfakeGpsApk() {
        String apkPackageName = "";
        String[] fakeGpsApkPackageName = context.getResources().getStringArray(R.array.fake_gps);
        for (int i = 0; i < fakeGpsApkPackageName.length; i++) {
            // 檢查到有安裝模擬GPS的App的話,放入模擬GPS apk列表
            if (appInstalledOrNot(fakeGpsApkPackageName[i])) {
                // arrayList is a field that is never cleared, so a second call on the same
                // instance appends the found names again.
                arrayList.add(fakeGpsApkPackageName[i]);
                Timber.i("Application is already installed.");
            }
        }
        if (arrayList.size() == 0) {
            Timber.i("app safe");
            return "safe";
        }
        for (int j = 0; j < arrayList.size(); j++) {
            // Each name gets a leading space, so hits a and b give " a b".
            apkPackageName += " " + arrayList.get(j);
        }
        return apkPackageName;
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }
}

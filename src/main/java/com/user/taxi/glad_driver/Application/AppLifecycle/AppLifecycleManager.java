package com.user.taxi.glad_driver.Application.AppLifecycle;

import java.util.HashMap;

/**
 * 記錄每個 Activity 是否在前景，用於判斷 App 是否在背景
 */
public class AppLifecycleManager {
    /** Activity id → true while that Activity is in the foreground */
    private static final HashMap<String, Boolean> activityForeground = new HashMap<>();

    public static synchronized void addActivityLifecycle(String id) {
        activityForeground.put(id, false);
    }

    public static synchronized void setActivityForeground(String id) {
        activityForeground.put(id, true);
    }

    public static synchronized void setActivityBackground(String id) {
        if (activityForeground.containsKey(id)) {
            activityForeground.put(id, false);
        }
    }

    public static synchronized void removeActivityLifeCycle(String id) {
        activityForeground.remove(id);
    }

    /**
     * True when no Activity of the app is in the foreground, including when none exists.
     */
    public static synchronized boolean checkAppIsBackground() {
        return !activityForeground.containsValue(true);
    }
}

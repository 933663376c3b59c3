/*
 * Tells whether an activity sits in one of this app's tasks by scanning ActivityManager app tasks.
 * It also offers a lazily created shared instance, though isActivityAlive is static.
 */
package com.user.taxi.glad_driver.Tool;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ActivityManagerUtils{

    private static ActivityManagerUtils activityManagerUtils;

    public static ActivityManagerUtils getInstance(){
        if(activityManagerUtils==null){
            activityManagerUtils = new ActivityManagerUtils();
        }
        return activityManagerUtils;
    }

    public static boolean isActivityAlive(Context context, String activityName, boolean isCorrect) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTaskList) {
                ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                // Matches by class-name suffix on either the top or the base activity, so
                // "MainActivity" also matches "SubMainActivity".
                if (taskInfo.topActivity.getClassName().endsWith(activityName) ||
                        taskInfo.baseActivity.getClassName().endsWith(activityName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {

        }
        // Reached only when the lookup throws, for example on a null topActivity. The caller's
        // isCorrect value is then returned as the fallback answer.
        return isCorrect;


    }
}

/*
 * Logging tree for release builds: drops VERBOSE, DEBUG and INFO, and passes WARN, ERROR and any
 * other priority, such as ASSERT, on to the thread-aware debug tree.
 */
package com.user.taxi.glad_driver.Timber;

import android.util.Log;

public class ReleaseTree extends ThreadAwareDebugTree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (!isLoggable(tag, priority)) {
            return;
        }

        super.log(priority, tag, message, t);
    }
    @Override
    protected boolean isLoggable(String tag, int priority) {
        switch (priority) {
            case Log.VERBOSE:
            case Log.DEBUG:
            case Log.INFO:
                return false;
            case Log.WARN:
            case Log.ERROR:
                return true;
            default:
            return true;
        }
    }
}

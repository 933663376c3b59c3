package com.user.taxi.glad_driver.Tool;

import android.os.SystemClock;

/**
 * Double-click guard shared by every caller: one timestamp for the whole app, so a tap on any
 * guarded button within the interval after the last accepted tap is reported as too fast.
 */
public class ButtonUtils {

    /**
     * Minimum time between two accepted taps, in milliseconds.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * Time of the last accepted tap (elapsedRealtime), 0 before the first one.
     */
    private static long lastClickTime = 0;

    private ButtonUtils() {
    }

    /**
     * Returns true when this tap comes less than one second after the last accepted tap; the
     * caller should then ignore it. Only accepted taps move the timestamp, so repeated fast taps
     * let one through every second instead of being blocked forever.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

package com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive;

/**
 * Outcome of the driver's position against the scheduling areas.
 */
public interface OnSchedualNotificationListener {
    void onAvailableShift(String name, String message);

    void onNonAvailableShift(String message);

    void onNonInShift(String message);
}

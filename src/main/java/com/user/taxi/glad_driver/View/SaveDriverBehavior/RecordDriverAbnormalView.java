package com.user.taxi.glad_driver.View.SaveDriverBehavior;

/**
 * Result of recording a driver action (e.g. "confirm_order") with the server; other failures are
 * not reported.
 */
public interface RecordDriverAbnormalView {
    void onSuccess(String message);

    void onTokenExpired();
}

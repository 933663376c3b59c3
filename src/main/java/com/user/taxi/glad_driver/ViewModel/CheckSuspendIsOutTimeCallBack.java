package com.user.taxi.glad_driver.ViewModel;

/**
 * Result of SuspendTimeHandler.checkSuspendIsOutTime. Called on a background thread.
 */
public interface CheckSuspendIsOutTimeCallBack {
    void onCheckFinished(boolean isOutTime);
}

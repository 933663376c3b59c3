package com.user.taxi.glad_driver.ViewModel;

/**
 * Milliseconds left until a suspension time; negative once the time has passed. Called on a
 * background thread.
 */
public interface GetSuspendRemainCallback {
    void onCheckFinished(long suspendRemainTime);
}

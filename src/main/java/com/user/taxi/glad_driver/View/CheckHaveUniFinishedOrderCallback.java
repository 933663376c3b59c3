package com.user.taxi.glad_driver.View;

/**
 * Answer of the screen's check for unfinished orders made before a suspend action.
 */
public interface CheckHaveUniFinishedOrderCallback {
    void onCheckSuccess(boolean ifHaveUnfinishedOrder);

    void onCheckFailure();
}

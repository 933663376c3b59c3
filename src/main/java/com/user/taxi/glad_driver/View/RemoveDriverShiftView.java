package com.user.taxi.glad_driver.View;

/**
 * Callbacks for a request that removes the driver from the current shift, one per outcome, plus
 * the end of the request and the return to online.
 */
public interface RemoveDriverShiftView {
    void getRemoveShiftSuccess();

    void getRemoveShiftError(String message);

    void getRemoveShiftServerError(String message);

    void getRemoveTimeOut();

    void getRemoveShiftEnd();

    void getRemoveShiftTokenExpired();

    void onShiftNameNotFound();

    void OnRestoreOnline();
}

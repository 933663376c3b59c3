/*
 * Outcome callbacks for removing a transaction record; none of them carry data.
 */
package com.user.taxi.glad_driver.View.Order;

public interface RemoveTransactionRecordView {
    void showServerError();
    void showError();
    void showTokenExpired();
    void showSuccess();
    void showFailure();
}

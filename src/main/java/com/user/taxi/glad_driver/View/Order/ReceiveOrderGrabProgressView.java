/*
 * Reports a grab attempt's result: the order number on success, otherwise a message.
 */
package com.user.taxi.glad_driver.View.Order;

public interface ReceiveOrderGrabProgressView {
    void showGrabSuccess(String orderNumber);
    void showGrabFailure(String message);
    void showTimeout(String message);
}

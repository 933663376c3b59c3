/*
 * Declares two hooks an order-receive screen gives: a road-hail trigger and UI-thread posting.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

public interface IOrderReceiveUiOps {
    void triggerRoadHailPassenger();
    void runOnUiThread(Runnable runnable);
}

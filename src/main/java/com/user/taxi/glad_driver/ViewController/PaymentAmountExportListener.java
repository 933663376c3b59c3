/*
 * Declares two callbacks, one receiving an amount string reported valid, the other signalling an
 * invalid amount.
 */
package com.user.taxi.glad_driver.ViewController;

public interface PaymentAmountExportListener {
    void onAmountValid(String originAmount);
    void onAmountInValid();
}

/*
 * The fare keypad uses this single hook to deliver a valid amount or report an invalid one.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IFillReservationFareViewController {
    void setPaymentExportListener(PaymentAmountExportListener listener);
}

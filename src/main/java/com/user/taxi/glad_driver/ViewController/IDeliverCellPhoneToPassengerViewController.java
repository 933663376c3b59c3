/*
 * Lets a caller register a DeliverConfirmListener, whose onConfirm runs when delivery is
 * confirmed.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IDeliverCellPhoneToPassengerViewController {
    void setConfirmListener(DeliverConfirmListener listener);
    interface DeliverConfirmListener{
        void onConfirm();
    }
}

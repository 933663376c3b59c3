/*
 * Waiting dialog that displays a count as text and reports reset clicks.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IWaitingCheckFareDialogViewController {

    void setCount(String text);

    void setResetClickListener(ResetClickListener listener);

    interface ResetClickListener {
        void onClicked();
    }
}

/*
 * A finished-reservation dialog with one hook; its ConfirmClickListener runs on the confirm click.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IDialogReserveFinishedViewController {
    void setConfirmClickListener(ConfirmClickListener listener);
    interface ConfirmClickListener{
        void onClick();
    }
}

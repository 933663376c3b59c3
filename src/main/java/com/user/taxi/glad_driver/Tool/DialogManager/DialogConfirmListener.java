package com.user.taxi.glad_driver.Tool.DialogManager;

/**
 * Called when the dialog's confirm (positive) button is pressed.
 */
public interface DialogConfirmListener {
    void onConfirm();
}

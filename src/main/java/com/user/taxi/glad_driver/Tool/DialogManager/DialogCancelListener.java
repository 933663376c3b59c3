package com.user.taxi.glad_driver.Tool.DialogManager;

/**
 * Called when the dialog's cancel (negative) button is pressed.
 */
public interface DialogCancelListener {
    void onCancel();
}

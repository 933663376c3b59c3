package com.user.taxi.glad_driver.Dialog.GrabOrderResult;

import android.app.AlertDialog;

/**
 * Called when the next button of the grab-success dialog is tapped. The dialog is handed over
 * still open; the listener decides when to dismiss it.
 */
public interface OnGrabDailogListener {
    void confirmGrabResult(AlertDialog dialog);
}

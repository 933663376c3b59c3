package com.user.taxi.glad_driver.Dialog.ScheduledCount;

import android.app.AlertDialog;

/**
 * Called when the close button of ScheduledCountDialog is tapped. The dialog is handed over so the
 * listener can dismiss it.
 */
public interface OnScheduledCountDailogListener {
    void confirmGrabResult(AlertDialog alertDialog);
}

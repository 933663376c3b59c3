package com.user.taxi.glad_driver.Dialog.SchedualOrderDailog;

import android.app.AlertDialog;

import java.util.HashMap;

/**
 * Button callbacks of ScheduledOrderDialog. Neither button closes the dialog itself; it is
 * passed to the listener to dismiss.
 */
public interface OnSchedualDialogListener {
    /**
     * Grab button: data is the same order map the dialog was built with.
     */
    void confirmOrder(AlertDialog dialog, HashMap<String, String> data);

    /**
     * Ignore button.
     */
    void ignoreOrder(AlertDialog dialog);
}

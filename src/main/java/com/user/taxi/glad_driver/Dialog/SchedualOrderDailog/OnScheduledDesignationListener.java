package com.user.taxi.glad_driver.Dialog.SchedualOrderDailog;

import android.app.AlertDialog;

import java.util.HashMap;

/**
 * Callback of ScheduledDesignationDialog's only button. data is the order map the dialog was built
 * with; the dialog stays open until the listener dismisses it.
 */
public interface OnScheduledDesignationListener {
    void confirmOrder(AlertDialog dialog, HashMap<String, String> data);
}

package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class IgnoreBatteryDialogManager extends GeneralDialogManager {

    public IgnoreBatteryDialogManager(Context context){
        super(context);
    }
}

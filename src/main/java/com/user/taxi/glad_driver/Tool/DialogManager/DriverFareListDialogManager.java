package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class DriverFareListDialogManager extends GeneralDialogManager {

    public DriverFareListDialogManager(Context context){
        super(context);
    }
}

package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class DriverStoredRecordDialogManger extends GeneralDialogManager {

    public DriverStoredRecordDialogManger(Context context){
        super(context);
    }
}

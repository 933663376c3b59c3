package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class FunctionDialogManager extends GeneralDialogManager {

    public FunctionDialogManager(Context context){
        super(context);
    }
}

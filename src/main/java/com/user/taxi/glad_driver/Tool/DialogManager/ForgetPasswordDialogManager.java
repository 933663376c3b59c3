package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class ForgetPasswordDialogManager extends GeneralDialogManager {

    public ForgetPasswordDialogManager(Context context){
        super(context);
    }
}

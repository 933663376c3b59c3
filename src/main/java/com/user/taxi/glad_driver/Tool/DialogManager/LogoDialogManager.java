package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class LogoDialogManager extends GeneralDialogManager {

    public LogoDialogManager(Context context){
        super(context);
    }
}

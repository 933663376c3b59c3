package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class LoginDialogManager extends GeneralDialogManager {

    public LoginDialogManager(Context context){
        super(context);
    }
}

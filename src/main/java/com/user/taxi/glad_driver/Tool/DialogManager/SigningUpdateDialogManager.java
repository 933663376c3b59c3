package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class SigningUpdateDialogManager extends GeneralDialogManager {

    public SigningUpdateDialogManager(Context context){
        super(context);
    }
}

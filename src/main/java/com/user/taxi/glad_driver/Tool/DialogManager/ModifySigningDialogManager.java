package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class ModifySigningDialogManager extends GeneralDialogManager {

    public ModifySigningDialogManager(Context context){
        super(context);
    }
}

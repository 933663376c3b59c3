package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class ReserveListDialogManager extends GeneralDialogManager {

    public ReserveListDialogManager(Context context){
        super(context);
    }
}

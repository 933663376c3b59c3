package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class ReserveDetailDialogManager extends GeneralDialogManager {

    public ReserveDetailDialogManager(Context context){
        super(context);
    }
}

package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class RemarkDialogManager extends GeneralDialogManager {

    public RemarkDialogManager(Context context){
        super(context);
    }
}

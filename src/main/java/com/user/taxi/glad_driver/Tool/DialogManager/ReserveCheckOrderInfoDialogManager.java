package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class ReserveCheckOrderInfoDialogManager extends GeneralDialogManager {

    public ReserveCheckOrderInfoDialogManager(Context context){
        super(context);
    }
}

package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class ReserveGetOrderInfoDialogManager extends GeneralDialogManager {

    public ReserveGetOrderInfoDialogManager(Context context){
        super(context);
    }
}

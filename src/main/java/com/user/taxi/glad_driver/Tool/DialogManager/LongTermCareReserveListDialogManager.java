package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class LongTermCareReserveListDialogManager extends GeneralDialogManager {

    public LongTermCareReserveListDialogManager(Context context){
        super(context);
    }
}

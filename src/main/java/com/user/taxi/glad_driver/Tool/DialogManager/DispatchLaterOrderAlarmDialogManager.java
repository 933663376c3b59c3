package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class DispatchLaterOrderAlarmDialogManager extends GeneralDialogManager {

    public DispatchLaterOrderAlarmDialogManager(Context context){
        super(context);
    }
}

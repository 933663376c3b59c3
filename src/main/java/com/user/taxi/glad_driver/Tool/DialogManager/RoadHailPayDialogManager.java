package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class RoadHailPayDialogManager extends GeneralDialogManager {

    public RoadHailPayDialogManager(Context context){
        super(context);
    }
}

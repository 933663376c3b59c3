package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class ConnectCenterDialogManager extends GeneralDialogManager {

    public ConnectCenterDialogManager(Context context){
        super(context);
    }
}

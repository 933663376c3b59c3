package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class QRCodeDialogManager extends GeneralDialogManager {

    public QRCodeDialogManager(Context context){
        super(context);
    }
}

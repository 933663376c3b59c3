package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class EnterpriseSigningDialogManger extends GeneralDialogManager {

    public EnterpriseSigningDialogManger(Context context){
        super(context);
    }
}

package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class OrderDetailDialogManager extends GeneralDialogManager {

    public OrderDetailDialogManager(Context context){
        super(context);
    }
}

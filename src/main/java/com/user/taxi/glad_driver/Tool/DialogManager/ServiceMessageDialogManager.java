/*
 * Adds no dialogs of its own; inherited general-dialog methods must fulfil
 * IServiceMessageDialogManager.
 */
package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

public class ServiceMessageDialogManager extends GeneralDialogManager implements IServiceMessageDialogManager {

    public ServiceMessageDialogManager(Context context){
        super(context);
    }
}

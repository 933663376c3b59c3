/*
 * Adds nothing to GeneralDialogManager; its constructor only forwards the context, and the class
 * declares the empty marker interface.
 */
package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

public class OderReceivePageNotificationDialogManager extends GeneralDialogManager implements IOderReceivePageNotificationDialogManager {

    public OderReceivePageNotificationDialogManager(Context context){
        super(context);
    }
}

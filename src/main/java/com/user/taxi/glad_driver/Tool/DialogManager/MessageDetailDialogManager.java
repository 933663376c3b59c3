/*
 * Adds nothing to GeneralDialogManager; it only passes the context up and takes on the marker
 * interface.
 */
package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

public class MessageDetailDialogManager extends GeneralDialogManager implements IMessageDetailDialogManager {

    public MessageDetailDialogManager(Context context){
        super(context);
    }
}

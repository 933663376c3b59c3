/*
 * Adds nothing to GeneralDialogManager beyond forwarding the context and declaring the marker
 * interface.
 */
package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

public class MessageTranslucentDialogManager extends GeneralDialogManager implements IMessageTranslucentDialogManager {

    public MessageTranslucentDialogManager(Context context){
        super(context);
    }
}

/*
 * Adds no dialogs of its own; inherited general-dialog methods must fulfil
 * IRoadPayTakePassengerDialogManager.
 */
package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

public class RoadPayTakePassengerDialogManager extends GeneralDialogManager implements IRoadPayTakePassengerDialogManager {

    public RoadPayTakePassengerDialogManager(Context context){
        super(context);
    }
}

package com.user.taxi.glad_driver.Tool.DialogManager;

import android.content.Context;

/**
 * Adds nothing beyond the general dialogs.
 */
public class PersonalIntroductionDialogManager extends GeneralDialogManager {

    public PersonalIntroductionDialogManager(Context context){
        super(context);
    }
}

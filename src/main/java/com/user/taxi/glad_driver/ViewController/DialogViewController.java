/*
 * Base for dialog-bound controllers. It stores the dialog and calls initView at once, so the
 * dialog's content must already be set when the constructor runs.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.Dialog;

public abstract class DialogViewController {
    protected Dialog dialog;
    public DialogViewController(Dialog dialog){
        this.dialog = dialog;
        initView();
    }

    protected abstract void initView();

    protected <ViewType> ViewType getView(int viewID){
        return (ViewType) dialog.findViewById(viewID);
    }
}

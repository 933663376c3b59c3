/*
 * Wraps a single ProgressDialog that cannot be cancelled. showProgress dismisses the dialog and
 * shows it again with a new title and message, so repeated calls update one dialog instead of
 * stacking several. Exceptions from showing or dismissing, such as when the window is gone, are
 * logged rather than thrown.
 */
package com.user.taxi.glad_driver.Tool;

import android.app.ProgressDialog;
import android.content.Context;

import timber.log.Timber;

public class ProgressDialogUtils {

    private ProgressDialog progressDialog;

    public ProgressDialogUtils(Context context){
        progressDialog=new ProgressDialog(context);
        // The user cannot close it with back or an outside tap, so hideProgress has to be called.
        progressDialog.setCancelable(false);
    }

    public void showProgress(String title,String msg){
        try{
            // Dismissing first lets a dialog that is already showing take the new text, and doing
            // so is harmless when nothing is showing.
            progressDialog.dismiss();
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }catch (Exception e){
            Timber.d("CrashExport:  "+e.getMessage());
        }
    }

    public void hideProgress(){
        try{
            progressDialog.dismiss();
        }catch (Exception e){
            Timber.d("CrashExport:  "+e.getMessage());
        }
    }

}

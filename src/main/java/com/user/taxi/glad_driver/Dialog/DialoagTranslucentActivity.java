/*
 * Translucent activity that exists only to host a non-cancelable system-message dialog and
 * finishes itself when that dialog is dismissed. onResume builds the dialog the first time; on
 * later resumes it re-shows the same dialog with different text. Dismissing it opens the
 * important-message page, unless ReLoginActivity reports that its alarm is shown, and then calls
 * finish. onDestroy detaches the dismiss listener before dismissing, so teardown does not
 * navigate.
 */
package com.user.taxi.glad_driver.Dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.user.taxi.glad_driver.Base.FundationActivity;
import com.user.taxi.glad_driver.Navigation.AppPageNavigationManager;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.ReLoginActivity;

import java.util.ArrayList;

import timber.log.Timber;

public class DialoagTranslucentActivity extends FundationActivity {

    private View view;
    private AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(dialog!=null) {
                // Without this, dismissing the dialog during destroy would run onDismiss, which
                // opens the message page and calls finish on an activity already being destroyed.
                dialog.setOnDismissListener(null);
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Null only on the first resume, or after onDestroy has cleared it.
        if(dialog==null) {
            Timber.i("=======>");
            LayoutInflater inflater = LayoutInflater.from(this);
            view=inflater.inflate(R.layout.dialog_system_message,null);
            TextView onLocation=(TextView)view.findViewById(R.id.onLocation);
            onLocation.setText("請到側選單查看最新消息");
            Button button = (Button)view.findViewById(R.id.next);
            button.setText("確定");
            button.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Timber.d("CrashExport:  " + e.getMessage());
                    }
                }
            });
            dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if(!ReLoginActivity.Companion.isAlarmShown()) {
                                AppPageNavigationManager.openImportantMessagePage(DialoagTranslucentActivity.this);
                            }
                            // The activity has no purpose once the dialog is gone, so it closes
                            // after every dismissal.
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();

            // setCancelable(false) already blocks the back key; this also blocks taps outside, so
            // only the button can dismiss the dialog.
            dialog.setCanceledOnTouchOutside(false);
        } else {
            TextView onLocation=(TextView)view.findViewById(R.id.onLocation);
            onLocation.setText("目前有最新消息");
            dialog.setView(view);
            try {
                dialog.show();
            } catch (Exception e) {
                Timber.d("CrashExport:  " + e.getMessage());
            }
        }
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        // The activity requests no runtime permissions.
        return new ArrayList<>();
    }
}

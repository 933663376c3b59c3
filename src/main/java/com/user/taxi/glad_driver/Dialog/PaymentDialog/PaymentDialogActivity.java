/*
 * An activity that exists only to show a payment-finished message. It plays a sound and shows a
 * non-cancelable dialog, and the activity finishes when that dialog is dismissed. onCreate reads
 * title and content from the launch extras, so the extras must be present. onResume plays the
 * sound on every resume. It builds the dialog on the first resume and shows it again on later
 * resumes.
 */
package com.user.taxi.glad_driver.Dialog.PaymentDialog;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.user.taxi.glad_driver.Base.FundationActivity;
import com.user.taxi.glad_driver.R;

import java.util.ArrayList;

import timber.log.Timber;

public class PaymentDialogActivity extends FundationActivity {

    private String title;
    private String content;
    private View view;
    private AlertDialog dialog;
    private Ringtone ringtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_dialog, true);
        Bundle bundle = getIntent().getExtras();
        // The extras bundle must exist, or getString throws before any UI is set.
        title = bundle.getString("title");
        content = bundle.getString("content");
        Timber.i("*******************");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Uri defaultSoundUri =
                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.pay_finish);
        try {
            // Any ringtone still playing from an earlier resume is stopped first, so the sounds
            // don't overlap. A failure to load or play is printed and does not stop the dialog
            // from showing.
            if (ringtone!=null){
                ringtone.stop();
                ringtone =null;
            }
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), defaultSoundUri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // On the first resume the dialog is built with "title:content". Later resumes reuse the
        // same view and dialog.
        if (dialog == null) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_system_message, null);
            ((TextView) view.findViewById(R.id.onLocation)).setText(title + ":" + content);
            ((Button) view.findViewById(R.id.next)).setText("確定");
            ((Button) view.findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        dialog.dismiss();
                    }catch (Exception e){
                        Timber.d("CrashExport:  " + e.getMessage());
                    }

                }
            });

            dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Dismissing the dialog is the only exit from this screen. The OK
                            // button dismisses it, and the dialog can't be cancelled by back or by
                            // an outside touch.
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
            dialog.setCanceledOnTouchOutside(false);
        } else {
            ((TextView) view.findViewById(R.id.onLocation)).setText("行動支付結帳完成");

            dialog.setView(view);
            try{
                dialog.show();
            }catch (Exception e){
                Timber.d("CrashExport:  " + e.getMessage());
            }
        }


    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

}

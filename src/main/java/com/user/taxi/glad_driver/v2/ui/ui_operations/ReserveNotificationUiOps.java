/*
 * Builds and runs the pop-up shown for an incoming reservation notification, along with its
 * ringtone, on an AppCompatActivity host. setUpDialogBaseView inflates the layout and caches its
 * text views; until it runs, every setter, listener method and showDialog finds null fields and
 * does nothing. showDialog turns the prepared view into a non-cancelable AlertDialog at most once,
 * and closeDialog dismisses and forgets it so a later showDialog builds a new one. Intent reads,
 * closing the page and opening ReserveCheckOrderInfoActivity go straight through the activity.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveCheckOrderInfoActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

import timber.log.Timber;

/**
 * 待接預約單 預約單推播 Dialog 的 Page 操作
 */
public class ReserveNotificationUiOps implements IReserveNotificationUiOps {

    /**
     * Inflated without a parent and handed to the dialog by showDialog; null until
     * setUpDialogBaseView runs.
     */
    private View view;
    private TextView txtTitle;
    private TextView txtLocation;
    private TextView txtTime;
    private TextView txtPassengerNote;
    /**
     * Set from showDialog until closeDialog clears it; while set, showDialog will not build
     * another dialog.
     */
    private AlertDialog dialog;
    /**
     * Holds the last ringtone started; each play method overwrites it with a new instance.
     */
    private Ringtone ringtone = null;

    private AppCompatActivity activity;

    public ReserveNotificationUiOps(AppCompatActivity activity){
        this.activity = activity;
    }

    @Override
    public void setUpDialogBaseView() {
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_notify_reserve, null);
        txtTitle = view.findViewById(R.id.alarm_title);
        txtLocation = view.findViewById(R.id.alarmOnLocation);
        txtTime = view.findViewById(R.id.alarmTime);
        txtPassengerNote = view.findViewById(R.id.passengerNoteContentTextView);
    }

    @Override
    public void setDialogTime(String timeText) {
        if( txtTime != null) {
            txtTime.setText(timeText);
        }
    }

    @Override
    public void setDialogTitle(String titleText) {
        if (txtTitle != null) {
            txtTitle.setText(titleText);
        }
    }

    @Override
    public void setDialogLocation(String locationText) {
        if (txtLocation != null) {
            txtLocation.setText(locationText);
        }
    }

    @Override
    public void setDialogNote(String noteText) {
        if (txtPassengerNote != null) {
            txtPassengerNote.setText(noteText);
        }
    }

    @Override
    public void setDialogConfirmListener(ButtonActionListener confirmListener) {
        if (view != null) {
            Button confirmBtn = view.findViewById(R.id.alarmConfirm);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmListener.onTrigger();
                }
            });
        }
    }

    @Override
    public void setDialogIgnoreListener(ButtonActionListener ignoreListener) {
        if (view != null) {
            Button ignoreBtn = view.findViewById(R.id.alarmIgnore);
            ignoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ignoreListener.onTrigger();
                }
            });
        }
    }

    @Override
    public void showDialog(ButtonActionListener closeListener) {
        // A call while a dialog already exists is ignored, and so is the closeListener it carries.
        if (dialog == null) {
            Timber.i("====無有資料");
            if (view != null) {
                dialog = new AlertDialog.Builder(activity)
                        .setView(view)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                closeListener.onTrigger();
                            }
                        })
                        .setCancelable(false)
                        .show();
                // Back cannot cancel it and outside taps cannot close it, so it closes only
                // through a dismiss call such as closeDialog.
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void closeDialog() {
        if (dialog != null) {
            // If dismiss throws, the exception is logged and dialog stays set, so a later
            // showDialog will not build a new dialog.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            } catch (Exception e) {
                Timber.d("CrashExport:  "+e.getMessage());
            }
        }
    }

    @Override
    public void changeDialogTimeColor(int color) {
        if (txtTime != null) {
            txtTime.setBackgroundColor(color);
        }
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public void navigationToReserveCheckOrderInfoPage(String ID,int callMethod) {
        //start 預約確認單明細的頁面
        Intent intent = new Intent(activity.getApplicationContext(), ReserveCheckOrderInfoActivity.class);
        // The target page receives task ReservationNotify, the call method as an int and the ID as
        // a string.
        intent.putExtra("task", "ReservationNotify");
        intent.putExtra("callMethod", callMethod);
        intent.putExtra("ID", ID);
        activity.startActivity(intent);
    }

    @Override
    public void setIntent(Intent intent) {
        activity.setIntent(intent);
    }

    @Override
    public String getStringExtra(String key) {
        return activity.getIntent().getStringExtra(key);
    }

    @Override
    public int getIntExtra(String key,int defaultValue) {
        return activity.getIntent().getIntExtra(key,defaultValue);
    }

    @Override
    public String getPackageName() {
        return activity.getPackageName();
    }

    @Override
    public boolean checkRingtoneIsUninitialized() {
        // True until either play method has run once; nothing in this class sets it back to null.
        return ringtone == null;
    }

    @Override
    public void playLineReservationNotificationRingtone() {
        // Builds an android.resource URI to a raw file in this package; the two play methods
        // differ only in which raw file they load.
        Uri noti = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.line_current);  //創建音源的統一資源識別符號
        ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), noti);  //獲取鈴聲 還是需要context
        ringtone.play();  //play

    }

    @Override
    public void playReservationNotificationRingtone() {
        Uri noti = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.current);//創建音源的統一資源識別符號
        ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), noti);  //獲取鈴聲 還是需要context
        ringtone.play();  //play
    }
}

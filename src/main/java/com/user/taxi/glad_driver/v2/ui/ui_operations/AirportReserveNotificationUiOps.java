/*
 * Builds and controls the reservation-notification dialog inside an AppCompatActivity.
 * setUpDialogBaseView must run first: it inflates the layout and caches the child views, and every
 * setter silently skips views that are still null. showDialog creates the dialog only while none
 * exists, and closeDialog dismisses it and clears the reference so it can be built again.
 * Dismissal, including one from closeDialog, calls the close listener given to showDialog. Intent
 * accessors read the Activity's current Intent, which setIntent can replace, and the ringtone
 * field records whether a sound has been started.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

public class AirportReserveNotificationUiOps implements IAirportReserveNotificationUiOps
{
    private AppCompatActivity activity;
    /**
     * Stays null until a play method runs, which is what checkRingtoneIsUninitialized reports;
     * each play call overwrites it with a new Ringtone.
     */
    private Ringtone ringtone = null;
    //顯示title UI
    private TextView txtTitle;
    //顯示上下車地點 UI
    private TextView txtLocation;
    private TextView txtOffLocation;
    private TextView txtOffLocationTitle;
    //顯示時間 UI
    private TextView txtTime;
    private TextView txtCars;
    private TextView txtCareTitle;
    //顯示乘客備註 UI
    private TextView txtPassengerNote;
    private TextView txtPassengerNoteTitle;
    //確認 UI
    private Button alarmConfirm;
    //略過 UI
    private Button alarmIgnore;
    /**
     * Non-null from a successful showDialog until closeDialog clears it; while it is set, further
     * showDialog calls are ignored.
     */
    private AlertDialog dialog;
    /**
     * Built by setUpDialogBaseView; without it, showDialog creates nothing.
     */
    private View view;

    public AirportReserveNotificationUiOps(AppCompatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void setUpDialogBaseView()
    {
        // Inflates with a null parent because the view is handed to the AlertDialog later. Calling
        // this again replaces the cached views, so setters already applied to the old view are
        // lost.
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_notify_reserve, null);
        txtTitle = view.findViewById(R.id.alarm_title);
        txtLocation = view.findViewById(R.id.alarmOnLocation);
        txtTime = view.findViewById(R.id.alarmTime);
        txtPassengerNoteTitle = view.findViewById(R.id.passengerNoteTitleTextView);
        txtPassengerNote = view.findViewById(R.id.passengerNoteContentTextView);
        txtCareTitle = view.findViewById(R.id.vehicle_count_title);
        txtCars = view.findViewById(R.id.vehicle_count_content);
        txtOffLocation = view.findViewById(R.id.alarmOffLocation);
        txtOffLocationTitle = view.findViewById(R.id.offTitle);
        alarmConfirm = view.findViewById(R.id.alarmConfirm);
        alarmIgnore = view.findViewById(R.id.alarmIgnore);
    }

    @Override
    public void setConfirmButtonTitle(String title)
    {
        // The null checks make calls made before setUpDialogBaseView no-ops instead of crashes;
        // every setter below follows this pattern.
        if (alarmConfirm != null)
        {
            alarmConfirm.setText(title);
        }
    }

    @Override
    public void setDialogTime(String time)
    {
        if (txtTime != null)
        {
            txtTime.setText(time);
        }
    }

    @Override
    public void setDialogTitle(String title)
    {
        if (txtTitle != null)
        {
            txtTitle.setText(title);
        }
    }

    @Override
    public void setDialogLocation(String location)
    {
        if (txtLocation != null)
        {
            //初始化上車地點
            txtLocation.setText(location);
        }
    }

    /**
     * Reveals the drop-off value and its title separately, so either one can exist in the layout
     * without the other.
     */
    @Override
    public void showDialogOffLocation()
    {
        if (txtOffLocation != null)
        {
            txtOffLocation.setVisibility(View.VISIBLE);
        }

        if (txtOffLocationTitle != null)
        {
            txtOffLocationTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDialogOffLocation(String offLocation)
    {
        if (txtOffLocation != null)
        {
            txtOffLocation.setText(offLocation);
        }
    }

    @Override
    public void showDialogCars()
    {
        if (txtCars != null)
        {
            txtCars.setVisibility(View.VISIBLE);
        }

        if (txtCareTitle != null)
        {
            txtCareTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDialogCarAmountAndOrder(String carAmount, String order)
    {
        if (txtCars != null)
        {
            // Example: carAmount "2 cars " (7 chars) is black over 0–7, then order "(A)" is
            // appended and colored with the "#FF3B30" span over 7–10. Both spans are
            // EXCLUSIVE_EXCLUSIVE, so text inserted at their edges is not colored.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(carAmount);
            builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int start = builder.length();
            builder.append(order);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B30")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtCars.setText(builder); //訂單部分以紅色顯示
        }
    }

    @Override
    public void hideDialogNote()
    {
        if (txtPassengerNote != null)
        {
            txtPassengerNote.setVisibility(View.GONE);
        }

        if (txtPassengerNoteTitle != null)
        {
            txtPassengerNoteTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDialogNote(String note)
    {
        if (txtPassengerNote != null)
        {
            txtPassengerNote.setText(note);
        }
    }

    @Override
    public void setDialogConfirmListener(ButtonActionListener listener)
    {
        if(alarmConfirm != null)
        {
            alarmConfirm.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onTrigger();
                }
            });
        }
    }

    @Override
    public void setDialogIgnoreListener(ButtonActionListener listener)
    {
        if(alarmIgnore != null)
        {
            alarmIgnore.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onTrigger();
                }
            });
        }
    }

    @Override
    public void showDialog(ButtonActionListener closeListener)
    {
        // Prevents stacking a second dialog while one is tracked; the log line marks that a new
        // dialog is being created.
        if (dialog == null)
        {
            Timber.i("====無有資料");
            if (view != null)
            {
                // setCancelable(false) blocks the back key, and setCanceledOnTouchOutside(false)
                // blocks outside taps, so the dialog closes only through code such as closeDialog.
                dialog = new AlertDialog.Builder(activity)
                        .setView(view)
                        .setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                // Fires on every dismissal, so a closeDialog call also triggers
                                // the caller's close callback.
                                closeListener.onTrigger();
                            }
                        })
                        .setCancelable(false).show();
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void closeDialog()
    {
        if (dialog != null)
        {
            try
            {
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                // The reference is cleared even when the dialog was no longer showing. If dismiss
                // throws, this line is skipped and the old dialog keeps blocking showDialog.
                dialog = null;
            }
            catch (Exception e)
            {
                // Errors during dismissal are only logged, so closeDialog never throws to its
                // caller.
                Timber.d("CrashExport:  " + e.getMessage());
            }
        }
    }

    @Override
    public void changeDialogTimeColor(int color)
    {
        if (txtTime != null)
        {
            txtTime.setBackgroundColor(color);
        }
    }

    @Override
    public void closePage()
    {
        activity.finish();
    }

    @Override
    public void navigationToReserveCheckOrderInfoPage(String reservationId, int callMethod)
    {
        // The Intent is built with the application context but started from the Activity, so it
        // opens in the Activity's task without extra flags.
        Context context = activity.getApplicationContext();
        Intent intent = new Intent(context, ReserveCheckOrderInfoActivity.class);
        intent.putExtra("task", "ReservationNotify");
        intent.putExtra("callMethod", callMethod);
        intent.putExtra("ID", reservationId);
        activity.startActivity(intent);
    }

    @Override
    public void setIntent(Intent intent)
    {
        // Replaces the Activity's Intent, so later getStringExtra and getIntExtra calls read the
        // new extras.
        this.activity.setIntent(intent);
    }

    @Override
    public String getStringExtra(String name)
    {
        return activity.getIntent().getStringExtra(name);
    }

    @Override
    public int getIntExtra(String name, int defaultValue)
    {
        return activity.getIntent().getIntExtra(name, defaultValue);
    }

    @Override
    public String getPackageName()
    {
        return activity.getPackageName();
    }

    @Override
    public boolean checkRingtoneIsUninitialized()
    {
        // True only before either play method has been called, whether or not a ringtone is still
        // sounding.
        return ringtone == null;
    }

    @Override
    public void playLineReservationNotificationRingtone()
    {
        Uri alert = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.line_current);
        ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), alert);
        ringtone.play();
    }

    @Override
    public void playReservationNotificationRingtone()
    {
        Uri alert = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.current);
        ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), alert);
        ringtone.play();
    }
}

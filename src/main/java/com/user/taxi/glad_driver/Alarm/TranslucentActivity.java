/*
 * Shows a non-cancellable reminder dialog for the reservation carried as JSON in the launching
 * intent's "Data" extra, as sent by AlarmReceiver. onCreate wakes the screen, flags that the
 * reservation count needs a refresh and asks DesignatedReservationAlarmHandler to drop out-of-time
 * alarms. onResume decodes the reservation, plays the sound and writes a receive record once per
 * intent, builds the dialog on first use and fills in its text. Closing the dialog with its button
 * records the click, may broadcast ReservationTimeOut, finishes the activity and may call the
 * driver-reply API.
 */
package com.user.taxi.glad_driver.Alarm;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.BroadcastManager;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class TranslucentActivity extends Hilt_TranslucentActivity {
    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    /**
     * Built in onCreate from injected values rather than injected itself.
     */
    private ReservationApiService reservationApiService;
    @Inject
    public SaveFunctionsInApp saveFunctionsInApp;
    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    public DesignatedReservationAlarmHandler designatedReservationAlarmHandler;

    private Gson gson = new Gson();
    private ReserveDataClass reserveData;
    private DateOperateUtils dateOperateUtils;
    private AlertDialog dialog;
    private View view;
    /**
     * Stays null if getRingtone returned null or play threw, so the next resume tries the sound
     * and the record again.
     */
    private Ringtone ringtone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hilt injects the @Inject fields during super.onCreate, so saveFunctionsInApp and the
        // other injected fields may only be used after this call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent, true);
        triggerWakeScreen();
        saveFunctionsInApp.putIsNeedUpdateReservationAmount(true);

        dateOperateUtils = new DateOperateUtils();
        reservationApiService = new ReservationApiService(saveDriverInfoInApp, tokenExpiredHandler);
        designatedReservationAlarmHandler.removeDesignatedReservationAlarmWhenOutTime();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads Data from the latest intent, and the dismiss handler uses that
        // reservation. The dialog text is refreshed and the new alarm is played and recorded.
        setIntent(intent);
        if (ringtone != null) ringtone.stop();
        ringtone = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        reserveData = gson.fromJson(getIntent().getStringExtra("Data"), ReserveDataClass.class);
        // The sound and the receive record happen once per alarm intent, not on every resume.
        if (ringtone == null) {
            try {
                // The sound is the app's own raw resource, addressed through an android.resource
                // URI.
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.haveorder);
                ringtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
                ringtone.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The record is written even when playback failed, because it sits outside the try.
            saveDriverRecordUtils.saveReceiveBehavior("注意,稍後有預約單(顯示+語音)- " + "預約單號:" + reserveData.getReservationId() + " , 預約時間:"
                    + ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(reserveData.getReservationTime()) + ", 上車地點:" + reserveData.getOnLocation());
        }

        try {
            String reserveTime = reserveData.getReservationTime();
            dateOperateUtils.belongCalendar(
                    new Date(), dateOperateUtils.checkReservationAcknowledging(reserveTime, -20),
                    dateOperateUtils.checkReservationAcknowledging(reserveTime, 0));
            Date reserveTimeDate = dateOperateUtils.parseStringToDate(reserveTime);
            dateOperateUtils.getWeek(reserveTimeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The dialog is built once per activity. Later resumes only refresh the three text fields
        // below, which is why view is kept in a field.
        if (dialog == null) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_reserve_alarm, null);
            Button btnConfirm = view.findViewById(R.id.alarmConfirm);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Dismissing fires the OnDismissListener below, which does the actual
                        // work.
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
                        public void onDismiss(DialogInterface dialog) {
                            try {
                                saveDriverRecordUtils.saveClickBehavior("點選預約單提醒(確認)");
                                String reserveTime = reserveData.getReservationTime();
                                // inRange uses offsets -20 and 0 and inOneRange uses -70 and 0
                                // around the reservation time. Both are checked against the time
                                // of the tap, not the time the alarm fired.
                                Boolean inRange = dateOperateUtils.belongCalendar(
                                        new Date(), dateOperateUtils.checkReservationAcknowledging(reserveTime, -20),
                                        dateOperateUtils.checkReservationAcknowledging(reserveTime, 0));
                                Boolean inOneRange = dateOperateUtils.belongCalendar(
                                        new Date(), dateOperateUtils.checkReservationAcknowledging(reserveTime, -70),
                                        dateOperateUtils.checkReservationAcknowledging(reserveTime, 0));

                                if (inRange) {
                                    HashMap<String, String> order = new HashMap<>();
                                    // The broadcast carries only a fixed message entry, not
                                    // reservation data.
                                    order.put("message", "message");
                                    BroadcastManager.getInstance(TranslucentActivity.this).
                                            sendBroadcast(BroadcastParameter.ReservationTimeOut, order);
                                }
                                // finish only requests the close, so the reply call below still
                                // runs.
                                finish();

                                if (inOneRange)
                                    reservationApiService.triggerDriverReply(reserveData.getReservationId());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setCancelable(false)
                    .show();

            // Together with setCancelable(false), this leaves the confirm button as the user's way
            // to close the dialog, so the dismiss logic follows a tap.
            this.dialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) view.findViewById(R.id.alarmTime)).setText(
                ReserveTimeConverter.INSTANCE.convertReserveTimeToNotify(reserveData.getReservationTime()));
        ((TextView) view.findViewById(R.id.alarmOnLocation)).setText(reserveData.getOnLocation());
        ((TextView) view.findViewById(R.id.alarmNote)).setText(reserveData.getPassengerNote());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (dialog != null) {
                // The listener is cleared first so that this dismiss does not record a click,
                // finish again or call the reply API while the activity is being destroyed.
                dialog.setOnDismissListener(null);
                if(dialog.isShowing()) dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        // Returns an empty list, so this screen lists no permissions.
        return new ArrayList<>();
    }
}

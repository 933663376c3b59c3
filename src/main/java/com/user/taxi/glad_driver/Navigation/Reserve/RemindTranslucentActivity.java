/*
 * Shows a non-cancelable dialog announcing a matched reservation, using the time, location, id and
 * METHOD extras of the current intent. Each onResume plays a sound and writes a receive record,
 * choosing the wording by checkIsLineOrder on METHOD. It colours the time field by how many days
 * away the reservation is and fills the dialog texts. The dialog view is inflated once in
 * onCreate, and the dialog itself is built on the first resume and re-shown later. Dismissing it
 * records the click and lets the presenter choose, through navigatorView, between closing this
 * screen and opening the assigned reserve list.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.Presenter.Navigation.IRemindReservationAppliedNavigatorPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.RemindReservationAppliedNavigatorPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.Navigation.RemindReservationAppliedNavigatorView;
import com.user.taxi.glad_driver.ViewModel.ReserveParamsConverter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

/**
 * With Hilt, FundationActivity is the real superclass, and the injected fields below are set
 * during super.onCreate, so they can be used right after that call.
 */
@AndroidEntryPoint(FundationActivity.class)
public class RemindTranslucentActivity extends Hilt_RemindTranslucentActivity {


    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    public DriverTakingPassengerTagManager driverTakingPassengerTagManager;
    private IRemindReservationAppliedNavigatorPresenter navigatorPresenter;
    private DateOperateUtils dateOperateUtils;
    private Ringtone ringtone = null;
    private View view;
    private TextView txtLocation, txtTime;
    private AlertDialog dialog;
    /**
     * Callbacks the presenter calls from exitBasedOnRideState. The list type is a static value and
     * must be set before ReserveListActivity starts; this screen is not finished on that path.
     */
    private RemindReservationAppliedNavigatorView navigatorView = new RemindReservationAppliedNavigatorView() {
        @Override
        public void closePage() {
            RemindTranslucentActivity.this.finish();
        }

        @Override
        public void navigationToAssignedReserveList() {
            ReserveListActivity.setReserveListType(0);
            Intent intent = new Intent(RemindTranslucentActivity.this, ReserveListActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent, true);
        triggerWakeScreen();
        // Must follow super.onCreate, because the presenter is built with the injected tag
        // manager.
        setPresenter();
        dateOperateUtils = new DateOperateUtils();

        // Inflated once with no parent; the same view and its text views are reused as the dialog
        // content on every resume.
        view = LayoutInflater.from(this).inflate(R.layout.dialog_remind_reserve, null);
        txtLocation = view.findViewById(R.id.alarmOnLocation);
        txtTime = view.findViewById(R.id.alarmTime);

    }

    private void setPresenter(){
        navigatorPresenter = new RemindReservationAppliedNavigatorPresenter(driverTakingPassengerTagManager);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // The dismiss listener is cleared first, so dismissing here neither writes the click
            // record nor asks the presenter to exit.
            if (dialog != null) {
                dialog.setOnDismissListener(null);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }catch (Exception e){
            Timber.d("CrashExport:  "+e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, the next onResume would read the old reservation's extras through
        // getIntent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();

        //報讀
        try {
            Uri notification;
            // A missing METHOD extra reads as -1 before the line-order check.
            if (ReserveParamsConverter.INSTANCE.checkIsLineOrder(getIntent().getIntExtra("METHOD" , -1))) {
                 notification = Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.line_apply_success);
            } else {
                 notification = Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.applysuccess);
            }
            // Stops the sound from an earlier resume so two sounds never overlap.
            if (ringtone != null) {
                ringtone.stop();
                ringtone = null;
            }
            // If getRingtone returns null or play fails, the catch below absorbs it, and the
            // dialog is still built.
            ringtone = RingtoneManager.getRingtone(this.getApplicationContext(), notification);
            ringtone.play();
        }catch (Exception e){
            e.printStackTrace();
        }


        //設定狀態，弱化紅、綠、灰色
        try {
            String time = intent.getStringExtra("TIME");
            // A ParseException here skips the colour, the record and the time text, but the title,
            // location and dialog below still run.
            checkTorrmowOrAcquired(dateOperateUtils.parseStringToDate(time));

            if (ReserveParamsConverter.INSTANCE.checkIsLineOrder(intent.getIntExtra("METHOD", -1))) {
                saveDriverRecordUtils.saveReceiveBehavior("Line預約應徵成功(顯示+語音)(2遍) , Line乘客選擇司機- 預約單號:"+getIntent().getStringExtra("ID") + ",預約時間:" + ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(intent.getStringExtra("TIME")) + ", 上車地點:" + intent.getStringExtra("LOCATION"));
            }
            else {
                saveDriverRecordUtils.saveReceiveBehavior("應徵成功(顯示+語音)(2遍)- 預約單號:"+getIntent().getStringExtra("ID") + ",預約時間:" + ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(intent.getStringExtra("TIME")) + ", 上車地點:" + intent.getStringExtra("LOCATION"));
            }


            txtTime.setText(ReserveTimeConverter.INSTANCE.convertReserveTimeToNotify(intent.getStringExtra("TIME")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (ReserveParamsConverter.INSTANCE.checkIsLineOrder(intent.getIntExtra("METHOD", -1))) {
            ((TextView) view.findViewById(R.id.alarm_title)).setText("Line預約應徵成功");
        }
        else {
            ((TextView) view.findViewById(R.id.alarm_title)).setText("預約單已配對");
        }


        txtLocation.setText(intent.getStringExtra("LOCATION"));
        ((Button) view.findViewById(R.id.alarmConfirm)).setText("確定");
        ((Button) view.findViewById(R.id.alarmIgnore)).setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.alarmConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
        // The listener is attached once, when the dialog is built; later resumes only re-show a
        // hidden dialog. The sound and record above still run on every resume.
        if (dialog == null) {
            Timber.i("=======>");
            dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Runs on every dismiss, including the confirm button; onDestroy
                            // clears it before dismissing.
                            saveDriverRecordUtils.saveClickBehavior("點選預約配對提醒(確定)");
                            navigatorPresenter.exitBasedOnRideState(navigatorView);
                        }
                    })
                    .setCancelable(false)
                    .show();

            // setCancelable(false) already blocks the back key; this also stops taps outside the
            // dialog from closing it.
            dialog.setCanceledOnTouchOutside(false);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }


    }


    /**
     * h becomes the milliseconds left until midnight and gap is the reservation time minus now.
     * Example: at 22:00:00, h = 86,400,000 − 79,200,000 = 7,200,000. A 23:30 reservation gives gap
     * 5,400,000, which is under h, so it counts as today. 10:00 next day gives 43,200,000, which
     * is under h + 86,400,000, so it counts as tomorrow. A past time gives a negative gap and also
     * counts as today.
     */
    private void checkTorrmowOrAcquired(Date time) {
        long timeLong = time.getTime(); //用时间跟现在的时间比较。
        Calendar calendar = Calendar.getInstance();
        // Whole seconds since midnight; the milliseconds of the current second are ignored here
        // but are counted in gap.
        long h =calendar.get(java.util.Calendar.HOUR_OF_DAY)*3600+ calendar.get(java.util.Calendar.MINUTE)*60+ calendar.get(java.util.Calendar.SECOND);
        //距離今天結束的毫秒數
        h = 3600*24*1000 - h*1000;
        long gap = timeLong - calendar.getTimeInMillis();
        if(   gap < h ){
            //今天
            txtTime.setBackgroundColor(Color.parseColor("#ffcabf"));
            Timber.i("今天");
        }else if(  gap <h+3600*24*1000  ){
            //明天，价值24小时
            txtTime.setBackgroundColor(Color.parseColor("#ddffd6"));
            Timber.i("明天");
        }else if(  gap <h+3600*24*1000  +3600*24*1000 ){
            //后天，价值48小时
            Timber.i("後天");
            txtTime.setBackgroundColor(Color.parseColor("#cccccc"));
        }
        else{
            // Three or more days ahead: the background is not changed, so any earlier colour
            // stays.
            Timber.i("========");
        }
    }




    /**
     * An empty list: this screen asks FundationActivity for no permissions.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }
}

/*
 * Shows a translucent, screen-waking alert when the fleet designates a reservation to the driver.
 * onCreate builds the navigator presenter and inflates the dialog layout. Each onResume reads
 * TIME, ID and LOCATION from the current intent, colours the time by day, plays a fixed sound once
 * with a receipt record, and shows a dialog that cannot be cancelled. Confirming lets the
 * presenter pick between closing and opening the reserve list, removes the designated-reservation
 * alarm for the order ID, then dismisses; the dismiss listener records the click and finishes the
 * activity.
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
import com.user.taxi.glad_driver.Presenter.Navigation.IReservationDesignedNavigatorPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationDesignedNavigatorPresenter;
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.Navigation.ReservationDesignedNavigatorView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class DesignationTranslucentActivity extends Hilt_DesignationTranslucentActivity {

    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;

    /**
     * Used on confirm to drop the alarm kept for the order ID in the current intent.
     */
    @Inject
    public DesignatedReservationAlarmHandler designatedReservationAlarmHandler;

    @Inject
    public DriverTakingPassengerTagManager driverTakingPassengerTagManager;

    /**
     * Inflated once in onCreate; each onResume rewrites texts and the confirm listener on this
     * same view.
     */
    private View view;

    /**
     * Non-null after the first play, which limits the sound and receipt record to the first
     * onResume of this instance.
     */
    private Ringtone ringtone = null;

    private DateOperateUtils dateOperateUtils;

    /**
     * Built on the first onResume only; later resumes just refresh the shared view.
     */
    private AlertDialog dialog;

    private TextView txtLocation, txtTime;

    private IReservationDesignedNavigatorPresenter navigatorPresenter;

    /**
     * Callbacks chosen by the presenter: finish this page, or set list type 0 and open
     * ReserveListActivity.
     */
    private ReservationDesignedNavigatorView navigatorView = new ReservationDesignedNavigatorView() {
        @Override
        public void closePage() {
            DesignationTranslucentActivity.this.finish();
        }

        @Override
        public void navigationToAssignedReserveList() {
            ReserveListActivity.setReserveListType(0);
            Intent intent  = new Intent(DesignationTranslucentActivity.this, ReserveListActivity.class);
            DesignationTranslucentActivity.this.startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置可以实体按键唤醒
        setContentView(R.layout.activity_translucent, true);

        //唤醒锁屏
        triggerWakeScreen();

        // Placed after super.onCreate, where Hilt injects driverTakingPassengerTagManager, which
        // the presenter needs.
        setPresenter();
        dateOperateUtils = new DateOperateUtils();
        view = LayoutInflater.from(this).inflate(R.layout.dialog_designation_reserve, null);
        txtLocation = view.findViewById(R.id.alarmOnLocation);
        txtTime = view.findViewById(R.id.alarmTime);

    }

    private void setPresenter(){
        this.navigatorPresenter = new ReservationDesignedNavigatorPresenter(this.driverTakingPassengerTagManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    // The listener is cleared first, so dismissing here during destruction neither
                    // logs a confirm click nor calls finish again.
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                }
                dialog = null;
            }
        }catch (Exception e){
            Timber.d("CrashExport:  " +  e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the next onResume and the confirm click read the newest ID, TIME and LOCATION
        // through getIntent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        // A ParseException skips the day colour and the time text, while the rest of onResume
        // still runs.
        try {

            String time = intent.getStringExtra("TIME");
            Date date = dateOperateUtils.parseStringToDate(time);
            checkTorrmowOrAcquired(date);

            txtTime.setText(ReserveTimeConverter.INSTANCE.convertReserveTimeToNotify(intent.getStringExtra("TIME")));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Any exception from loading or playing the sound is only printed, so the record may be
        // skipped but the dialog still shows.
        try {
            //有声音
            Uri uri = Uri.parse( "android.resource://" + getPackageName() + "/" + R.raw.designsation);
            //系统的多媒体管理对象
            if (ringtone == null) {
                ringtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
                //播放声音
                ringtone.play();

                this.saveDriverRecordUtils.saveReceiveBehavior("車隊指定預約單(顯示+語音)- " +
                        "預約單號:" + getIntent().getStringExtra("ID") + "," +
                        "預約時間:" +  ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(intent.getStringExtra("TIME"))
                        + ", 上車地點:" + intent.getStringExtra("LOCATION"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtLocation.setText(intent.getStringExtra("LOCATION"));
        ((TextView) view.findViewById(R.id.alarm_title)).setText("車隊指定預約單提醒");
        ((Button) view.findViewById(R.id.alarmConfirm)).setText("確定");
        ((Button) view.findViewById(R.id.alarmIgnore)).setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.alarmConfirm)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The order matters: the presenter navigates first, then the alarm for the current
                // ID is removed, and dismiss last fires the record-and-finish listener.
                navigatorPresenter.exitBasedOnRideState(navigatorView);

                designatedReservationAlarmHandler.removeDesignatedReservationAlarmWhenOrderConfirmed(getIntent().getStringExtra("ID"));

                dialog.dismiss();
            }
        });

        if (dialog == null) {
            // This listener is what ends the activity once the confirm button dismisses the
            // dialog.
            dialog = new AlertDialog.Builder(this).setView(view).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    saveDriverRecordUtils.saveClickBehavior("點選指定預約單(確認)");

                    finish(); //结束当前activity
                }
            }).setCancelable(false).show();
            // Together with setCancelable(false), outside touches and back presses leave the
            // dialog open.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Colours the time by calendar day. At 08:30:00, total = 86,400,000 − 30,600,000 = 55,800,000.
     * An order 40 hours away, 144,000,000 ms, is past total + one day (142,200,000) but below
     * total + two days (228,600,000), so it gets the grey day-after-tomorrow colour.
     */
    private void checkTorrmowOrAcquired(Date date){
        long orderTime =  date.getTime();

        Calendar c = Calendar.getInstance();
        //取出當前小時
        int hour = c.get(Calendar.HOUR_OF_DAY); //获取当前小时数(0-23)
        //取出當前分鐘
        int minute = c.get(Calendar.MINUTE); //获取当前分钟数(0-59)
        //取出當前秒鐘
        int second = c.get(Calendar.SECOND); //获取当前秒数(0-59)

        // 距離今天結束剩餘的ms
        long total = 1000*60*60*24 - ((hour*3600) + (minute*60) + second)*1000;
        // Past order times give a negative interval, which lands in the today branch.
        long intervalTime = orderTime - c.getTimeInMillis();

        if(intervalTime < total){
            txtTime.setBackgroundColor(Color.parseColor("#ffcabf"));
            Timber.i("今天");
        }else if(intervalTime < (total + 1000*60*60*24)){
            txtTime.setBackgroundColor(Color.parseColor("#ddffd6"));
            Timber.i("明天");
        }else if( intervalTime < (total + 1000*60*60*24*2) ){
            Timber.i("後天");
            txtTime.setBackgroundColor(Color.parseColor("#cccccc"));
        }else {
            // Three or more days away: the background is left unchanged.
            Timber.i("========");
        }
    }

    /**
     * Builds a new empty list on every call, so this activity names no permissions to request.
     */
    @Override
    public ArrayList<String> getRequestPermissionList(){
        ArrayList<String> requestPermissions = new ArrayList<>();
        return requestPermissions;
    }
}

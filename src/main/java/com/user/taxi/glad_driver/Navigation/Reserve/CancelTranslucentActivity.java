/*
 * Abstract translucent, screen-waking alert for a cancelled reservation; a subclass supplies the
 * sound resource and the cancel-type prefix for titles and records. onCreate builds the presenter
 * and inflates the dialog layout. Each onResume reads TIME, ID and LOCATION from the current
 * intent, colours the time by day, plays the sound once, and shows a dialog that cannot be
 * cancelled. Dismissing the dialog records the click and lets the presenter either close the page
 * or open the assigned reserve list.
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
import com.user.taxi.glad_driver.Presenter.Navigation.IReservationCancelledRemindNavigatorPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationCancelledRemindNavigatorPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.Navigation.ReservationCancelledRemindNavigatorView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public abstract class CancelTranslucentActivity extends Hilt_CancelTranslucentActivity {

    @Inject
    public DriverTakingPassengerTagManager driverTakingPassengerTagManager;

    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;

    /**
     * The dialog layout is inflated once in onCreate, and every onResume rewrites its texts and
     * click listener on this same view.
     */
    private View view;

    /**
     * Stays non-null after the first play, so the sound and the receipt record happen only on the
     * first onResume of this instance.
     */
    private Ringtone ringtone = null;

    private DateOperateUtils dateOperateUtils;

    private AlertDialog dialog;

    private TextView txtLocation, txtTime;

    private IReservationCancelledRemindNavigatorPresenter navigatorPresenter;

    /**
     * Callbacks the presenter chooses between in exitBasedOnRideState: finish this page, or open
     * the reserve list.
     */
    private ReservationCancelledRemindNavigatorView navigatorView = new ReservationCancelledRemindNavigatorView() {
        @Override
        public void closePage() {
            CancelTranslucentActivity.this.finish();
        }

        @Override
        public void navigationToAssignedReserveList() {
            // The static list type is set before the start, so ReserveListActivity opens with type
            // 0.
            ReserveListActivity.setReserveListType(0);
            Intent intent  = new Intent(CancelTranslucentActivity.this, ReserveListActivity.class);
            CancelTranslucentActivity.this.startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置可以实体按键唤醒
        setContentView(R.layout.activity_translucent, true);

        // Must come after super.onCreate, where Hilt injects driverTakingPassengerTagManager;
        // called earlier, the presenter would receive null.
        setPresenter();

        //唤醒锁屏
        triggerWakeScreen();

        dateOperateUtils = new DateOperateUtils();
        view = LayoutInflater.from(CancelTranslucentActivity.this).inflate(R.layout.dialog_cancel_reserve, null);
        txtLocation = view.findViewById(R.id.alarmOnLocation);
        txtTime = view.findViewById(R.id.alarmTime);
    }

    private void setPresenter(){
        this.navigatorPresenter = new ReservationCancelledRemindNavigatorPresenter(this.driverTakingPassengerTagManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // The dismiss listener is removed first, so closing the dialog during destruction does
            // not log a click or run navigation; any exception is only logged.
            if (dialog != null) {
                if (dialog.isShowing()) {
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
        // Stores the new intent for onResume to read. The ringtone and dialog already exist, so
        // only the texts change, with no new sound or record.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();

        try {
            // A ParseException skips the colour and the time text, while the rest of onResume
            // still runs.
            String time = intent.getStringExtra("TIME");
            Date date = dateOperateUtils.parseStringToDate(time);
            checkTorrmowOrAcquired(date);
            txtTime.setText(ReserveTimeConverter.INSTANCE.convertReserveTimeToNotify(intent.getStringExtra("TIME")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (ringtone == null) {
            //有声音
            Uri uri = Uri.parse( "android.resource://" + getPackageName() + "/" + getRingTonePath() );
            //系统的多媒体管理对象
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
            //播放声音
            ringtone.play();

            saveDriverRecordUtils.saveReceiveBehavior(getCancelType() + "取消預約(顯示+語音)" + " - "
                    + "預約單號:" + intent.getStringExtra("ID") + "," +
                    "預約時間:" +  ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(intent.getStringExtra("TIME"))
                    + ", 上車地點:" + intent.getStringExtra("LOCATION"));
        }

        ((TextView) view.findViewById(R.id.alarm_title)).setText(getCancelType() + "取消預約訂單");
        txtLocation.setText(intent.getStringExtra("LOCATION"));
        ((Button) view.findViewById(R.id.alarmConfirm)).setText("確定");
        ((Button) view.findViewById(R.id.alarmIgnore)).setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.alarmConfirm)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing fires the listener set below, which records the click and passes
                // navigation to the presenter.
                dialog.dismiss();
            }
        });
        if (dialog == null) {
            // Not cancelable and not closed by outside touches, so it is closed through the
            // confirm button.
            dialog = new AlertDialog.Builder(CancelTranslucentActivity.this).setView(view).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    saveDriverRecordUtils.saveClickBehavior("點擊確定(" +
                            getCancelType() +"取消通知)");

                    navigatorPresenter.exitBasedOnRideState(navigatorView);
                }
            }).setCancelable(false).show();
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Colours the time by calendar day. total is the milliseconds left today; at 22:00:00 it is
     * 86,400,000 − 79,200,000 = 7,200,000. An order at 01:00 tomorrow is 10,800,000 away: that is
     * not below total but is below total + one day, so it gets the tomorrow colour. A past order
     * gives a negative interval and falls into the today branch.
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
            // Three or more calendar days away: the background is left as it was.
            Timber.i("========");
        }
    }

    @Override
    public ArrayList<String> getRequestPermissionList(){
        ArrayList<String> requestPermissions = new ArrayList<>();
        return requestPermissions;
    }

    /**
     * Subclass hooks: the raw resource id of the alert sound, and the cancel-type prefix put into
     * the title and both record strings.
     */
    abstract int getRingTonePath();
    abstract String getCancelType();
}

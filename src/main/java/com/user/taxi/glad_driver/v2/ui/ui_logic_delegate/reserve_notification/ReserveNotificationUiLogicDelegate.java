/*
 * Drives a reservation notification dialog for regular and Line orders, reading reservation data
 * from intent extras through the UI operations object and pushing text, colors, ringtone and
 * button listeners back through it. onCreate checks the driver's suspension flag and creates the
 * date helper that onResume relies on, so onCreate must run first. onResume parses the reservation
 * time, fills and colors the dialog, and, when the ringtone check allows it, picks the ringtone,
 * record text and title from the METHOD extra. It then wires the confirm and ignore buttons and
 * shows the dialog, reading the suspension flag again when confirm is tapped.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_notification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.View.ReLoginActivity;
import com.user.taxi.glad_driver.ViewModel.ReserveParamsConverter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_notification.ReserveNotificationViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReserveNotificationUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public class ReserveNotificationUiLogicDelegate implements IReserveNotificationUiLogicDelegate {

    /**
     * UI side that this delegate reads extras from and writes dialog state to; it is set once in
     * the constructor.
     */
    private IReserveNotificationUiOps uiOps;
    /**
     * Supplies the driver info holding the suspension flag and the recorder used for behavior
     * logs.
     */
    private ReserveNotificationViewEnv env;
    /**
     * Created in onCreate rather than the constructor, so onResume dereferences it and depends on
     * onCreate having run.
     */
    private DateOperateUtils dateOperateUtils;

    public ReserveNotificationUiLogicDelegate(IReserveNotificationUiOps uiOps, ReserveNotificationViewEnv env){
        this.uiOps = uiOps;
        this.env = env;
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle bundle){
        // Closing the page here does not end onCreate, so the date helper and the dialog base view
        // are still set up for a suspended driver.
        checkIsSuspend();
        dateOperateUtils = new DateOperateUtils();
        Timber.i("=====Trans onCreate");
        uiOps.setUpDialogBaseView();
    }

    private void checkIsSuspend(){
        if (env.getSaveDriverInfoInApp().getRestraining()) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("目前為停權狀態，停止預約單通知頁");
            Timber.d("Record 目前為停權狀態，停止預約單通知頁");
            setOutLineStatus();
        }
    }

    private void setOutLineStatus() {
        uiOps.closePage();
    };

    @Override
    public void onNewIntent(Intent intent){
        uiOps.setIntent(intent);
    }

    @Override
    public void onDestroy(){
        uiOps.closeDialog();
    }

    @Override
    public void onResume(){
        Date date;
        Boolean res;

        try {
            // If TIME cannot be parsed, the ParseException skips the coloring, time, note and the
            // early return, so execution falls through and the dialog is still shown.
            date = dateOperateUtils.parseStringToDate(uiOps.getStringExtra("TIME"));

            checkTorrmowOrAcquired(date);
            res = dateOperateUtils.notCurrentDate(new Date(),date);
            uiOps.setDialogTime(ReserveTimeConverter.INSTANCE.convertReserveTimeToNotify(uiOps.getStringExtra("TIME")));

            // An empty passenger note is replaced by a fixed placeholder so the field is never
            // blank.
            uiOps.setDialogNote(uiOps.getStringExtra("PASSENGER_NOTE").equals("") ? "無" : uiOps.getStringExtra("PASSENGER_NOTE"));


            // Reservations not on the current date skip the ringtone and dialog setup below
            if (res) {
                return;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        try {
            // The ringtone, the receive record and the title are all gated on this check; any
            // exception here is caught so the location and buttons below are still set.
            if (uiOps.checkRingtoneIsUninitialized()) {
                // METHOD falls back to -1 when missing; this test picks the Line ringtone over the
                // regular one.
                if (ReserveParamsConverter.INSTANCE.checkIsLineOrder(uiOps.getIntExtra("METHOD", -1))) {
                    uiOps.playLineReservationNotificationRingtone();
                } else {
                    uiOps.playReservationNotificationRingtone();
                }

                // The same METHOD test is repeated to choose the record text and the title, so
                // both always match the ringtone chosen above.
                if (ReserveParamsConverter.INSTANCE.checkIsLineOrder(uiOps.getIntExtra("METHOD", -1))) {
                    env.getSaveDriverRecordUtils().saveReceiveBehavior("現在有Line預約單(顯示+語音) - 預約單號:" + uiOps.getStringExtra("ID") + ", 預約時間:" + ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(uiOps.getStringExtra("TIME")) + ", 上車地點:" + uiOps.getStringExtra("LOCATION"));
                    uiOps.setDialogTitle("Line 預約單通知");
                } else {
                    env.getSaveDriverRecordUtils().saveReceiveBehavior("現在有預約單 (顯示+語音) - 預約單號:" + uiOps.getStringExtra("ID") + ", 預約時間:" + ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(uiOps.getStringExtra("TIME")) + ", 上車地點:" + uiOps.getStringExtra("LOCATION"));
                    uiOps.setDialogTitle("預約單通知");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        Timber.i("====:" + uiOps.getStringExtra("ID"));
        Timber.i("====:" + uiOps.getStringExtra("LOCATION"));
        uiOps.setDialogLocation( uiOps.getStringExtra("LOCATION"));

        uiOps.setDialogConfirmListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The flag is read again at tap time, so a suspension that arrives after the
                // dialog appeared still blocks entering the order and only closes the page.
                if (env.getSaveDriverInfoInApp().getRestraining()) {
                    env.getSaveDriverRecordUtils().saveDebugBehavior("目前為停權狀態，無法進入預約單搶單");
                    Timber.d("Record 目前為停權狀態，無法進入預約單搶單");
                    setOutLineStatus();
                } else {
                    Timber.i("====dialog:"+ uiOps.getStringExtra("ID"));
                    // While the re-login alarm is shown, navigation is skipped but the dialog and
                    // page are still closed.
                    if(!ReLoginActivity.Companion.isAlarmShown()) {
                        uiOps.navigationToReserveCheckOrderInfoPage(uiOps.getStringExtra("ID"), uiOps.getIntExtra("METHOD", -1));
                    }
                    uiOps.closeDialog();
                    uiOps.closePage();
                }
            }
        });

        uiOps.setDialogIgnoreListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                uiOps.closeDialog();
                uiOps.closePage();
            }
        });

        // The listener handed to showDialog only closes the page.
        uiOps.showDialog(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                uiOps.closePage();
            }
        });
    }

    // Colors the dialog time depending on whether the reservation is today, tomorrow or the day after
    private void checkTorrmowOrAcquired(Date date) {
        long dataDateTime = date.getTime();
        Calendar cal = Calendar.getInstance();
        // Milliseconds until the next local midnight. For example, at 14:30:00 it is
        // 86,400,000 - (14*3600 + 30*60)*1000 = 34,200,000.
        long nowTime = 86400000L - (cal.get(Calendar.HOUR_OF_DAY) * 60 * 60
                + cal.get(Calendar.MINUTE) * 60
                + cal.get(Calendar.SECOND)) * 1000;
        // Milliseconds from now until the reservation; a past reservation gives a negative value
        // and so lands in the first branch.
        long afterTime = dataDateTime - cal.getTimeInMillis();

        // At 14:30 (nowTime 34,200,000), a reservation at 20:00 today gives 19,800,000, the first
        // color; one at 10:00 tomorrow gives 70,200,000, below 120,600,000, the second color.
        if (afterTime < nowTime) {
            uiOps.changeDialogTimeColor( Color.parseColor("#ffcabf"));
            Timber.i("今天");
        } else if (afterTime < (long) (nowTime + 86400000)) {
            uiOps.changeDialogTimeColor( Color.parseColor("#ddffd6"));
            Timber.i("明天");

        }else if( afterTime < (long) (nowTime+86400000*2)  ){
            Timber.i("後天");
            uiOps.changeDialogTimeColor( Color.parseColor("#cccccc"));
        } else {
            Timber.i("========");
        }
    }

}

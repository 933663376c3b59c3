/*
 * Drives the UI of the reservation order info page over a plain Activity. It binds the order
 * fields and the page title and wires the route-plan button to a listener supplied by the caller.
 * On request it opens map routes or the reservation list page. It also keeps one Ringtone for the
 * grab-success sound, stopping any earlier one before starting the next. Token expiry goes to the
 * injected IResponseResultHandler, and the alarm refresh goes to the application's reserveAlarm
 * object.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.IResponseResultHandler;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

/****
 * 此類別為 應徵或被佈達的訂單 頁面的Ui操作
 */
public class ReserveOrderInfoUiOps implements IReserveOrderInfoUiOps{

    private Activity activity;

    private IResponseResultHandler responseResultHandler;

    /**
     * Null before the first play and after stopGrabSuccessRingtone; otherwise the last
     * grab-success sound started, kept so it can be stopped.
     */
    private Ringtone ringtone = null;

    public ReserveOrderInfoUiOps(Activity activity,
                                 IResponseResultHandler responseResultHandler){
        this.activity = activity;
        this.responseResultHandler = responseResultHandler;
    }

    @Override
    public void scheduleTheShortestRoutes(String onLocation, String offLocation) {
        NavigationFunctionUtils.findTheShortestRoutesOnGoogleMap(activity,onLocation,offLocation);
    }

    @Override
    public void toast(String message) {
        ToastUtil.makeText(activity,message);
    }

    @Override
    public String getStringExtra(String key) {
        return activity.getIntent().getStringExtra(key);
    }

    @Override
    public void performTokenExpiredAction() {
        responseResultHandler.performTokenExpiredAction(activity);
    }

    @Override
    public void requestAndUpdateAlarmData() {
        ((ExtendApplication)activity.getApplicationContext()).reserveAlarm
                .requestAndUpdateAlarmData();
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public void intentToAssignedReserveListPage() {
        // The list type is set to 0 before ReserveListActivity is launched, and this page is not
        // finished.
        ReserveListActivity.setReserveListType(0);

        Intent intent = new Intent(activity, ReserveListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void playGrabSuccessRingtone() {
        Uri noti = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.reservation_grab_success);//創建音源的統一資源識別符號
        // A sound still held from an earlier call is stopped first, so repeated calls on this
        // object do not overlap.
        if(ringtone != null){
            ringtone.stop();
            ringtone = null;
        }
        ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), noti);  //獲取鈴聲 還是需要context
        ringtone.play();
    }

    @Override
    public void stopGrabSuccessRingtone() {
        if(ringtone != null){
            ringtone.stop();
            ringtone = null;
        }
    }

    @Override
    public void displayDirectGrabUi() {
        TextView title = (TextView) activity.findViewById(R.id.topTitle);
        // Sets a fixed background colour along with the text; displayApplicationSentUi changes
        // only the text, so this colour stays if both run.
        title.setBackgroundColor(Color.parseColor("#ffb3b3"));
        title.setText("直接搶單成功!");
    }

    @Override
    public void displayApplicationSentUi(String titleContent) {
        TextView title = (TextView) activity.findViewById(R.id.topTitle);
        title.setText(titleContent);
    }

    @Override
    public void bindBasicUi(String reserveTime, String reserveSubject, String reserveOffLocation,
                            String reserveNote) {
        //時間
        TextView reserveOrderInfoTime = (TextView) activity.findViewById(R.id.reserveOrderInfoTime);

        //起迄點
        TextView reserveOrderInfoSubject = (TextView) activity.findViewById(R.id.reserveOrderInfoSubject);
        TextView reserveOrderInfoOffLocation = (TextView) activity.findViewById(R.id.reserveOrderInfoOffLocation);
        //備註
        TextView reserveOrderInfoNote = (TextView) activity.findViewById(R.id.reserveOrderInfoNote);

        reserveOrderInfoTime.setText(reserveTime);
        reserveOrderInfoSubject.setText(reserveSubject);
        reserveOrderInfoOffLocation.setText(reserveOffLocation);
        reserveOrderInfoNote.setText(reserveNote);
    }

    @Override
    public void bindAndShowPhoneNumber(String reserveNumber) {
        //手機
        TextView reserveOrderPhone = (TextView) activity.findViewById(R.id.reserveOrderPhone);
        reserveOrderPhone.setText(reserveNumber);
        // The phone view is only made visible here, after its text is set.
        reserveOrderPhone.setVisibility(View.VISIBLE);
    }

    @Override
    public void scheduleRoutePlanClickListener(ButtonActionListener buttonActionListener) {
        // The click only forwards to the caller's listener; what happens on tap is decided outside
        // this class.
        activity.findViewById(R.id.reserveOrderInfoRoutePlanButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buttonActionListener.onTrigger();
                    }
                });
    }
}

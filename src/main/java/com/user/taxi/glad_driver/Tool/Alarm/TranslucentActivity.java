/*
 * Full-screen alert for an upcoming reservation order. On creation it wakes the screen and plays
 * the order ringtone. It then shows a dialog with the reservation time and pickup location from
 * the launching intent's extras and logs that the alert was received. Confirming logs the click,
 * shows a loading indicator and fetches the order detail by id. On success the detail is saved
 * locally with a dispatch-method code, and the activity opens TakePassengerActivity and finishes.
 * Every failure callback hides the loading indicator, then shows a retry dialog or, on token
 * expiry, hands over to the response handler.
 */
package com.user.taxi.glad_driver.Tool.Alarm;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.Transaction.OrderDetailCallBack;
import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel;
import com.user.taxi.glad_driver.Bean.InstantOrderDetail;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.TakePassengerActivity;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.DialogManager.DispatchLaterOrderAlarmDialogManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil;
import com.user.taxi.glad_driver.View.ReLoginActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class TranslucentActivity extends Hilt_TranslucentActivity {
    /**
     * Created on demand by setAlerDialogUtil and set to null in onDestroy after its dialog is
     * closed.
     */
    private AlertDialogUtil alertDialogUtil;
    /**
     * Holds at most one playing ringtone; playOrderRingtone stops any previous one before
     * replacing it.
     */
    private Ringtone ringtone = null;
    private DispatchLaterOrderAlarmDialogManager dialogManager;
    private TakeOrderModel takeOrderModel;
    /**
     * The injected fields are set during super.onCreate, so nothing may read them before that
     * call.
     */
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public ResponseResultHandler responseResultHandler;
    @Inject
    SavePassengerInfoInApp savePassengerInfoInApp ;
    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils ;
    @Inject
    DateUtil dateUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent,true);
        //喚醒螢幕
        triggerWakeScreen();

        setAlerDialogUtil();

        dialogManager = new DispatchLaterOrderAlarmDialogManager(this);
        // Built after super.onCreate because it needs the injected tokenExpiredHandler.
        takeOrderModel = new TakeOrderModel(this, tokenExpiredHandler);

        playOrderRingtone();
        // The extras are expected to carry "id", "onLocation" and "reservationTime", as put by
        // ReservationOrderAlarm.
        showAlarmInfo(getBundle());
        RecordOrderAlarmReceived(getBundle());
    }

    private void setAlerDialogUtil(){
        if (alertDialogUtil==null){
            alertDialogUtil = new AlertDialogUtil();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getBundle calls, such as the one on confirm, read the newest intent. The dialog
        // already on screen keeps the text it was built with.
        setIntent(intent);

    }

    private Bundle getBundle(){
        return getIntent().getExtras();
    }

    private void showAlarmInfo(Bundle bundle){
        // Ensures the dialog helper exists even when this method runs after the helper was
        // released.
        setAlerDialogUtil();

        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View viewCouponCode = mLayoutInflater.inflate(R.layout.dialog_notify_reserved_order, null);

        TextView reservedOrderTimeTV =(TextView) viewCouponCode.findViewById(R.id.reserved_order_time);
        TextView reservedOrderAddressTV =(TextView) viewCouponCode.findViewById(R.id.reserved_order_onLocation);
        Button bnCheckOK =(Button) viewCouponCode.findViewById(R.id.reserved_order_alarm_Confirm);

        // Reformats the stored local time to drop the year before display.
        reservedOrderTimeTV
                .setText(dateUtil.convertDateTextFormat(bundle.getString("reservationTime")
                        ,"yyyy-MM-dd HH:mm:ss"
                        ,"MM-dd HH:mm:ss"));

        reservedOrderAddressTV.setText(bundle.getString("onLocation"));
        bnCheckOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriverRecordUtils.saveClickBehavior("點選預約單提醒(確認)");
                dialogManager.showLoadingProgress();
                // Reads the current intent at click time rather than the bundle the dialog was
                // built from.
                getOrderDetailToSave(getBundle());
            }
        });
        // Registered under the key "reserved_order_alarm", which navigationToTakePassengerActivity
        // uses to close this dialog.
        alertDialogUtil.showCustomVIewDialogIndependence("reserved_order_alarm", this , viewCouponCode, false);
    }

    private void RecordOrderAlarmReceived(Bundle bundle){
        saveDriverRecordUtils
                .saveReceiveBehavior("注意,稍後有預約單(顯示+語音)- 後派預約單號:" +
                        bundle.getString("id") + " , 預約時間:" + bundle.getString("reservationTime") + ", 上車地點:" + bundle.getString("onLocation"));
    }

    private void getOrderDetailToSave(Bundle bundle){
        Timber.i("=======Trans" + bundle.getString("id"));
        Timber.i("=======Trans" + bundle.getString("onLocation"));
        Timber.i("=======Trans" + bundle.getString("reservationTime"));

        // The id extra must be a decimal integer string; ReservationOrderAlarm stores it with
        // String.valueOf of an int.
        takeOrderModel.trrigerOrderDetail(Integer.parseInt(bundle.getString("id")), new OrderDetailCallBack() {
            @Override
            public void onGetDetailSuccess(InstantOrderDetail orderDetailData) {
                /**
                 * 調度方式: 一般單為0, 其他為1, 沒有調度方式為2
                 * */
                int dispatchMethod;
                // The null check comes first so equals is never called on a missing strategy name.
                if (orderDetailData.getStrategyName() == null) {
                    dispatchMethod = 2;
                } else if (orderDetailData.getStrategyName().equals("一般單")) {
                    dispatchMethod = 0;
                } else {
                    dispatchMethod = 1;
                }
                dialogManager.hideLoadingProgress();
                // Arguments are positional and must follow putOrderData's parameter order; the
                // last two are fixed zeros for this flow.
                savePassengerInfoInApp.putOrderData(
                        orderDetailData.getOnLocation(),
                        orderDetailData.getPassengerPhone(),
                        orderDetailData.getOffGps(),
                        String.valueOf(orderDetailData.getId()),
                        orderDetailData.getOnGps(),
                        orderDetailData.getOffLocation(),
                        orderDetailData.getPassengerNote(),
                        orderDetailData.getContactPhone(),
                        dispatchMethod,
                        orderDetailData.getRemark(),
                        orderDetailData.getOrderTime(),
                        String.valueOf(0),
                        0
                );

                navigationToTakePassengerActivity();
            }

            @Override
            public void onGetDetailError(ResponseErrorData data) {
                dialogManager.hideLoadingProgress();
                // An empty server message is replaced with a generic retry text.
                String message = data.getMessage().isEmpty() ? "再試一次" : data.getMessage();
                dialogManager.showApiErrorRetryDialog(message);
            }

            @Override
            public void onGetDetailServerError(String serverError) {
                dialogManager.hideLoadingProgress();
                dialogManager.showApiServerErrorRetryDialog();
            }

            @Override
            public void onGetDetailTokenExpired() {
                dialogManager.hideLoadingProgress();
                // Token expiry is handed to the shared handler with this activity as context.
                responseResultHandler.performTokenExpiredAction(TranslucentActivity.this);
            }

            @Override
            public void onTimeOut(String timeOutMessage) {
                dialogManager.hideLoadingProgress();
                dialogManager.showApiFailureRetryDialog();
            }
        });
    }

    private void navigationToTakePassengerActivity(){
        if (alertDialogUtil!=null){
            alertDialogUtil.closeIndependentDialog("reserved_order_alarm");
        }

        // The passenger screen is opened only when ReLoginActivity does not report the alarm as
        // shown. This activity finishes in both cases. CLEAR_TOP removes activities above an
        // existing TakePassengerActivity in the task.
        if(!ReLoginActivity.Companion.isAlarmShown()){
            Intent intent = new Intent(TranslucentActivity.this, TakePassengerActivity.class);  //要跳转的Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);  //执行
        }

        TranslucentActivity.this.finish();
    }

    private void playOrderRingtone(){
        try{
            // Points at the bundled raw sound resource of this package.
            Uri parse = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.haveorder);
            // Stops the earlier ringtone so two sounds never overlap.
            if(this.ringtone != null){
                this.ringtone.stop();
                this.ringtone = null;
            }
            // RingtoneManager.getRingtone can return null; play() then throws, the catch prints
            // it, and no sound plays.
            this.ringtone = RingtoneManager.getRingtone(getApplicationContext(), parse);
            this.ringtone.play();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sound and closes the dialog so neither outlives the activity.
        if(this.ringtone != null){
            this.ringtone.stop();
            this.ringtone = null;
        }
        if(alertDialogUtil !=null){
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        // Supplies an empty permission list to the base activity.
        return new ArrayList<>();
    }
}

/*
 * Runs the reservation-check page's UI: binds the order fields, routes location-row clicks to
 * listeners, offers a map search for pick-up and drop-off, wires and styles the grab button, opens
 * the home, order-info and reservation-list pages, and shows warning dialogs. Two pieces of state
 * are shared across calls. The AlertDialogUtil serves both the grab-failure and timeout dialogs;
 * cleanAlertDialogUtils closes and nulls it for good, after which both dialog methods do nothing.
 * The main-looper Handler fires the grab-timeout callback 8000 ms after each
 * scheduleShowGrabTimeOut unless cancelScheduleShowGrabTimeOut runs first, so a response that
 * arrives in time has to cancel it.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveOrderInfoActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.UnassignedReservationDetail;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.IResponseResultHandler;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.GrabListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.TimerActionListener;

public class ReserveCheckOrderInfoUiOp implements IReserveCheckOrderInfoUiOps {

    private Activity activity;

    private IResponseResultHandler responseResultHandler;

    /**
     * Created with the object and never recreated; once cleanAlertDialogUtils sets it to null,
     * showGrabFailure and showTimeout return without showing anything.
     */
    private AlertDialogUtil alertDialogUtil = new AlertDialogUtil();

    /**
     * Tied to the main looper, so the timeout callback runs on the UI thread no matter which
     * thread scheduled it.
     */
    private Handler reserveGrabTimeoutHandler = new Handler(Looper.getMainLooper());

    public ReserveCheckOrderInfoUiOp(Activity activity, IResponseResultHandler responseResultHandler) {
        this.activity = activity;
        this.responseResultHandler = responseResultHandler;
    }

    @Override
    public void finish() {
        this.activity.finish();
    }


    @Override
    public void toast(String msg) {
        ToastUtil.makeText(activity, msg);
    }

    @Override
    public void navigationToHome() {
        Intent intent = new Intent(activity, OrderReceiveActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if an OrderReceiveActivity is already in the task, the
        // activities above it, this one included, are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void intentToReserveOrderInfo(ReserveDataClass reserveDataClass) {
        Intent intent = new Intent(activity, ReserveOrderInfoActivity.class);
        // The order is sent as a Gson JSON string under ReserveData, and the receiving page must
        // parse it back into a matching class.
        intent.putExtra("ReserveData",new Gson().toJson(reserveDataClass));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void intentToReserveOrderInfo(UnassignedReservationDetail unassignedReservationDetail) {
        Intent intent = new Intent(activity, ReserveOrderInfoActivity.class);
        intent.putExtra("ReserveData",new Gson().toJson(unassignedReservationDetail));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void intentToReservationList() {
        // No flags are set here, unlike the other page intents.
        Intent intent = new Intent(activity, ReserveListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getStringExtra(String key) {
        // Returns null when the extra is absent.
        Intent intent = activity.getIntent();
        return intent.getStringExtra(key);
    }

    @Override
    public void performTokenExpired() {
        responseResultHandler.performTokenExpiredAction(activity);
    }

    @Override
    public void navigationOnLocation(String onLocation) {
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity, onLocation, "乘客上車地點", 16);
    }

    @Override
    public void navigationOffLocation(String offLocation) {
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity, offLocation, "乘客下車地點", 16);
    }

    @Override
    public void setPageTitle(String title) {
        // A non-AppCompat activity makes the cast throw, and a missing action bar makes setTitle
        // throw on null; either exception is swallowed, leaving the title unchanged.
        try {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(title);
        } catch (Exception e) {}

    }

    @Override
    public void bindBaseUi(String onLocation, String offLocation, String userNote, String reserveTime, String callMethod, String userCount) {

        showOnLocation(onLocation);

        showOffLocation(offLocation);

        showPassengerNote(userNote);

        showReservationTime(reserveTime);

        showCallMethod(callMethod);

        showUserNumber(userCount);
    }

    // 訂單呼叫資訊
    private void showOnLocation(String finalAddress) {
        // The pick-up address is shown in the view with id reserveCheckSubject.
        TextView finalAddressText = (TextView) this.activity.findViewById(R.id.reserveCheckSubject);
        finalAddressText.setText(finalAddress);
    }

    private void showOffLocation(String userGetOffAddress) {
        TextView userGetOffAddressText = (TextView) this.activity.findViewById(R.id.reserveCheckOffLocation);
        userGetOffAddressText.setText(userGetOffAddress);
    }

    private void showPassengerNote(String userNote) {
        TextView userNoteText = (TextView) this.activity.findViewById(R.id.reserveCheckNote);
        userNoteText.setText(userNote);
    }
    
    private void showReservationTime(String reserveTime) {
        TextView reserveTimeText = (TextView) this.activity.findViewById(R.id.reserveCheckTime);
        reserveTimeText.setText(reserveTime);
    }

    private void showCallMethod(String callMethod) {
        TextView callMethodText = (TextView) this.activity.findViewById(R.id.call_method_text);
        callMethodText.setText(callMethod);
    }

    private void showUserNumber(String userNumber) {
        TextView userNumberText = (TextView) this.activity.findViewById(R.id.userNumber);
        userNumberText.setText(userNumber);
    }

    @Override
    public void setOnLocationNavigationListener(LocationNavigationListener locationNavigationListener) {
        // The whole pick-up row layout takes the click, not only its text, and a later call
        // replaces this listener.
        View locationOnLocationLL = this.activity.findViewById(R.id.linearLayout_onLocation);
        locationOnLocationLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                locationNavigationListener.onTrigger();
            }
        });
    }

    @Override
    public void setOffLocationNavigationListener(LocationNavigationListener locationNavigationListener) {
        View locationOffLocationLL = this.activity.findViewById(R.id.linearLayout_offLocation);
        locationOffLocationLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                locationNavigationListener.onTrigger();
            }
        });
    }

    @Override
    public void setGrabEnabled(boolean enabled) {
        // Acts on the same reserveGetButton that setGrabListener and setGrabButtonUI use; a
        // disabled button receives no clicks.
        View reserveGetButton = this.activity.findViewById(R.id.reserveGetButton);
        reserveGetButton.setEnabled(enabled);
    }

    @Override
    public void setGrabListener(GrabListener grabListener) {
        View grabBtn = this.activity.findViewById(R.id.reserveGetButton);
        grabBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                grabListener.onTrigger();
            }
        });
    }

    @Override
    public void setGrabButtonUI() {
        Button grabBtn = this.activity.findViewById(R.id.reserveGetButton);
        Resources resources = activity.getResources();
        // Overwrites the text and background with fixed values; Resources.getDrawable with a theme
        // needs API 21 or later.
        grabBtn.setText("應徵預約單");
        grabBtn.setBackground(resources.getDrawable(R.drawable.reserve_check_button_background, activity.getTheme()));
    }

    @Override
    public void cleanAlertDialogUtils() {
        // Closes any open dialog before dropping the reference, so no dialog is left showing over
        // a closing page; the null check lets this be called more than once.
        if (this.alertDialogUtil != null) {
            this.alertDialogUtil.closeDialog();
            this.alertDialogUtil = null;
        }
    }

    @Override
    public void showGrabFailure(String message, DialogActionListener dialogActionListener) {
        if (this.alertDialogUtil != null) {
            // Does nothing once the dialog util is gone. On the positive button the listener runs
            // first and the dialog closes after; the second null check covers a listener that
            // calls cleanAlertDialogUtils itself.
            this.alertDialogUtil.showDialogSinglePositive(this.activity, "請注意", message, "確定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogActionListener.onTrigger();
                    if (alertDialogUtil != null) {
                        alertDialogUtil.closeDialog();
                    }
                }
            });
        }
    }

    @Override
    public void showTimeout(DialogActionListener linkListener, DialogActionListener confirmListener) {
        // Both buttons follow the showGrabFailure pattern: the caller's listener runs, then the
        // dialog closes if the util still exists.
        if (this.alertDialogUtil != null) {
            this.alertDialogUtil.showSpannableSingleChoiceDialog(this.activity, "請注意", "連線不穩，請務必到「已接預約單」查看該訂單是否應徵成功。",
                    "確認", 9, 16,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            linkListener.onTrigger();
                            if (alertDialogUtil != null) {
                                alertDialogUtil.closeDialog();
                            }
                        }
                    },
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            confirmListener.onTrigger();
                            if (alertDialogUtil != null) {
                                alertDialogUtil.closeDialog();
                            }
                        }
                    }, false);
        }
    }

    @Override
    public boolean getPageIsFinished() {
        // True once finish has been called on the activity, which lets callers skip UI work for a
        // page that is closing.
        return this.activity.isFinishing();
    }

    @Override
    public void scheduleShowGrabTimeOut(TimerActionListener timerActionListener) {
        // Each call queues one more callback without clearing earlier ones. For example,
        // scheduling at 0 s and again at 3 s triggers the listener at 8 s and at 11 s unless
        // cancelled.
        this.reserveGrabTimeoutHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                timerActionListener.onTrigger();
            }
        }, 8000);
    }

    @Override
    public void cancelScheduleShowGrabTimeOut() {
        // A null token removes every pending callback and message on this handler, so all
        // scheduled timeouts are dropped in one call.
        this.reserveGrabTimeoutHandler.removeCallbacksAndMessages(null);
    }
}

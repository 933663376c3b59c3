/*
 * Runs the check-order screen for an airport reservation the driver can apply for, through the
 * Activity it is given. bindBaseUi fills the pickup, drop-off, note, time, passenger, service,
 * baggage and stop views. Other methods wire the location rows and the grab button to listener
 * objects. A single AlertDialogUtil shows the failure and timeout dialogs, and after
 * cleanAlertDialogUtils both of those methods do nothing. A main-thread Handler runs the
 * grab-timeout callback 8000 ms after scheduleShowGrabTimeOut, unless
 * cancelScheduleShowGrabTimeOut removes it first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.Navigation.Reserve.AdditionalStop;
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

import java.util.ArrayList;

public class AirportReserveCheckOrderInfoUiOps implements IAirportReserveCheckOrderInfoUiOps {

    /**
     * Created with the object and set to null by cleanAlertDialogUtils. Nothing recreates it, so
     * no dialogs can be shown from this instance after cleanup.
     */
    private AlertDialogUtil alertDialogUtil = new AlertDialogUtil();

    private Activity activity;
    private IResponseResultHandler responseResultHandler;

    /**
     * Bound to the main looper, so the timeout callback runs on the UI thread whatever thread
     * scheduled it.
     */
    private Handler reserveGrabTimeoutHandler = new Handler(Looper.getMainLooper());

    public AirportReserveCheckOrderInfoUiOps(Activity activity,
                                             IResponseResultHandler responseResultHandler) {
        this.activity = activity;
        this.responseResultHandler = responseResultHandler;
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public void toast(String text) {
        ToastUtil.makeText(activity, text);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an OrderReceiveActivity that is already
     * in the task, instead of stacking a new copy on top.
     */
    @Override
    public void navigationToHome() {
        Intent OrderReceiveActivityIntent = new Intent(activity, OrderReceiveActivity.class);
        OrderReceiveActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(OrderReceiveActivityIntent);
    }

    /**
     * Both overloads write Gson JSON under the same "ReserveData" key from different classes, so
     * the receiving page has to parse whichever shape it is sent.
     */
    @Override
    public void intentToReserveOrderInfo(ReserveDataClass reserveDataClass) {
        // 前往詳細的預約單
        Intent reserveOrderInfoIntent = new Intent(activity, ReserveOrderInfoActivity.class);
        reserveOrderInfoIntent.putExtra("ReserveData", new Gson().toJson(reserveDataClass));
        reserveOrderInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(reserveOrderInfoIntent);
    }

    @Override
    public void intentToReserveOrderInfo(UnassignedReservationDetail unassignedReservationDetail) {
        Intent reserveOrderInfoIntent = new Intent(activity, ReserveOrderInfoActivity.class);
        reserveOrderInfoIntent.putExtra("ReserveData", new Gson().toJson(unassignedReservationDetail));
        reserveOrderInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(reserveOrderInfoIntent);
    }

    @Override
    public void intentToReservationList() {
        Intent intent = new Intent(activity, ReserveListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Returns null when the launching intent has no extra under the key.
     */
    @Override
    public String getStringExtra(String key) {
        Intent intent = activity.getIntent();
        return intent.getStringExtra(key);
    }

    @Override
    public void performTokenExpired() {
        responseResultHandler.performTokenExpiredAction(activity);
    }

    @Override
    public void navigationOnLocation(String originStr) {
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity,
                originStr, "乘客上車地點", 16);
    }

    @Override
    public void navigationOffLocation(String originStr) {
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity,
                originStr, "乘客下車地點", 16);
    }

    /**
     * The cast fails if the host is not an AppCompatActivity, and getSupportActionBar can return
     * null. Either exception is swallowed, so the title simply stays as it was.
     */
    @Override
    public void setPageTitle(String pageTitle) {
        try {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(pageTitle);
        } catch (Exception e) { }
    }

    /**
     * The call-method row is hidden rather than filled. The service-list and baggage rows are made
     * visible before their text is set, so they show even when empty.
     */
    @Override
    public void bindBaseUi(String onLocation, String offLocation, String passengerNote,
                           String reservationTime, String callMethod, String userNumber,
                           String serviceList, String baggageCount, Integer carCount,
                           ArrayList<AdditionalStop> additionalStopList) {
        showOnLocation(onLocation);
        showOffLocation(offLocation);
        showPassengerNote(passengerNote);
        showReservationTime(reservationTime);
        hideCallMethod();
        showUserNumber(userNumber);

        showServiceList();
        setServiceList(serviceList);

        showBaggageCount();
        setBaggageCount(baggageCount);

        setAdditionStops(additionalStopList);
    }

    private void showOnLocation(String onLocation) {
        TextView onTextView = (TextView) activity.findViewById(R.id.reserveCheckSubject);
        onTextView.setText(onLocation);
    }

    private void showOffLocation(String offLocation) {
        TextView offTextView = (TextView) activity.findViewById(R.id.reserveCheckOffLocation);
        offTextView.setText(offLocation);
    }

    private void hidePassengerNote() {
        TextView passengerNote = (TextView) activity.findViewById(R.id.reserveCheckNote);
        passengerNote.setVisibility(View.GONE);
    }

    private void showPassengerNote(String passengerNote) {
        TextView passengerNoteTextView = (TextView) activity.findViewById(R.id.reserveCheckNote);
        passengerNoteTextView.setText(passengerNote);
    }

    private void showReservationTime(String reservationTime) {
        TextView timeTextView = (TextView) activity.findViewById(R.id.reserveCheckTime);
        timeTextView.setText(reservationTime);
    }

    private void hideCallMethod() {
        TextView callMethodTextView = (TextView) activity.findViewById(R.id.call_method_text);
        callMethodTextView.setVisibility(View.GONE);
    }

    public void showServiceList() {
        LinearLayout serviceListLayout = (LinearLayout) activity.findViewById(R.id.linearLayout_service_list);
        serviceListLayout.setVisibility(View.VISIBLE);
    }

    public void setServiceList(String serviceList) {
        TextView serviceListText = (TextView) activity.findViewById(R.id.service_list_content_textview);
        serviceListText.setText(serviceList);
    }

    private void showCallMethod(String callMethod) {
        TextView callMethodTextView = (TextView) activity.findViewById(R.id.call_method_text);
        callMethodTextView.setText(callMethod);
    }

    private void showUserNumber(String userNumber) {
        TextView userNumberTextView = (TextView) activity.findViewById(R.id.userNumber);
        userNumberTextView.setText(userNumber);
    }

    private void showBaggageCount() {
        TextView carCountTextView = (TextView) activity.findViewById(R.id.baggage_count_text);
        carCountTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the 行李數: (baggage count) prefix before the value, so "2" shows as "行李數:2". String
     * concatenation turns a null value into "行李數:null".
     */
    private void setBaggageCount(String baggageCount) {
        TextView carCountTextView = (TextView) activity.findViewById(R.id.baggage_count_text);
        carCountTextView.setText("行李數:" + baggageCount);
    }

    private void showCarCount() {
        TextView carCountTextView = (TextView) activity.findViewById(R.id.vehicle_count_text);
        carCountTextView.setVisibility(View.VISIBLE);
    }

    private void setCarCount(Integer carCount) {
        TextView carCountTextView = (TextView) activity.findViewById(R.id.vehicle_count_text);
        carCountTextView.setText("需要幾台: " + carCount + "台");
    }

    /**
     * Shows the whole row layout for at most two stops. Shorter lists never hide rows that an
     * earlier call made visible.
     */
    private void setAdditionStops(ArrayList<AdditionalStop> additionalStopList) {

        if (additionalStopList != null) {

            if (additionalStopList.size() >= 1) {

                LinearLayout addLayout = (LinearLayout) activity.findViewById(R.id.linearLayout_additional_pickup_location_one);
                TextView addContent = (TextView) activity.findViewById(R.id.additional_pickup_location_one_content);
                addLayout.setVisibility(View.VISIBLE);
                addContent.setText(additionalStopList.get(0).getAddress());

            }

            if (additionalStopList.size() >= 2) {

                LinearLayout addLayout = (LinearLayout) activity.findViewById(R.id.linearLayout_additional_pickup_location_two);
                TextView addContent = (TextView) activity.findViewById(R.id.additional_pickup_location_two_content);
                addLayout.setVisibility(View.VISIBLE);
                addContent.setText(additionalStopList.get(1).getAddress());

            }

        }

    }

    /**
     * The whole pickup row acts as the tap target, and each call replaces the earlier listener.
     */
    @Override
    public void setOnLocationNavigationListener(LocationNavigationListener locationNavigationListener) {
        View onLocationNavigationButton = activity.findViewById(R.id.linearLayout_onLocation);
        onLocationNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationNavigationListener.onTrigger();
            }
        });
    }

    @Override
    public void setOffLocationNavigationListener(LocationNavigationListener locationNavigationListener) {
        View offLocationNavigationButton = activity.findViewById(R.id.linearLayout_offLocation);
        offLocationNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationNavigationListener.onTrigger();
            }
        });
    }

    @Override
    public void setGrabEnabled(boolean setEnable) {
        Button grabButton = activity.findViewById(R.id.reserveGetButton);
        grabButton.setEnabled(setEnable);
    }

    @Override
    public void setGrabListener(GrabListener grabListener) {
        Button grabButton = activity.findViewById(R.id.reserveGetButton);
        grabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabListener.onTrigger();
            }
        });
    }

    /**
     * Sets the label 應徵預約單 (apply for reservation) and a background drawable resolved against the
     * activity's theme.
     */
    @Override
    public void setGrabButtonUI() {
        Button grabButton = activity.findViewById(R.id.reserveGetButton);
        Resources resources = activity.getResources();
        grabButton.setText("應徵預約單");
        grabButton.setBackground(resources.getDrawable(R.drawable.reserve_check_button_background, activity.getTheme()));
    }

    /**
     * Closes any open dialog, then drops the helper. A second call finds null and does nothing.
     */
    @Override
    public void cleanAlertDialogUtils() {
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }

    /**
     * Does nothing after cleanAlertDialogUtils. On 確定 (OK) the listener runs before the dialog
     * closes, and the null check covers cleanup done by the listener itself or between show and
     * tap.
     */
    @Override
    public void showGrabFailure(String failureReason, DialogActionListener confirmListener) {
        if (alertDialogUtil != null) {
            alertDialogUtil.showDialogSinglePositive(activity, "請注意",
                    failureReason, "確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmListener.onTrigger();
                            if (alertDialogUtil != null) {
                                alertDialogUtil.closeDialog();
                            }
                        }
                    });
        }
    }

    /**
     * The fixed message says the connection is unstable and asks the driver to check 已接預約單
     * (accepted reservations) to see whether the application succeeded. One handler runs
     * linkListener and the other confirmListener, and each closes the dialog if the helper still
     * exists.
     */
    @Override
    public void showTimeout(DialogActionListener linkListener, DialogActionListener confirmListener) {
        if (alertDialogUtil != null) {
            alertDialogUtil.showSpannableSingleChoiceDialog(activity, "請注意",
                    "連線不穩，請務必到「已接預約單」查看該訂單是否應徵成功。",
                    "確認", 9, 16, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            linkListener.onTrigger();
                            if (alertDialogUtil != null) {
                                alertDialogUtil.closeDialog();
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmListener.onTrigger();
                            if (alertDialogUtil != null) {
                                alertDialogUtil.closeDialog();
                            }
                        }
                    }, false);
        }
    }

    /**
     * Turns true once finish() has been called, so callers can skip UI work on a page that is
     * closing.
     */
    @Override
    public boolean getPageIsFinished() {
        return activity.isFinishing();
    }

    /**
     * Each call queues its own runnable, so two calls made before a cancel fire the listener
     * twice, both 8000 ms after their own call.
     */
    @Override
    public void scheduleShowGrabTimeOut(TimerActionListener timerActionListener) {
        reserveGrabTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timerActionListener.onTrigger();
            }
        }, 8000);
    }

    /**
     * A null token removes every pending runnable and message on this handler, so all scheduled
     * timeouts are cleared at once. This handler is used for nothing else.
     */
    @Override
    public void cancelScheduleShowGrabTimeOut() {
        reserveGrabTimeoutHandler.removeCallbacksAndMessages(null);
    }

}

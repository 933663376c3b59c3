/*
 * Adapts an Activity's views for the reservation detail screen to IReserveGetInfoUiOps, so callers
 * push plain strings and listeners in and never touch views themselves. Each method looks its view
 * up with activity.findViewById on every call instead of caching it. Each method must therefore
 * run after the activity's layout is set, and an id absent from that layout makes findViewById
 * return null and the following call throw. Click setters wrap a ButtonActionListener or
 * LocationNavigationListener in a View.OnClickListener, leaving every decision to the caller.
 * Token expiry is handed to the injected IResponseResultHandler, and one AlertDialogUtil serves
 * the confirm dialog until cleanAlertDialogUtils drops it.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.TakePassengerActivity;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.IResponseResultHandler;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

public class ReserveGetInfoUiOps implements IReserveGetInfoUiOps {

    /**
     * Host activity; every view lookup, intent read, toast, navigation and page start goes through
     * it.
     */
    private Activity activity;

    /**
     * Receives token-expiry calls; performTokenExpired passes the activity along,
     * performTokenExpiredLock passes nothing.
     */
    private IResponseResultHandler responseResultHandler;

    /**
     * Created with the object and set to null only by cleanAlertDialogUtils, after which
     * showCancelApplyConfirmDialog does nothing.
     */
    private AlertDialogUtil alertDialogUtil = new AlertDialogUtil();

    public ReserveGetInfoUiOps(Activity activity,
                               IResponseResultHandler responseResultHandler) {
        this.activity = activity;
        this.responseResultHandler = responseResultHandler;
    }

    @Override
    public void bindBasicUi(String onLocation, String offLocation, String reserveReason,
                            String reserveTime, String ridingType, String userName,
                            String userPhone, String reserveId, String totalPeopleNumber) {
        // Fills all nine fields in one pass; bindPassengerCountUi is also public, so the count can
        // be refreshed later without rebinding the rest.
        bindOnLocationUi(onLocation);
        bindOffLocationUi(offLocation);
        bindNoteUi(reserveReason);
        bindTimeUi(reserveTime);
        bindCallMethodUi(ridingType);
        bindPassengerNameUi(userName);
        bindPassengerPhoneUi(userPhone);
        bindOrderIdUi(reserveId);
        bindPassengerCountUi(totalPeopleNumber);
    }


    private void bindOnLocationUi(String onLocation) {
        // The pickup location is written into the view with id reserveGetInfoSubject.
        TextView reserveGetInfoSubject = (TextView) activity.findViewById(R.id.reserveGetInfoSubject);
        reserveGetInfoSubject.setText(onLocation);
    }

    private void bindOffLocationUi(String offLocation) {
        TextView reserveGetInfoOffLocation = (TextView) activity.findViewById(R.id.reserveGetInfoOffLocation);
        reserveGetInfoOffLocation.setText(offLocation);
    }

    private void bindNoteUi(String note) {
        TextView reserveGetInfoNote = (TextView) activity.findViewById(R.id.reserveGetInfoNote);
        reserveGetInfoNote.setText(note);
    }

    private void bindTimeUi(String time) {
        TextView reserveGetInfoTime = (TextView) activity.findViewById(R.id.reserveGetInfoTime);
        reserveGetInfoTime.setText(time);
    }

    private void bindCallMethodUi(String ridingType) {
        // The riding type goes to order_call_method, the one field here whose id does not follow
        // the reserveGetInfo naming.
        TextView callMethod = (TextView) activity.findViewById(R.id.order_call_method);
        callMethod.setText(ridingType);
    }

    private void bindPassengerNameUi(String userName) {
        TextView reserveGetInfoName = (TextView) activity.findViewById(R.id.reserveGetInfoName);
        reserveGetInfoName.setText(userName);
    }

    private void bindPassengerPhoneUi(String userPhone) {
        TextView reserveGetInfoPhone = (TextView) activity.findViewById(R.id.reserveGetInfoPhone);
        reserveGetInfoPhone.setText(userPhone);
    }

    private void bindOrderIdUi(String reserveId) {
        TextView reserveGetInfoID = (TextView) activity.findViewById(R.id.reserveGetInfoId);
        reserveGetInfoID.setText(reserveId);
    }

    @Override
    public void bindOrderStatusUi(String orderStatus) {
        TextView isDeal = activity.findViewById(R.id.isDeal);
        isDeal.setText(orderStatus);
    }

    @Override
    public void bindPassengerCancelReasonUi(String reason) {
        TextView reservationPassengerCancel = activity.findViewById(R.id.reservationPassengerCancel);
        reservationPassengerCancel.setText(reason);
    }

    @Override
    public void bindDriverCancelReasonUi(String reason) {
        TextView reservationDriverCancel = activity.findViewById(R.id.reservationDriverCancel);
        reservationDriverCancel.setText(reason);
    }

    @Override
    public void bindPassengerCountUi(String totalPeopleNumber) {
        //人數
        TextView userNumber = (TextView) activity.findViewById(R.id.userNumber);
        userNumber.setText(totalPeopleNumber);
    }

    @Override
    public void bindPaymentInfoUi(String paymentInfo) {
        TextView paymentText = (TextView) activity.findViewById(R.id.btn_paymethod);
        paymentText.setText(paymentInfo);
    }


    @Override
    public void hidePassengerInfoUi() {
        // Name, phone and the phone row are hidden together, so the tap target wired by
        // setCallPhoneClickListener can no longer be reached.
        TextView reserveGetInfoName = (TextView) activity.findViewById(R.id.reserveGetInfoName);
        TextView reserveGetInfoPhone = (TextView) activity.findViewById(R.id.reserveGetInfoPhone);
        View cellphonelayout = (View) activity.findViewById(R.id.cellphonelayout);

        reserveGetInfoName.setVisibility(android.view.View.GONE);
        reserveGetInfoPhone.setVisibility(android.view.View.GONE);
        cellphonelayout.setVisibility(android.view.View.GONE);
    }

    @Override
    public void hideCompleteBtn() {
        Button completeBtn = (Button) activity.findViewById(R.id.reserveCompleteButton);
        // GONE also frees the button's layout space; renderCompleteBtnUi changes its text and look
        // but never makes it visible again.
        completeBtn.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showCancelApplyButton() {
        Button cancel_btn = activity.findViewById(R.id.cancel);
        cancel_btn.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showPassengerCancel() {
        TextView content_passenger_cancel = activity.findViewById(R.id.reservationPassengerCancel);
        content_passenger_cancel.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showDriverCancel() {
        TextView content_driver_cancel = activity.findViewById(R.id.reservationDriverCancel);
        content_driver_cancel.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void renderCompleteBtnUi(String result) {
        // Reuses the complete button to show a result; text, background and text colour change,
        // while visibility and any click listener stay as they were.
        Button completeBtn = (Button) activity.findViewById(R.id.reserveCompleteButton);
        completeBtn.setText(result);
        completeBtn.setBackgroundResource(R.drawable.reserve_check_button_background);
        completeBtn.setTextColor(activity.getResources().getColor(R.color.wordcolor));
    }


    @Override
    public void performTokenExpired() {
        // Passes the activity so the handler can act on this page; the lock variant below needs no
        // activity.
        responseResultHandler.performTokenExpiredAction(activity);
    }

    @Override
    public void performTokenExpiredLock() {
        responseResultHandler.performTokenExpiredLock();
    }

    @Override
    public void setTakePassengerClickListener(ButtonActionListener listener) {
        Button completeBtn = (Button) activity.findViewById(R.id.reserveCompleteButton);
        // A view keeps only one click listener, so calling this again replaces the earlier
        // listener instead of adding a second one.
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void setCancelApplyClickListener(ButtonActionListener listener) {
        Button cancel_btn = activity.findViewById(R.id.cancel);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTrigger();
            }
        });
    }


    @Override
    public void setCallPhoneClickListener(ButtonActionListener listener) {
        View cellphonelayout = activity.findViewById(R.id.cellphonelayout);
        cellphonelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void setOnLocationNavigationListener(LocationNavigationListener listener) {
        // The whole pickup row is the tap target; the lookup result is used without a check, so
        // the row must exist in the current layout.
        activity.findViewById(R.id.onlocationlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void setOffLocationNavigationListener(LocationNavigationListener listener) {
        activity.findViewById(R.id.offlocationlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void toast(String message) {
        ToastUtil.makeText(activity,message);
    }

    @Override
    public void openCallPhonePage(String requestPhone) {
        NavigationFunctionUtils.openCallPhonePage(activity,requestPhone);
    }

    @Override
    public void navigationOnLocation(String onLocation) {
        // Searches the map with the pickup text and a fixed label, passing the same fixed value 16
        // as the drop-off version below.
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity,onLocation,
                "乘客上車地點",16);
    }

    @Override
    public void navigationOffLocation(String offLocation) {
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity,offLocation,
                "乘客下車地點",16);
    }

    @Override
    public void showCancelApplyConfirmDialog(DialogActionListener confirmListener,
                                             DialogActionListener cancelListener) {
        // Once cleanAlertDialogUtils has nulled the helper, no dialog is shown and neither
        // listener can ever fire.
        if (alertDialogUtil == null) {
            return;
        }
        alertDialogUtil.showDialogPositiveAndNegative(activity,
                "訊息",
                "確定要取消應徵此預約單",
                "確定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller's listener runs before the dialog closes; the null check
                        // covers cleanAlertDialogUtils having run while the dialog was still open.
                        confirmListener.onTrigger();
                        if (alertDialogUtil != null) {
                            alertDialogUtil.closeDialog();
                        }
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelListener.onTrigger();
                        if (alertDialogUtil != null) {
                            alertDialogUtil.closeDialog();
                        }
                    }
                });
    }


    @Override
    public String getStringExtra(String key) {
        // Reads from the intent that started the activity; the result is null when the key is
        // absent.
        return activity.getIntent().getStringExtra(key);
    }

    @Override
    public void intentToTakePassengerPage(Boolean isResultFromRescueOrder,
                                          ReserveGetDataClass dataClass) {
        // Reservation fields are copied into extras one by one, so any further value
        // TakePassengerActivity needs must be added here under its matching key.
        Intent takepassenger = new Intent(activity, TakePassengerActivity.class);

        // The flag passed in is stored under the key isfromReservation.
        takepassenger.putExtra("isfromReservation", isResultFromRescueOrder);
        takepassenger.putExtra("reservationType", dataClass.getReservationType());
        takepassenger.putExtra("reservationId", dataClass.getReservationId());
        takepassenger.putExtra("reservationStatus", dataClass.getResult());
        takepassenger.putExtra("reservationTime", dataClass.getReservationTime());
        takepassenger.putExtra("passengerNote", dataClass.getPassengerNote());
        takepassenger.putExtra("passengerPhone", dataClass.getContactPhone());
        takepassenger.putExtra("onLocation", dataClass.getOnLocation());
        takepassenger.putExtra("offLocation", dataClass.getOffLocation());
        takepassenger.putExtra("onGps", dataClass.getOnGps());
        takepassenger.putExtra("offGps", dataClass.getOffGps());
        takepassenger.putExtra("callMethod", dataClass.getCallMethod());

        // Any exception while reading or converting the signing id is swallowed, so that extra is
        // left out and the page still starts.
        try {
            takepassenger.putExtra("tmpSigningId", String.valueOf(dataClass.getTmpSigningId()));
        } catch (Exception e) {
        }
        // Starts the next page without finishing this one; finish is a separate call.
        activity.startActivity(takepassenger);
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public void cleanAlertDialogUtils() {
        // Closes any open dialog before dropping the helper; a second call finds null and does
        // nothing.
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }
}

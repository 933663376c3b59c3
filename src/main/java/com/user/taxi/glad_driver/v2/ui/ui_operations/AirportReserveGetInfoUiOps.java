/*
 * Provides the airport reservation detail screen's view operations on top of the Activity passed
 * in, and looks up each view by id on every call rather than caching it. bindBasicUi fills the
 * text fields, shows the service and baggage rows, and lists at most two extra stops. The listener
 * setters wrap caller callbacks in click handlers, and navigation, phone calls, toasts and token
 * expiry are passed on to helper utilities. intentToTakePassengerPage copies the reservation into
 * Intent extras and starts the next screen. The shared alertDialogUtil backs the cancel-apply
 * dialog until cleanAlertDialogUtils closes it and sets it to null.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.user.taxi.glad_driver.Navigation.Reserve.AdditionalStop;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.TakePassengerActivity;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.IResponseResultHandler;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

import java.util.ArrayList;

public class AirportReserveGetInfoUiOps implements IAirportReserveGetInfoUiOps
{
    /**
     * Every view lookup runs against this Activity, so its current layout must contain each id
     * used below; otherwise findViewById returns null and the following setText or setVisibility
     * call throws.
     */
    private Activity activity;
    /**
     * Owns the cancel-apply dialog. Once cleanAlertDialogUtils sets it to null,
     * showCancelApplyConfirmDialog shows nothing.
     */
    private AlertDialogUtil alertDialogUtil = new AlertDialogUtil();
    /**
     * Receives the token-expiry calls; performTokenExpired passes it the Activity, while
     * performTokenExpiredLock passes nothing.
     */
    private IResponseResultHandler responseResultHandler;

    public AirportReserveGetInfoUiOps(Activity activity, IResponseResultHandler responseResultHandler)
    {
        this.activity = activity;
        this.responseResultHandler = responseResultHandler;
    }

    @Override
    public void bindBasicUi(String onLocation, String offLocation, String note, String time, String callMethod, String passengerName, String passengerPhone, String orderId, String passengerCount, String serviceList, String baggageCount, String carCount, ArrayList<AdditionalStop> additionalStops) {
        bindOnLocationUi(onLocation);
        bindOffLocationUi(offLocation);
        bindNoteUi(note);
        bindTimeUi(time);
        // GONE removes the call-method view from layout entirely, so it also takes no space.
        hideCallMethodUi();
        bindPassengerNameUi(passengerName);
        bindPassengerPhoneUi(passengerPhone);
        bindOrderIdUi(orderId);
        bindPassengerCountUi(passengerCount);
        showServiceList();
        bindServiceList(serviceList);
        showBaggageCount();
        bindBaggageCount(baggageCount);
        setAdditionStops(additionalStops);
    }

    private void bindOnLocationUi(String onLocation)
    {
        TextView onLocationTextView = activity.findViewById(R.id.reserveGetInfoSubject);
        onLocationTextView.setText(onLocation);
    }

    private void bindOffLocationUi(String offLocation)
    {
        TextView offLocationTextView = activity.findViewById(R.id.reserveGetInfoOffLocation);
        offLocationTextView.setText(offLocation);
    }

    private void bindNoteUi(String note)
    {
        TextView noteTextView = activity.findViewById(R.id.reserveGetInfoNote);
        noteTextView.setText(note);
    }

    private void bindTimeUi(String time)
    {
        TextView timeTextView = activity.findViewById(R.id.reserveGetInfoTime);
        timeTextView.setText(time);
    }

    private void hideCallMethodUi()
    {
        TextView callMethodTextView = activity.findViewById(R.id.order_call_method);
        callMethodTextView.setVisibility(View.GONE);
    }

    private void bindCallMethodUi(String callMethod)
    {
        TextView callMethodTextView = activity.findViewById(R.id.order_call_method);
        callMethodTextView.setText(callMethod);
    }

    private void bindPassengerNameUi(String passengerName)
    {
        TextView passengerNameTextView = activity.findViewById(R.id.reserveGetInfoName);
        passengerNameTextView.setText(passengerName);
    }

    private void bindPassengerPhoneUi(String passengerPhone)
    {
        TextView passengerPhoneTitleTextView = activity.findViewById(R.id.reserveGetInfoPhone_title);
        TextView passengerPhoneTextView = activity.findViewById(R.id.reserveGetInfoPhone);

        // The phone title label is set in code to "電話：" ("Phone:") instead of coming from the
        // layout.
        passengerPhoneTitleTextView.setText("電話：");
        passengerPhoneTextView.setText(passengerPhone);
    }

    private void bindOrderIdUi(String orderId)
    {
        TextView orderIdTextView = activity.findViewById(R.id.reserveGetInfoId);
        orderIdTextView.setText(orderId);
    }

    private void showServiceList()
    {
        LinearLayout serviceListLinearLayout = activity.findViewById(R.id.service_linearLayout);
        serviceListLinearLayout.setVisibility(View.VISIBLE);
    }

    private void bindServiceList(String serviceList)
    {
        TextView serviceListTextView = activity.findViewById(R.id.serviceList);
        serviceListTextView.setText(serviceList);
    }

    private void showBaggageCount()
    {
        LinearLayout baggageCountLinearLayout = activity.findViewById(R.id.baggage_count_linearLayout);
        baggageCountLinearLayout.setVisibility(View.VISIBLE);
    }

    private void bindBaggageCount(String baggageCount)
    {
        TextView baggageCountTextView = activity.findViewById(R.id.baggage_count_text);
        baggageCountTextView.setText(baggageCount);
    }

    private void showCars()
    {
        LinearLayout carsLinearLayout = activity.findViewById(R.id.vehicle_count_linearLayout);
        carsLinearLayout.setVisibility(View.VISIBLE);
    }

    private void bindCars(String carCount)
    {
        TextView carsTextView = activity.findViewById(R.id.vehicle_count_text);
        carsTextView.setText(carCount);
    }

    /**
     * Shows at most two extra stops, in list order; a list of three fills slots (1) and (2) and
     * drops the third. A null or empty list leaves both rows with whatever visibility the layout
     * gave them.
     */
    private void setAdditionStops(ArrayList<AdditionalStop> dataList)
    {
        if(dataList != null)
        {
            if (dataList.size() >= 1)
            {
                LinearLayout linearLayout = activity.findViewById(R.id.additional_pickup_location_one_linearLayout);
                TextView textView = activity.findViewById(R.id.additional_pickup_location_one_text);
                linearLayout.setVisibility(View.VISIBLE);

                // The rideshare note line is appended only when the helper accepts the note;
                // otherwise the row shows just "額外接送點(1):" followed by the address.
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(dataList.get(0).getNote()))
                {
                    textView.setText("額外接送點(1):" + dataList.get(0).getAddress() + "\n共乘備註：" + dataList.get(0).getNote());
                }
                else
                {
                    textView.setText("額外接送點(1):" + dataList.get(0).getAddress());
                }
            }

            // The second slot is filled only when a second element exists, and it uses the same
            // address-plus-optional-note format with the label (2).
            if (dataList.size() >= 2)
            {
                LinearLayout linearLayout = activity.findViewById(R.id.additional_pickup_location_two_linearLayout);
                TextView textView = activity.findViewById(R.id.additional_pickup_location_two_text);
                linearLayout.setVisibility(View.VISIBLE);

                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(dataList.get(1).getNote()))
                {
                    textView.setText("額外接送點(2):" + dataList.get(1).getAddress() + "\n共乘備註：" + dataList.get(1).getNote());
                }
                else
                {
                    textView.setText("額外接送點(2):" + dataList.get(1).getAddress());
                }
            }
        }
    }

    @Override
    public void bindOrderStatusUi(String orderStatus)
    {
        TextView orderStatusTextView = activity.findViewById(R.id.isDeal);
        orderStatusTextView.setText(orderStatus);
    }

    @Override
    public void bindPassengerCancelReasonUi(String cancelReason)
    {
        TextView passengerCancelReasonTextView = activity.findViewById(R.id.reservationPassengerCancel);
        passengerCancelReasonTextView.setText(cancelReason);
    }

    @Override
    public void bindDriverCancelReasonUi(String cancelReason)
    {
        TextView driverCancelReasonTextView = activity.findViewById(R.id.reservationDriverCancel);
        driverCancelReasonTextView.setText(cancelReason);
    }

    @Override
    public void bindPassengerCountUi(String passengerCount)
    {
        TextView passengerCountTextView = activity.findViewById(R.id.userNumber);
        passengerCountTextView.setText(passengerCount);
    }

    @Override
    public void bindPaymentInfoUi(String paymentInfo)
    {
        TextView paymentInfoTextView = activity.findViewById(R.id.btn_paymethod);
        paymentInfoTextView.setText(paymentInfo);
    }

    /**
     * Hiding the cellphone layout also makes its call click handler unreachable, because a GONE
     * view receives no taps.
     */
    @Override
    public void hidePassengerInfoUi()
    {
        TextView passengerNameTextView = (TextView) activity.findViewById(R.id.reserveGetInfoName);
        TextView passengerPhoneTextView = (TextView) activity.findViewById(R.id.reserveGetInfoPhone);
        View cellphonelayout = activity.findViewById(R.id.cellphonelayout);
        passengerNameTextView.setVisibility(View.GONE);
        passengerPhoneTextView.setVisibility(View.GONE);
        cellphonelayout.setVisibility(View.GONE);
    }

    /**
     * 隱藏完成預約按鈕
     */
    @Override
    public void hideCompleteBtn()
    {
        Button takePassengerButton =  activity.findViewById(R.id.reserveCompleteButton);
        takePassengerButton.setVisibility(View.GONE);
    }

    /**
     * 顯示取消應徵按鈕
     */
    @Override
    public void showCancelApplyButton()
    {
        Button cancelApplyButton =  activity.findViewById(R.id.cancel);
        cancelApplyButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPassengerCancel()
    {
        activity.findViewById(R.id.reservationPassengerCancel).setVisibility(View.VISIBLE);
    }

    @Override
    public void showDriverCancel()
    {
        activity.findViewById(R.id.reservationDriverCancel).setVisibility(View.VISIBLE);
    }

    @Override
    public void renderCompleteBtnUi(String text)
    {
        // Changes the button's label, background drawable and text color together; visibility is
        // not touched, so a button hidden by hideCompleteBtn stays hidden.
        Button takePassengerButton = activity.findViewById(R.id.reserveCompleteButton);
        takePassengerButton.setText(text);
        takePassengerButton.setBackgroundResource(R.drawable.reserve_check_button_background);
        takePassengerButton.setTextColor(activity.getResources().getColor(R.color.wordcolor));
    }

    @Override
    public void performTokenExpired()
    {
        // Token expiry handling is delegated to the handler, which also receives this Activity.
        responseResultHandler.performTokenExpiredAction(activity);
    }

    @Override
    public void performTokenExpiredLock()
    {
        responseResultHandler.performTokenExpiredLock();
    }

    @Override
    public void setTakePassengerClickListener(ButtonActionListener listener)
    {
        Button takePassengerButton =  activity.findViewById(R.id.reserveCompleteButton);
        // setOnClickListener replaces any earlier listener on the button, so only the most recent
        // ButtonActionListener fires.
        takePassengerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void setCancelApplyClickListener(ButtonActionListener listener)
    {
        Button cancelApplyButton =  activity.findViewById(R.id.cancel);
        cancelApplyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void setCallPhoneClickListener(ButtonActionListener listener)
    {
        // The whole cellphone layout is the tap target for calling, not just the phone number
        // text.
        activity.findViewById(R.id.cellphonelayout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void setOnLocationNavigationListener(LocationNavigationListener listener)
    {
        // Tapping the pickup-location layout runs the caller's callback; the callback decides
        // whether to call navigationOnLocation.
        activity.findViewById(R.id.onlocationlayout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void setOffLocationNavigationListener(LocationNavigationListener listener)
    {
        activity.findViewById(R.id.offlocationlayout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void toast(String message)
    {
        ToastUtil.makeText(activity, message);
    }

    @Override
    public void openCallPhonePage(String txt)
    {
        NavigationFunctionUtils.openCallPhonePage(activity, txt);
    }

    @Override
    public void navigationOnLocation(String onLocation)
    {
        // Passes the raw address text as the search keyword, together with the fixed label
        // "乘客上車地點" (passenger pickup point) and a zoom value of 16.
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity, onLocation, "乘客上車地點", 16);
    }

    @Override
    public void navigationOffLocation(String offLocation)
    {
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity, offLocation, "乘客下車地點", 16);
    }

    @Override
    public void showCancelApplyConfirmDialog(DialogActionListener confirmListener, DialogActionListener cancelListener)
    {
        // When cleanAlertDialogUtils has already run, this method does nothing and neither
        // listener is ever called.
        if (alertDialogUtil != null)
        {
            alertDialogUtil.showDialogPositiveAndNegative(activity, "訊息", "確定要取消應徵此預約單", "確定", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The caller's callback runs before the dialog closes. The field is checked
                    // again because cleanAlertDialogUtils may have cleared it after the dialog was
                    // shown.
                    confirmListener.onTrigger();

                    if (alertDialogUtil != null)
                    {
                        alertDialogUtil.closeDialog();
                    }
                }
            }, "取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Cancel mirrors confirm: the listener runs first, then the dialog is closed
                    // through the same shared util.
                    cancelListener.onTrigger();

                    if (alertDialogUtil != null)
                    {
                        alertDialogUtil.closeDialog();
                    }
                }
            });
        }
    }

    @Override
    public String getStringExtra(String name)
    {
        // Reads from the Activity's current Intent and returns null when the extra is absent.
        return activity.getIntent().getStringExtra(name);
    }

    @Override
    public void intentToTakePassengerPage(Boolean reservation, ReserveGetDataClass reserveGetDataClass)
    {
        // reserveGetDataClass must be non-null, because its getters are called here before any try
        // block.
        Intent intent = new Intent(activity, TakePassengerActivity.class);
        intent.putExtra("isfromReservation", reservation);
        intent.putExtra("reservationType", reserveGetDataClass.getReservationType());
        intent.putExtra("reservationId", reserveGetDataClass.getReservationId());
        intent.putExtra("reservationStatus", reserveGetDataClass.getResult());
        intent.putExtra("reservationTime", reserveGetDataClass.getReservationTime());
        intent.putExtra("passengerNote", reserveGetDataClass.getPassengerNote());
        intent.putExtra("passengerPhone", reserveGetDataClass.getContactPhone());
        intent.putExtra("onLocation", reserveGetDataClass.getOnLocation());
        intent.putExtra("offLocation", reserveGetDataClass.getOffLocation());
        intent.putExtra("onGps", reserveGetDataClass.getOnGps());
        intent.putExtra("offGps", reserveGetDataClass.getOffGps());
        intent.putExtra("callMethod", reserveGetDataClass.getCallMethod());

        //添加額外接送點到TakePassengerActivity
        try
        {
            // Defaults are sent when stops are missing: the "無額外接送點" labels (no extra stop), GPS
            // "0,0" and empty notes. The receiving screen therefore always finds all six stop
            // keys.
            ArrayList<AdditionalStop> arrayList = reserveGetDataClass.getAdditionalStops();
            String additionalStopOneAddress = "無額外接送點(1)";
            String additionalStopTwoAddress = "無額外接送點(2)";
            String additionalStopOneGPS = "0,0";
            String additionalStopTwoGPS = "0,0";
            String additionalStopOneNote = "";
            String additionalStopTwoNote = "";

            // The list is re-read through the getter on each access below, while only the first
            // read is null-checked.
            if(arrayList != null)
            {
                if (reserveGetDataClass.getAdditionalStops().size() >= 1)
                {
                    additionalStopOneAddress = reserveGetDataClass.getAdditionalStops().get(0).getAddress();
                    LatLng onLocationLatLng = reserveGetDataClass.getAdditionalStops().get(0).getDropOffLocationGps();

                    if(onLocationLatLng != null)
                    {
                        // GPS is packed as "lat,lng" text; for example, latitude 25.03 and
                        // longitude 121.56 become "25.03,121.56". A null LatLng keeps "0,0".
                        additionalStopOneGPS = onLocationLatLng.latitude + "," + onLocationLatLng.longitude;
                    }

                    additionalStopOneNote = reserveGetDataClass.getAdditionalStops().get(0).getNote();
                }

                if (reserveGetDataClass.getAdditionalStops().size() >= 2)
                {
                    additionalStopTwoAddress = reserveGetDataClass.getAdditionalStops().get(1).getAddress();
                    LatLng offLocationLatLng = reserveGetDataClass.getAdditionalStops().get(1).getDropOffLocationGps();

                    if(offLocationLatLng != null)
                    {
                        additionalStopTwoGPS = offLocationLatLng.latitude + "," + offLocationLatLng.longitude;
                    }

                    additionalStopTwoNote = reserveGetDataClass.getAdditionalStops().get(1).getNote();
                }
            }

            // These six puts come after every value has been computed, so an exception thrown
            // while reading the stops skips all six of them.
            intent.putExtra("additionalStopOneAddress", additionalStopOneAddress);
            intent.putExtra("additionalStopOneGps", additionalStopOneGPS);
            intent.putExtra("additionalStopOneNote", additionalStopOneNote);
            intent.putExtra("additionalStopTwoAddress", additionalStopTwoAddress);
            intent.putExtra("additionalStopTwoGps", additionalStopTwoGPS);
            intent.putExtra("additionalStopTwoNote", additionalStopTwoNote);
        } catch (Exception ignore){}

        try
        {
            // The ID is sent as a String via String.valueOf. A failure here is swallowed and only
            // drops this one extra; the Activity still starts.
            intent.putExtra("tmpSigningId", String.valueOf(reserveGetDataClass.getTmpSigningId()));
        }catch (Exception ignore){}

        // The current Activity is not finished here; callers use finish() separately when needed.
        activity.startActivity(intent);
    }

    @Override
    public void finish()
    {
        activity.finish();
    }

    @Override
    public void cleanAlertDialogUtils()
    {
        // Closes any open dialog and drops the util, so later dialog requests do nothing; calling
        // it again is harmless because of the null check.
        if(alertDialogUtil != null)
        {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }
}

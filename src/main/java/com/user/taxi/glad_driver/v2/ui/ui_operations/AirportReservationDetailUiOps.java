/*
 * Runs the detail screen of an accepted airport reservation through the Activity it is given.
 * bindBasicUi fills text views with strings that are already formatted and hides rows this screen
 * does not use. The other methods show or hide the enterprise, fare-input and cancel views, and
 * forward button clicks to listener objects. Navigation starts SigningUpdateActivity or
 * RoadHailPayActivity with the caller's Bundle, or hands places to NavigationFunctionUtils for a
 * Google Maps search or route. Every method looks its views up again with findViewById, so the
 * activity's layout must already be set before any of them runs.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.Navigation.Reserve.AdditionalStop;
import com.user.taxi.glad_driver.Navigation.RoadHailPay.RoadHailPayActivity;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.IResponseResultHandler;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.View.FillReservationFareDialog;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

import java.util.ArrayList;

public class AirportReservationDetailUiOps implements IAirportReservationDetailUiOps {

    /**
     * Host used for every view lookup, toast, intent launch and dialog; closePage finishes it.
     */
    private Activity activity;
    private IResponseResultHandler responseResultHandler;

    /**
     * Null until the first showInputReservationFareDialog call, and set back to null by
     * closeInputReservationFareDialog.
     */
    private FillReservationFareDialog fillReservationFareDialog;

    public AirportReservationDetailUiOps(Activity activity, IResponseResultHandler responseResultHandler) {
        this.activity = activity;
        this.responseResultHandler = responseResultHandler;
    }

    /**
     * Each step works on its own views, so the order only matters for the child-seat row.
     * showChildSeatAmount makes that row visible before its text is set, so the row appears even
     * when the value is empty.
     */
    @Override
    public void bindBasicUi(String onLocation,
                            String offLocation,
                            String passengerNote,
                            String reservationTime,
                            String serviceType,
                            String orderId,
                            String amountPrice,
                            String dealStatus,
                            ArrayList<AdditionalStop> additionalStopList,
                            String childSafetySeat) {
        bindOnLocationUi(onLocation);
        bindOffLocationUi(offLocation);
        bindPassengerNoteUi(passengerNote);
        bindReservationTimeUi(reservationTime);
        bindReservationTypeUi(serviceType);
        bindReservationIdUi(orderId);
        hidePassengerCountUi();
        bindPaymentAmountUi(amountPrice);
        bindOrderStatusUi(dealStatus);
        hideOnLocationButton();
        hideOffLocationButton();
        hideOnLocationNote();
        hidePassengerName();
        setOnLocationTitleUi();
        setOffLocationTitleUi();
        setAdditionStops(additionalStopList);
        showChildSeatAmount();
        setChildSeatAmount(childSafetySeat);

    }

    /**
     * Only the first two stops get a row: one stop fills row one, and two or more fill both. A
     * shorter list never hides rows, so rows that an earlier call made visible stay on screen.
     */
    private void setAdditionStops(ArrayList<AdditionalStop> additionalStopList) {
        if (additionalStopList != null) {
            if (additionalStopList.size() >= 1) {
                TextView addTitle = (TextView) activity.findViewById(R.id.additionalPickUpLocationOneTitle);
                TextView addContent = (TextView) activity.findViewById(R.id.additional_pickup_location_one_text);
                addTitle.setVisibility(View.VISIBLE);
                addContent.setVisibility(View.VISIBLE);
                addContent.setText(additionalStopList.get(0).getAddress());
            }
            if (additionalStopList.size() >= 2) {
                TextView addTitle = (TextView) activity.findViewById(R.id.additionalPickUpLocationTwoTitle);
                TextView addContent = (TextView) activity.findViewById(R.id.additional_pickup_location_two_text);
                addTitle.setVisibility(View.VISIBLE);
                addContent.setVisibility(View.VISIBLE);
                addContent.setText(additionalStopList.get(1).getAddress());
            }
        }
    }

    /**
     * Shows the row unconditionally, with no check on the value that setChildSeatAmount writes
     * afterwards.
     */
    private void showChildSeatAmount() {
        TextView title = (TextView) activity.findViewById(R.id.child_safety_seat_title);
        TextView content = (TextView) activity.findViewById(R.id.child_safety_seat);
        title.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
    }

    private void setChildSeatAmount(String childSafetySeat) {

        TextView content = (TextView) activity.findViewById(R.id.child_safety_seat);
        content.setText(childSafetySeat);

    }

    /**
     * Replaces the layout's title text with 上車地點 (pickup location); setOffLocationTitleUi does the
     * same with 下車地點 (drop-off location).
     */
    private void setOnLocationTitleUi() {
        TextView onLocationTitle = activity.findViewById(R.id.reserveGetInfoSubjectTitle);
        onLocationTitle.setText("上車地點");
    }

    private void setOffLocationTitleUi() {
        TextView offLocationTitle = activity.findViewById(R.id.reserveGetInfoOffLocationTitle);
        offLocationTitle.setText("下車地點");
    }

    private void bindOnLocationUi(String onLocation) {
        TextView onLocationTextView = (TextView) activity.findViewById(R.id.reserveGetInfoSubject);
        onLocationTextView.setText(onLocation);
    }

    private void bindOffLocationUi(String offLocation) {
        TextView offLocationTextView = (TextView) activity.findViewById(R.id.reserveGetInfoOffLocation);
        offLocationTextView.setText(offLocation);
    }

    private void bindPassengerNoteUi(String passengerNote) {
        TextView passengerNoteTextView = (TextView) activity.findViewById(R.id.reserveGetInfoNote);
        passengerNoteTextView.setText(passengerNote);
    }

    private void bindReservationTimeUi(String reservationTime) {
        TextView reservationTimeTextView = (TextView) activity.findViewById(R.id.reserveGetInfoTime);
        reservationTimeTextView.setText(reservationTime);
    }

    private void bindReservationTypeUi(String reservationType) {
        TextView reservationTypeTextView = (TextView) activity.findViewById(R.id.reserveGetInfoType);
        reservationTypeTextView.setText(reservationType);
    }

    private void bindReservationIdUi(String reservationId) {
        TextView reservationIdTextView = (TextView) activity.findViewById(R.id.reserveGetInfoId);
        reservationIdTextView.setText(reservationId);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden title and value take no layout space. The other
     * hide helpers in bindBasicUi do the same.
     */
    private void hidePassengerCountUi() {
        TextView userNumberTitle = (TextView) activity.findViewById(R.id.userNumberTitle);
        TextView userNumber = (TextView) activity.findViewById(R.id.userNumber);
        userNumberTitle.setVisibility(View.GONE);
        userNumber.setVisibility(View.GONE);
    }

    private void hideOnLocationButton() {
        activity.findViewById(R.id.onLocationButton).setVisibility(View.GONE);
    }

    private void hideOffLocationButton() {
        activity.findViewById(R.id.offLocationButton).setVisibility(View.GONE);
    }

    private void hideOnLocationNote() {
        TextView locationNote = (TextView) activity.findViewById(R.id.reserveGetInfoLocationNoteTitle);
        TextView locationNoteValue = (TextView) activity.findViewById(R.id.reserveGetInfoLocationNote);
        locationNote.setVisibility(View.GONE);
        locationNoteValue.setVisibility(View.GONE);
    }

    private void hidePassengerName() {
        TextView passengerName = (TextView) activity.findViewById(R.id.reserveGetInfoNameTitle);
        TextView passengerNameValue = (TextView) activity.findViewById(R.id.reserveGetInfoName);
        passengerName.setVisibility(View.GONE);
        passengerNameValue.setVisibility(View.GONE);
    }

    private void bindPaymentAmountUi(String paymentAmount) {
        TextView paymentTextView = (TextView) activity.findViewById(R.id.amount_price);
        paymentTextView.setText(paymentAmount);
    }

    private void bindOrderStatusUi(String orderStatus) {
        TextView dealTextView = (TextView) activity.findViewById(R.id.isDeal);
        dealTextView.setText(orderStatus);
    }

    /**
     * Only the label changes; whether the button is shown is left to showEnterPriseButton and
     * hideEnterPriseButton.
     */
    @Override
    public void bindEnterPriseButtonUi(String enterPriseButtonUi) {
        Button EnterPriseButton = (Button) activity.findViewById(R.id.signing);
        EnterPriseButton.setText(enterPriseButtonUi);
    }

    @Override
    public void bindPassengerCancelUi(String passengerCancelText) {
        TextView passengerCancelTextView = activity.findViewById(R.id.reservationPassengerCancel);
        passengerCancelTextView.setText(passengerCancelText);
    }

    @Override
    public void bindDriverCancelUi(String driverCancelText) {
        TextView driverCancelTextView = activity.findViewById(R.id.reservationDriverCancel);
        driverCancelTextView.setText(driverCancelText);
    }


    @Override
    public void showEnterPriseButton() {
        Button EnterPriseButton = (Button) activity.findViewById(R.id.signing);
        EnterPriseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE, unlike the other hide methods here, so the button keeps its space in the
     * layout.
     */
    @Override
    public void hideEnterPriseButton() {
        Button EnterPriseButton = (Button) activity.findViewById(R.id.signing);
        EnterPriseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFareInputButton() {
        Button fillReservationFareButton = activity.findViewById(R.id.fill_reservation_fare);
        fillReservationFareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFareInputButton() {
        Button fillReservationFareButton = activity.findViewById(R.id.fill_reservation_fare);
        fillReservationFareButton.setVisibility(View.GONE);
    }

    @Override
    public void showPassengerCancel() {
        TextView passengerCancel = activity.findViewById(R.id.reservationPassengerCancel);
        passengerCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDriverCancel() {
        TextView driverCanceTextView = activity.findViewById(R.id.reservationDriverCancel);
        driverCanceTextView.setVisibility(View.VISIBLE);
    }

    /**
     * setOnClickListener replaces any earlier listener on the button. The listener is captured and
     * called on each tap, so it must stay valid while the screen is open.
     */
    @Override
    public void setRouterPlanningClickListener(LocationNavigationListener listener) {
        View routerButton = activity.findViewById(R.id.reserveGetInfoRoutePlanButton);
        routerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void setQrCodeClickListener(ButtonActionListener listener) {
        Button qrCodeButton = activity.findViewById(R.id.qrcode);
        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void setEnterpriseButtonClickListener(ButtonActionListener listener) {
        Button enterPriseButton = activity.findViewById(R.id.signing);
        enterPriseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTrigger();
            }
        });
    }

    @Override
    public void setFareInputClickListener(ButtonActionListener listener) {
        Button fillReservationFareButton = activity.findViewById(R.id.fill_reservation_fare);
        fillReservationFareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTrigger();
            }
        });
    }

    /**
     * Clears the tap handler without changing visibility; hideFareInputButton is the call that
     * removes the button from view.
     */
    @Override
    public void removeFareInputClickListener() {
        Button fillReservationFareButton = activity.findViewById(R.id.fill_reservation_fare);
        fillReservationFareButton.setOnClickListener(null);
    }

    @Override
    public void toast(String text) {
        ToastUtil.makeText(activity, text);
    }

    /**
     * Token-expiry handling belongs to the injected handler; this class only supplies its
     * activity.
     */
    @Override
    public void performTokenExpired() {
        responseResultHandler.performTokenExpiredAction(activity);
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    /**
     * Missing extras read as 0, so the result is never null and a stored 0 looks the same as a
     * missing key.
     */
    @Override
    public Integer getIntExtra(String fieldName) {
        return activity.getIntent().getIntExtra(fieldName, 0);
    }

    /**
     * The caller's Bundle becomes the new page's extras as given; nothing is added here.
     */
    @Override
    public void intentToSigningUpdatePage(Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, SigningUpdateActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void intentToRoadHailPayPage(Bundle bundle) {
        Intent intent = new Intent(activity, RoadHailPayActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * A new dialog is built only when none exists or the last one is no longer showing. While one
     * is on screen the call does nothing, and the open dialog keeps its original callback.
     */
    @Override
    public void showInputReservationFareDialog(FillReservationFareDialog.FillReservationFareCallback callback) {
        if (fillReservationFareDialog == null || !fillReservationFareDialog.isShowing()) {
            fillReservationFareDialog = new FillReservationFareDialog(activity, callback);
            fillReservationFareDialog.show();
        }
    }

    /**
     * Cancels, then drops the reference so the next show call builds a new dialog with the
     * callback it is given.
     */
    @Override
    public void closeInputReservationFareDialog() {
        if (fillReservationFareDialog != null) {
            fillReservationFareDialog.cancel();
            fillReservationFareDialog = null;
        }
    }

    /**
     * Searches Maps for the pickup text under the label 乘客上車地點 (passenger pickup location) at zoom
     * 16; navigationOffLocation uses the drop-off label.
     */
    @Override
    public void navigationOnLocation(String onLocation) {
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity,
                onLocation, "乘客上車地點", 16);
    }

    @Override
    public void navigationOffLocation(String offLocation) {
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity,
                offLocation, "乘客下車地點", 16);
    }

    /**
     * Joins each stop as "lat,lng" with "|" between entries and none trailing. For example, stops
     * (25.03, 121.56) and (25.05, 121.52) give "25.03,121.56|25.05,121.52". A null list gives an
     * empty string. Unlike the stop rows in bindBasicUi, all stops with coordinates are included
     * here, not just the first two.
     */
    @Override
    public void scheduleTheShortestRoutes(String onLocation, ArrayList<AdditionalStop> additionalStopList, String offLocation) {


        StringBuilder additionalStopStr = new StringBuilder();

        if (additionalStopList != null) {
            // An exception partway through ends the loop but keeps the stops already appended, and
            // the route is still requested below.
            try {
                for (int i = 0; i < additionalStopList.size(); i++) {
                    // Stops without GPS are skipped. Because "|" goes in only before an entry
                    // after the first, a skip leaves no empty slot: A(25.03,121.56), B(no GPS),
                    // C(25.05,121.52) give "25.03,121.56|25.05,121.52".
                    if (additionalStopList.get(i).getDropOffLocationGps() == null) {
                        continue;
                    }
                    if (additionalStopStr.length() > 0) {
                        additionalStopStr.append("|");
                    }
                    additionalStopStr.append(additionalStopList.get(i).getDropOffLocationGps().latitude);
                    additionalStopStr.append(",");
                    additionalStopStr.append(additionalStopList.get(i).getDropOffLocationGps().longitude);
                }
            } catch (Exception e) {
            }
        }

        // Origin and destination are passed as the caller's text, and the stops as the coordinate
        // string built above.
        NavigationFunctionUtils.scheduleMultiplePointsShortestRoutesOnGoogleMap(activity,
                onLocation, additionalStopStr.toString(), offLocation);
    }

}

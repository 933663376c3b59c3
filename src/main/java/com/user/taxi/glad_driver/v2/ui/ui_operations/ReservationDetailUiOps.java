/*
 * Binds reservation-detail data into views of the host Activity and turns clicks into listener
 * callbacks, looking each view up by id at call time rather than caching it. bindBasicUi spreads
 * its twelve strings over private single-view binders, and the show and hide methods flip
 * visibility. Navigation methods forward addresses to NavigationFunctionUtils, and the two intent
 * methods start the signing-update or road-hail pay page with a caller-supplied Bundle. Besides
 * the activity and token handler, the only state is the fare-input dialog, kept so a second one is
 * not opened while one is showing and released on close.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.Navigation.RoadHailPay.RoadHailPayActivity;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.IResponseResultHandler;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.View.FillReservationFareDialog;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

public class ReservationDetailUiOps implements IReservationDetailUiOps{
    /**
     * Supplies every view lookup, intent, toast and finish call. The layout with all the ids used
     * below must be set before any bind, show or listener method runs, because findViewById
     * returns null for a missing id and the next call on it throws.
     */
    private Activity activity;

    /**
     * Used only by performTokenExpired, which passes the activity along.
     */
    private IResponseResultHandler responseResultHandler;

    /**
     * The fare dialog this object currently holds, or null when none has been created or after
     * closeInputReservationFareDialog.
     */
    private FillReservationFareDialog fillReservationFareDialog;

    public ReservationDetailUiOps(Activity activity, IResponseResultHandler responseResultHandler) {
        this.activity = activity;
        this.responseResultHandler = responseResultHandler;
    }

    /**
     * Fans the twelve strings out to one private binder each; every binder writes a different
     * TextView, so the order of the calls does not matter. Parameter positions do matter:
     * returnTime is fourth and onLocationNote fifth, and swapping these same-typed strings
     * compiles without error.
     */
    @Override
    public void bindBasicUi(String onLocation, String offLocation, String userNote, String returnTime, String onLocationNote, String payMethod, String userName, String reserveType, String reserveId, String userCount, String amount, String successMsg) {

        bindOnLocationUi(onLocation);

        bindOffLocationUi(offLocation);

        bindUserNoteUi(userNote);

        bindReturnTimeUi(returnTime);

        bindUserOnLocationNoteUi(onLocationNote);

        bindPayMethodUi(payMethod);

        bindUserNameUi(userName);

        bindReserveTypeUi(reserveType);

        bindReserveIdUi(reserveId);

        bindUserCountUi(userCount);

        bindAmountUi(amount);

        bindSuccessMsgUi(successMsg);


    }

    // 訂單上車地點
    private void bindOnLocationUi(String finalAddress) {
        // The pick-up address goes into the view with id reserveGetInfoSubject.
        TextView reservationDetailSubject = (TextView) activity.findViewById(R.id.reserveGetInfoSubject);
        reservationDetailSubject.setText(finalAddress);
    }

    // 訂單下車地點
    private void bindOffLocationUi(String finalAddress) {
        TextView reservationDetailOffLocation = (TextView) activity.findViewById(R.id.reserveGetInfoOffLocation);
        reservationDetailOffLocation.setText(finalAddress);
    }

    // 訂單留言
    private void bindUserNoteUi(String userNote) {
        TextView reservationDetailNote = (TextView) activity.findViewById(R.id.reserveGetInfoNote);
        reservationDetailNote.setText(userNote);
    }

    // 訂單上車地點備註
    private void bindUserOnLocationNoteUi(String onlocationNote) {
        TextView reservationDetailLocationNote = (TextView) activity.findViewById(R.id.reserveGetInfoLocationNote);
        reservationDetailLocationNote.setText(onlocationNote);
    }

    // 訂單上車時間
    private void bindReturnTimeUi(String returnTime) {
        TextView reservationDetailTime = (TextView) activity.findViewById(R.id.reserveGetInfoTime);
        reservationDetailTime.setText(returnTime);
    }

    // 付款方式
    private void bindPayMethodUi(String payMethod) {
        // btn_paymethod is read as a TextView without a cast; this also works if the layout
        // declares it as a Button, since Button extends TextView.
        TextView reservationDetailPayMethod = activity.findViewById(R.id.btn_paymethod);
        reservationDetailPayMethod.setText(payMethod);
    }

    // 訂單人稱姓名
    private void bindUserNameUi(String userName) {
        TextView reservationDetailName = (TextView) activity.findViewById(R.id.reserveGetInfoName);
        reservationDetailName.setText(userName);
    }

    // 訂單種類
    private void bindReserveTypeUi(String reserveType) {
        TextView reservationDetailType = (TextView) activity.findViewById(R.id.reserveGetInfoType);
        reservationDetailType.setText(reserveType);
    }

    // 訂單id
    private void bindReserveIdUi(String orderId) {
        TextView reservationDetailId = (TextView) activity.findViewById(R.id.reserveGetInfoId);
        reservationDetailId.setText(orderId);
    }

    // 乘客人數
    private void bindUserCountUi(String userCountString) {
        // Receives the count already formatted as text; no number formatting happens here.
        TextView reservationDetailUserNum = (TextView) activity.findViewById(R.id.userNumber);
        reservationDetailUserNum.setText(userCountString);
    }

    // 訂單金額
    private void bindAmountUi(String amountString) {
        TextView reservationDetailAmountPrice = (TextView) activity.findViewById(R.id.amount_price);
        reservationDetailAmountPrice.setText(amountString);
    }

    // 訂單處理
    private void bindSuccessMsgUi(String successMsg) {
        TextView reservationDetailIsDeal = (TextView) activity.findViewById(R.id.isDeal);
        reservationDetailIsDeal.setText(successMsg);
    }

    /**
     * Only sets the label of the signing button; whether it shows is controlled by
     * showEnterPriseButton and hideEnterPriseButton.
     */
    @Override
    public void bindEnterPriseButtonUi(String msg) {
        Button reservationDetailEnterpriseButton = (Button) activity.findViewById(R.id.signing);
        reservationDetailEnterpriseButton.setText(msg);
    }

    @Override
    public void bindPassengerCancelUi(String cancelString) {
        TextView reservationDetailPassengerCancel = activity.findViewById(R.id.reservationPassengerCancel);
        reservationDetailPassengerCancel.setText(cancelString);
    }

    @Override
    public void bindDriverCancelUi(String cancelString) {
        TextView reservationDetailDriverCancel = activity.findViewById(R.id.reservationDriverCancel);
        reservationDetailDriverCancel.setText(cancelString);
    }

    @Override
    public void hindPassengerName() {
        // GONE also frees the space the name took in the layout.
        TextView reservationDetailName = activity.findViewById(R.id.reserveGetInfoName);
        reservationDetailName.setVisibility(View.GONE);
    }

    @Override
    public void showEnterPriseButton() {
        Button reservationDetailEnterpriseButton = (Button) activity.findViewById(R.id.signing);
        reservationDetailEnterpriseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEnterPriseButton() {
        Button reservationDetailEnterpriseButton = (Button) activity.findViewById(R.id.signing);
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the fare
        // button and the passenger name.
        reservationDetailEnterpriseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFareInputButton() {
        Button fillReservationFareBtn = (Button) activity.findViewById(R.id.fill_reservation_fare);
        fillReservationFareBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFareInputButton() {
        Button fillReservationFareBtn = (Button) activity.findViewById(R.id.fill_reservation_fare);
        fillReservationFareBtn.setVisibility(View.GONE);
    }

    @Override
    public void showPassengerCancel() {
        // Only changes visibility; the reason text comes from bindPassengerCancelUi, and nothing
        // in this class hides it again.
        TextView reservationDetailPassengerCancel = activity.findViewById(R.id.reservationPassengerCancel);
        reservationDetailPassengerCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDriverCancel() {
        TextView reservationDetailDriverCancel = activity.findViewById(R.id.reservationDriverCancel);
        reservationDetailDriverCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRouterPlanningClickListener(LocationNavigationListener locationNavigationListener) {
        // setOnClickListener replaces any earlier listener, so calling this again rebinds the
        // button rather than adding a second callback. Each click calls onTrigger on the listener
        // captured here.
        View reserveGetInfoRoutePlanButton = activity.findViewById(R.id.reserveGetInfoRoutePlanButton);
        reserveGetInfoRoutePlanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                locationNavigationListener.onTrigger();
            }
        });
    }

    @Override
    public void setOnLocationNavigationClickListener(LocationNavigationListener locationNavigationListener) {
        // Same replace-on-rebind rule as the route-plan button.
        View reserveGetInfoOnLocation = activity.findViewById(R.id.onLocationButton);
        reserveGetInfoOnLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                locationNavigationListener.onTrigger();
            }
        });
    }

    @Override
    public void setOffLocationNavigationClickListener(LocationNavigationListener locationNavigationListener) {
        View reserveGetInfoOnLocation = activity.findViewById(R.id.offLocationButton);
        reserveGetInfoOnLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                locationNavigationListener.onTrigger();
            }
        });
    }

    @Override
    public void setQrCodeClickListener(ButtonActionListener buttonActionListener) {
        Button reservationDetailQrCodeButton = (Button) activity.findViewById(R.id.qrcode);
        reservationDetailQrCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                buttonActionListener.onTrigger();
            }
        });

    }

    @Override
    public void setEnterpriseButtonClickListener(ButtonActionListener buttonActionListener) {
        Button reservationDetailEnterpriseButton = (Button) activity.findViewById(R.id.signing);
        reservationDetailEnterpriseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                buttonActionListener.onTrigger();
            }
        });
    }

    @Override
    public void setFareInputClickListener(ButtonActionListener buttonActionListener) {
        Button signFillReservationFareBtn = (Button) activity.findViewById(R.id.fill_reservation_fare);
        signFillReservationFareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                buttonActionListener.onTrigger();
            }
        });
    }

    @Override
    public void removeFareInputClickListener() {
        // Passing null drops the fare listener, so clicks do nothing until
        // setFareInputClickListener runs again; the button's visibility is left unchanged.
        Button signFillReservationFareBtn = (Button) activity.findViewById(R.id.fill_reservation_fare);
        signFillReservationFareBtn.setOnClickListener(null);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.makeText(activity, msg);
    }

    @Override
    public void performTokenExpired() {
        // Token-expiry handling is delegated with the activity as context; what happens next is up
        // to the handler.
        responseResultHandler.performTokenExpiredAction(activity);
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public Integer getIntExtra(String key) {
        // A missing key yields the default 0, autoboxed, so the result is never null; callers
        // cannot tell an absent extra from a stored 0.
        return activity.getIntent().getIntExtra(key, 0);
    }

    @Override
    public void intentToSigningUpdatePage(Bundle todoSomethingBundle) {
        // Copies the caller's bundle into the new intent; this page is not finished, so back
        // navigation returns here.
        Intent intent = new Intent();
        intent.setClass(this.activity, SigningUpdateActivity.class);
        intent.putExtras(todoSomethingBundle);
        activity.startActivity(intent);
    }

    @Override
    public void intentToRoadHailPayPage(Bundle todoSomethingBundle) {
        // Built with the class-taking constructor, which has the same effect as setClass above.
        Intent intent = new Intent(activity, RoadHailPayActivity.class);
        intent.putExtras(todoSomethingBundle);
        activity.startActivity(intent);
    }

    @Override
    public void showInputReservationFareDialog(FillReservationFareDialog.FillReservationFareCallback callback) {
        // Guards against a second dialog: if one is showing, the call returns and the new callback
        // is ignored. For example, two quick taps give one dialog wired to the first tap's
        // callback. A dialog that exists but is no longer showing is simply replaced.
        if (fillReservationFareDialog != null && fillReservationFareDialog.isShowing()) {
            return;
        }

        fillReservationFareDialog = new FillReservationFareDialog(activity, callback);
        fillReservationFareDialog.show();
    }

    @Override
    public void closeInputReservationFareDialog() {
        if (fillReservationFareDialog != null) {
            // cancel closes the dialog. Clearing the field afterward lets the next show build a
            // fresh dialog and stops this object holding the old one.
            fillReservationFareDialog.cancel();
            fillReservationFareDialog = null;
        }
    }

    @Override
    public void navigationOnLocation(String onLocation) {
        // Passes the address as the keyword, a fixed pick-up label and the constant 16;
        // navigationOffLocation differs only in the label.
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity, onLocation, "乘客上車地點", 16);
    }

    @Override
    public void navigationOffLocation(String offLocation) {
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMapAndZoomIn(activity, offLocation, "乘客下車地點", 16);
    }

    @Override
    public void scheduleTheShortestRoutes(String onLocation, String offLocation) {
        // Both addresses go to NavigationFunctionUtils as they are; no check for empty or null
        // strings happens here.
        NavigationFunctionUtils.findTheShortestRoutesOnGoogleMap(activity, onLocation, offLocation);
    }
}

/*
 * Implements the airport reservation order-info screen's UI operations on a supplied Activity, so
 * callers work through IAirportReserveOrderInfoUiOps and never touch views directly. Each view
 * method looks its TextView up by id on every call, so the activity's content view must be set
 * before any of them run. bindBasicUi fills the page in a fixed order, and both ringtone methods
 * share one Ringtone field, so starting a sound always stops the previous one first. Route
 * planning turns the additional stops into a pipe-separated coordinate string and hands it to
 * NavigationFunctionUtils with the reservation id and language.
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
import com.user.taxi.glad_driver.Navigation.Reserve.AdditionalStop;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.IResponseResultHandler;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

import java.util.ArrayList;

public class AirportReserveOrderInfoUiOps implements IAirportReserveOrderInfoUiOps{
    private Activity activity;
    private IResponseResultHandler responseResultHandler;
    /**
     * Holds the grab-success sound currently playing, or null; only playGrabSuccessRingtone and
     * stopGrabSuccessRingtone write it, so at most one instance is kept.
     */
    private Ringtone ringtone=null;
    public AirportReserveOrderInfoUiOps(Activity activity,IResponseResultHandler responseResultHandler) {
        this.activity = activity;
        this.responseResultHandler = responseResultHandler;
    }

    @Override
    public void scheduleTheShortestRoutes(String ReserveId,ArrayList<AdditionalStop> additionalStopArrayList,String language) {
        // Collects drop-off coordinates as "lat,lng" pairs joined by "|", e.g. stops at
        // (25.03,121.56) and (25.08,121.23) give "25.03,121.56|25.08,121.23". With a null or empty
        // list, or no stop with GPS, it stays empty and an empty string is still passed on.
        StringBuilder AdditionalPointLocation = new StringBuilder();

        if (additionalStopArrayList != null){
            // An exception ends the loop but keeps the pairs already appended, and routing still
            // goes ahead with that partial string.
            try {
                for(int i =0;i< additionalStopArrayList.size();i++){
                    // A stop without drop-off coordinates cannot be routed and is left out.
                    if (additionalStopArrayList.get(i).getDropOffLocationGps() == null){
                        continue;
                    }
                    // The separator is added only when something is already in the builder, so a
                    // skipped first stop never leaves a leading "|".
                    if (AdditionalPointLocation.length() > 0){
                        AdditionalPointLocation.append("|");
                    }
                    AdditionalPointLocation.append(additionalStopArrayList.get(i).getDropOffLocationGps().latitude);
                    AdditionalPointLocation.append(",");
                    AdditionalPointLocation.append(additionalStopArrayList.get(i).getDropOffLocationGps().longitude);
                }
            }catch (Exception ignored){

            }
        }

        NavigationFunctionUtils.scheduleMultiplePointsShortestRoutesOnGoogleMap(
                activity,
                ReserveId,
                AdditionalPointLocation.toString(),
                language

        );
    }

    @Override
    public void toast(String content) {
        ToastUtil.makeText(activity,content);
    }

    @Override
    public String getStringExtra(String key) {
        // Reads from the Intent that started the activity; Intent.getStringExtra returns null when
        // the key is absent.
        return this.activity.getIntent().getStringExtra(key);
    }

    @Override
    public void performTokenExpiredAction() {
        // Passes this page's activity to the handler given in the constructor.
        responseResultHandler.performTokenExpiredAction(activity);
    }

    /**
     * The application object must be an ExtendApplication, since the cast throws
     * ClassCastException otherwise; the refresh runs in its reserveAlarm.
     */
    @Override
    public void requestAndUpdateAlarmData() {
        ((ExtendApplication)this.activity.getApplicationContext()).reserveAlarm.requestAndUpdateAlarmData();
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public void intentToAssignedReserveListPage() {
        // The list type is set on the class before the Intent is sent, so it is already in place
        // when the new activity is created; 0 is passed as is.
        ReserveListActivity.setReserveListType(
                0
        );

        Intent intent = new Intent(this.activity,ReserveListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void playGrabSuccessRingtone() {
        // Builds an android.resource URI pointing at the bundled raw sound in this app's package.
        Uri notification = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.reservation_grab_success);
        // Any sound still held is stopped and dropped first, so repeated calls never leave two
        // ringtones playing.
        if(ringtone!=null){
            ringtone.stop();
            ringtone = null;
        }
        ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), notification);
        ringtone.play();
    }

    @Override
    public void stopGrabSuccessRingtone() {
        // Does nothing when no sound is held, so extra calls have no effect.
        if (ringtone!=null){
            ringtone.stop();
            ringtone = null;
        }
    }

    @Override
    public void displayDirectGrabUi() {
        // Uses the same topTitle view and background as setPageTitle with a different text, so
        // whichever of these runs last decides the title.
        TextView caseListTitle = this.activity.findViewById(R.id.topTitle);
        caseListTitle.setBackgroundColor(Color.parseColor("#ffb3b3"));
        caseListTitle.setText("直接搶單成功!");
    }

    @Override
    public void displayApplicationSentUi(String type) {
        TextView caseListTitle = this.activity.findViewById(R.id.topTitle);
        // Only the text changes; the background keeps whatever colour an earlier call set.
        caseListTitle.setText(type);
    }

    @Override
    public void bindBasicUi(
            String reservationTime,
            String onLocationText,
            String offLocationText,
            ArrayList<AdditionalStop> additionalStops,
            String childSafetyNum,
            String passengerNote,
            Boolean isPaid
    ) {
        setPageTitle();

        setReservationTime(reservationTime);
        setOnLocation(onLocationText);
        setOffLocation(offLocationText);

        // The order note section is hidden on every bind.
        hideOrderNote();

        setAdditionStops(additionalStops);

        showChildSeatAmount(childSafetyNum);
        showPassengerNote(passengerNote);
    }

    private void setPageTitle() {
        TextView caseListTitle = this.activity.findViewById(R.id.topTitle);
        caseListTitle.setBackgroundColor(Color.parseColor("#ffb3b3"));
        caseListTitle.setText("機場預約單  應徵成功");
    }

    private void setReservationTime(String reserveTime) {
        TextView reserveOrderInfoTime = this.activity.findViewById(R.id.reserveOrderInfoTime);
        reserveOrderInfoTime.setText(reserveTime);
    }

    private void setOnLocation(String onLocationSubjectString) {
        TextView reserveOrderInfoSubject = this.activity.findViewById(R.id.reserveOrderInfoSubject);
        reserveOrderInfoSubject.setText(onLocationSubjectString);
    }

    private void setOffLocation(String offLocationString) {
        TextView reserveOrderInfoOffLocation = this.activity.findViewById(R.id.reserveOrderInfoOffLocation);
        reserveOrderInfoOffLocation.setText(offLocationString);
    }

    private void hideOrderNote() {
        TextView reserveOrderInfoNoteTitle = this.activity.findViewById(R.id.order_info_note_title);

        TextView reserveOrderInfoNote = this.activity.findViewById(R.id.reserveOrderInfoNote);
        reserveOrderInfoNote.setVisibility(View.GONE);

        reserveOrderInfoNoteTitle.setVisibility(View.GONE);
    }

    private void setAdditionStops(ArrayList<AdditionalStop> additionalStops) {
        // 呈現附加停靠點 ↓
        if (additionalStops != null) {
            // Only the first two stops have slots on this page; any further stops are not shown,
            // and a slot without a stop keeps its layout visibility.
            if (additionalStops.size() >= 1) {
                TextView additional_pick_up_title = this.activity.findViewById(R.id.additional_pickup_location_one_title);
                TextView additional_pick_up_content = this.activity.findViewById(R.id.additional_pickup_location_one);

                additional_pick_up_title.setVisibility(View.VISIBLE);
                additional_pick_up_content.setVisibility(View.VISIBLE);
                // With a usable note, the slot shows the address, a line break, a fixed label and
                // then the note; otherwise just the address.
                if(CheckValueTool.INSTANCE.CheckStringIsAvalible(additionalStops.get(0).getNote())){
                    additional_pick_up_content.setText(additionalStops.get(0).getAddress() + "\n共乘備註：" + additionalStops.get(0).getNote());
                }else {
                    additional_pick_up_content.setText(additionalStops.get(0).getAddress());
                }
            }

            if (additionalStops.size() >= 2) {
                TextView additional_pick_up_title = this.activity.findViewById(R.id.additional_pickup_location_two_title);
                TextView additional_pick_up_content = this.activity.findViewById(R.id.additional_pickup_location_two);

                additional_pick_up_title.setVisibility(View.VISIBLE);
                additional_pick_up_content.setVisibility(View.VISIBLE);
                if(CheckValueTool.INSTANCE.CheckStringIsAvalible(additionalStops.get(1).getNote())){
                    additional_pick_up_content.setText(additionalStops.get(1).getAddress() + "\n共乘備註：" + additionalStops.get(1).getNote());
                }else {
                    additional_pick_up_content.setText(additionalStops.get(1).getAddress());
                }
            }
        }
    }

    private void showChildSeatAmount(String childSafetyNum) {
        TextView childSafetySeatTitle = this.activity.findViewById(R.id.child_safety_seat_title);
        TextView childSafetySeatContent = this.activity.findViewById(R.id.child_safety_seat_content);

        // Title and value are made visible whatever the count, so a null or empty string still
        // shows the section with blank text.
        childSafetySeatTitle.setVisibility(View.VISIBLE);
        childSafetySeatContent.setVisibility(View.VISIBLE);

        String childSafety = childSafetyNum;

        childSafetySeatContent.setText(childSafety);
    }

    private void showPassengerNote(String passengerNote) {

        TextView passengerNoteTitle = this.activity.findViewById(R.id.passenger_note_title);
        TextView passengerNoteContent = this.activity.findViewById(R.id.passenger_note_content);
        // As with the child seat count, the section shows even when the note is null or empty.
        passengerNoteTitle.setVisibility(View.VISIBLE);
        passengerNoteContent.setVisibility(View.VISIBLE);
        passengerNoteContent.setText(passengerNote);

    }

    private void showPaymentStatus(Boolean isPaid) {

        TextView isPaidTitle = this.activity.findViewById(R.id.is_paid_title);
        TextView isPaidContent = this.activity.findViewById(R.id.is_paid_content);

        isPaidTitle.setVisibility(View.VISIBLE);
        isPaidContent.setVisibility(View.VISIBLE);

        // isPaid is unboxed by the conditional, so it must not be null; true picks the paid label
        // and false the unpaid one.
        isPaidContent.setText(isPaid ? "已付款" : "未付款");

    }

    @Override
    public void bindAndShowPhoneNumber(String phone) {
        TextView reserveOrderPhone = this.activity.findViewById(R.id.reserveOrderPhone);
        reserveOrderPhone.setText(phone);
        // The text is set before the view is made visible.
        reserveOrderPhone.setVisibility(View.VISIBLE);
    }

    @Override
    public void scheduleRoutePlanClickListener(ButtonActionListener listener) {
        // Each call replaces the button's earlier click handler; the wrapper forwards every click
        // to listener.onTrigger with no arguments.
        this.activity.findViewById(R.id.reserveOrderInfoRoutePlanButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTrigger();
            }
        });
    }
}

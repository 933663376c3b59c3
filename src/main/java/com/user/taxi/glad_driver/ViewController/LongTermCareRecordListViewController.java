/*
 * Binds one row of the long-term care record list. initView looks up the row's text views and
 * tags, and the setters then copy already formatted strings into them. Two state methods switch
 * the row between a cancelled look and a normal look. The cancelled look shows the cancellation
 * label and hides the fare and payment figures; the normal look shows both figures with their
 * titles. setDispatchView shows one of three dispatch tags by code, and setOrderClickListener
 * attaches the tap handler to the row's outer layout.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.R;

public class LongTermCareRecordListViewController
        extends ViewController
        implements ILongTermCareRecordListViewController {

    private ConstraintLayout container;
    private TextView dateText;
    private TextView onLocationText;
    private TextView offLocationText;
    private TextView passengerNameText;
    private TextView fareMileageText;
    private TextView paymentAmountText;
    private TextView cancellationText;
    private TextView fareMileageTitle;
    private TextView paymentAmountTitle;

    private TextView rideSharingTag;
    private TextView medicalTag;
    private TextView communityTag;


    public LongTermCareRecordListViewController(View view) {
        super(view);
    }

    @Override
    protected void initView() {
        container = (ConstraintLayout) getView(R.id.record_layout);
        dateText = (TextView) getView(R.id.recorder_date);
        onLocationText = (TextView) getView(R.id.recorder_fromplace);
        offLocationText = (TextView) getView(R.id.recorder_destination);
        passengerNameText = (TextView) getView(R.id.recorder_passenger_name);
        fareMileageText = (TextView) getView(R.id.recorder_meter);
        paymentAmountText = (TextView) getView(R.id.recoder_cash);
        cancellationText = (TextView) getView(R.id.cancelled_textView);
        fareMileageTitle = (TextView) getView(R.id.recorder_meter_title);
        paymentAmountTitle = (TextView) getView(R.id.recoder_cash_title);
        rideSharingTag = (TextView) getView(R.id.recorder_ride_sharing_tag);
        medicalTag = (TextView) getView(R.id.recorder_medical_tag);
        communityTag = (TextView) getView(R.id.recorder_community_tag);
    }

    @Override
    public void setDateText(String date) {
        dateText.setText(date);
    }

    @Override
    public void setOnLocationText(String location) {
        onLocationText.setText(location);
    }

    @Override
    public void setOffLocationText(String location) {
        offLocationText.setText(location);
    }

    @Override
    public void setPassengerNameText(String name) {
        passengerNameText.setText(name);
    }

    @Override
    public void setFareMileageText(String fareMileage) {
        fareMileageText.setText(fareMileage);
    }

    @Override
    public void setPaymentAmountText(String fareMileage) {
        paymentAmountText.setText(fareMileage);
    }

    @Override
    public void setCancelledView() {
        cancellationText.setVisibility(View.VISIBLE);
        fareMileageText.setVisibility(View.GONE);
        paymentAmountText.setVisibility(View.GONE);
        fareMileageTitle.setVisibility(View.GONE);
        paymentAmountTitle.setVisibility(View.GONE);
    }

    @Override
    public void setNotCancelledView() {
        cancellationText.setVisibility(View.GONE);
        fareMileageText.setVisibility(View.VISIBLE);
        paymentAmountText.setVisibility(View.VISIBLE);
        fareMileageTitle.setVisibility(View.VISIBLE);
        paymentAmountTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDispatchView(Integer dispatchType) {
        switch (dispatchType) {
            case 0:
                rideSharingTag.setVisibility(View.GONE);
                medicalTag.setVisibility(View.VISIBLE);
                communityTag.setVisibility(View.GONE);
                break;
            case 1:
                rideSharingTag.setVisibility(View.GONE);
                medicalTag.setVisibility(View.GONE);
                communityTag.setVisibility(View.VISIBLE);
                break;
            case 2:
                rideSharingTag.setVisibility(View.VISIBLE);
                medicalTag.setVisibility(View.GONE);
                communityTag.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void setOrderClickListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }
}

/*
 * Binds one reservation row. initView finds the row's text views and three dispatch tags, the
 * setters copy given strings into them, and setDispatchTag shows one tag for codes 0 to 2. Taps on
 * the outer layout reach an ItemClickListener that gets no arguments, so the caller must already
 * know which reservation the row stands for.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.R;

public class LongTermCareReserveItemViewController extends ViewController implements ILongTermCareReserveItemViewController{

    private ConstraintLayout container;
    private TextView scheduleTimeTextView;
    private TextView fromPlaceTextView;
    private TextView destinationTextView;
    private TextView passengerNameTextView;
    private TextView registrationPlateNumberTextView;
    private TextView rideSharingTag;
    private TextView medicalTag;
    private TextView communityTag;

    public LongTermCareReserveItemViewController(View view) {super(view);}

    @Override
    protected void initView() {
        container = (ConstraintLayout) getView(R.id.cL);
        scheduleTimeTextView = (TextView) getView(R.id.schedule_time);
        fromPlaceTextView = (TextView) getView(R.id.from_place);
        destinationTextView = (TextView) getView(R.id.destination);
        passengerNameTextView = (TextView) getView(R.id.passenger_name);
        registrationPlateNumberTextView = (TextView) getView(R.id.registration_plate_number);
        rideSharingTag = (TextView) getView(R.id.ride_sharing_tag);
        medicalTag = (TextView) getView(R.id.medical_tag);
        communityTag = (TextView) getView(R.id.community_tag);
    }

    @Override
    public void setScheduledTime(String scheduledTime) {
        this.scheduleTimeTextView.setText(scheduledTime);
    }

    @Override
    public void setFromPlace(String fromPlace) {
        this.fromPlaceTextView.setText(fromPlace);
    }

    @Override
    public void setDestination(String destination) {
        this.destinationTextView.setText(destination);
    }

    @Override
    public void setPassengerName(String passengerName) {
        this.passengerNameTextView.setText(passengerName);
    }

    @Override
    public void setRegistrationPlateNumber(String registrationPlateNumber) {
        this.registrationPlateNumberTextView.setText(registrationPlateNumber);
    }

    @Override
    public void setDispatchTag(int dispatchTag) {
        switch (dispatchTag) {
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
            default:
                break;
        }
    }

    @Override
    public void setItemClickListener(ItemClickListener listener) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked();
            }
        });
    }
}

/*
 * Binds the long-term care reservation detail screen's widgets to the view interface it
 * implements. initView looks up every widget once, and afterwards the show, hide and set methods
 * change visibility or text, while the set...ClickListener methods forward taps to a no-argument
 * ClickListener. The two status methods switch between a waiting layout (take button plus
 * on-location navigation) and a picked-up layout (finish button plus off-location navigation). The
 * tag methods keep exactly one of three dispatch tags visible. Every member except the constructor
 * uses fields set in initView, so they stay null until it has run.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCareReserveDetailFragment;

public class LongTermReserveDetailViewController extends FragmentViewController<LongTermCareReserveDetailFragment> implements ILongTermReserveDetailViewController {


    /**
     * Only showLoadFailure writes to this view, and it sets text only; no method here changes the
     * view's visibility.
     */
    private TextView loadFailureTextView;
    private ProgressBar waitingProgressBar;
    /**
     * Root of the detail content; showDetailContent only ever sets it to VISIBLE, and nothing in
     * this class hides it again.
     */
    private ScrollView container;
    private Button takePassengerBtn;
    private Button finishTakePassengerBtn;
    /**
     * The status methods hide the inactive one of these with GONE, while hideOnLocationButton and
     * hideOffLocationButton use INVISIBLE, which still reserves its layout space.
     */
    private Button onNavigationButton, offNavigationButton;

    private TextView offLocationTextView;
    private TextView onLocationTextView;
    private TextView scheduledTimeTextView;
    private TextView ownSelfProportionTextView;
    private TextView serviceNoteDetail;

    private TextView passengerNameTextView;
    private TextView passengerCountTextView;
    private TextView licencePlateTextView;

    /**
     * showMedicalTag, showCommunityTag and showCommunityShareTag each make one of these three tags
     * visible and set the other two to GONE.
     */
    private TextView medicalDispatchTag;
    private TextView communityDispatchTag;

    private TextView communityShareDispatchTag;


    private Button phoneButton;
    private ImageView passengerImageView;


    private Toolbar toolBar;


    public LongTermReserveDetailViewController(LongTermCareReserveDetailFragment fragment) {
        super(fragment);


    }


    @Override
    protected void initView() {

        loadFailureTextView = getView(R.id.load_failure_textview);
        waitingProgressBar = getView(R.id.waiting_progressBar);
        // containt_layout is the id as spelled in the resources, so renaming it here alone would
        // break the lookup.
        container = getView(R.id.containt_layout);

        takePassengerBtn = getView(R.id.take_passenger_btn);
        finishTakePassengerBtn = getView(R.id.finish_take_passenger_btn);

        onNavigationButton = getView(R.id.getOnNavigation);
        offNavigationButton = getView(R.id.getOffNavigation);


        offLocationTextView = getView(R.id.to_place_detail);
        onLocationTextView = getView(R.id.from_place_detail);
        licencePlateTextView = getView(R.id.licenseplatedetail);
        passengerNameTextView = getView(R.id.passengername_detail);
        passengerCountTextView = getView(R.id.passengercount_detail);
        scheduledTimeTextView = getView(R.id.reserve_scheduledtime);

        ownSelfProportionTextView = getView(R.id.own_self_proportion_text);

        medicalDispatchTag = getView(R.id.dispatch_detail_medical);
        communityDispatchTag = getView(R.id.dispatch_detail_community);
        communityShareDispatchTag = getView(R.id.dispatch_detail_communityshare);

        serviceNoteDetail = getView(R.id.servicenote_detail);

        phoneButton = getView(R.id.phone_button);

        passengerImageView = getView(R.id.passenger_imagedetail);


        toolBar = getView(R.id.longTermCareReserveDetail_toolbar);


    }


    @Override
    public void showLoading() {

        waitingProgressBar.setVisibility(View.VISIBLE);

    }


    @Override
    public void hideLoading() {

        waitingProgressBar.setVisibility(View.GONE);

    }

    @Override
    public void showLoadFailure() {

        // This sets the retry text only; it neither stops the progress bar nor changes visibility,
        // so call hideLoading as well if the spinner should stop.
        loadFailureTextView.setText("請再試一次");

    }


    @Override
    public void showDetailContent() {

        container.setVisibility(View.VISIBLE);

    }


    @Override
    public void setPickedUpPassengerStatus() {

        // In the picked-up state, the take button and on-location navigation give way to the
        // finish button and off-location navigation. GONE lets the hidden pair take no space.
        takePassengerBtn.setVisibility(View.GONE);
        finishTakePassengerBtn.setVisibility(View.VISIBLE);
        onNavigationButton.setVisibility(View.GONE);
        offNavigationButton.setVisibility(View.VISIBLE);

    }


    @Override
    public void setWatintingforDriverStatus() {

        // Mirror of setPickedUpPassengerStatus: it restores the take button and on-location
        // navigation and removes the other pair with GONE.
        takePassengerBtn.setVisibility(View.VISIBLE);
        finishTakePassengerBtn.setVisibility(View.GONE);
        onNavigationButton.setVisibility(View.VISIBLE);
        offNavigationButton.setVisibility(View.GONE);


    }

    @Override
    public void showMedicalTag() {
        medicalDispatchTag.setVisibility(View.VISIBLE);
        communityDispatchTag.setVisibility(View.GONE);
        communityShareDispatchTag.setVisibility(View.GONE);
    }

    @Override
    public void showCommunityTag() {
        medicalDispatchTag.setVisibility(View.GONE);
        communityDispatchTag.setVisibility(View.VISIBLE);
        communityShareDispatchTag.setVisibility(View.GONE);
    }

    @Override
    public void showCommunityShareTag() {
        medicalDispatchTag.setVisibility(View.GONE);
        communityDispatchTag.setVisibility(View.GONE);
        communityShareDispatchTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOnLocationButton() {
        // INVISIBLE rather than GONE keeps the button's space so the layout does not shift;
        // showOnLocationButton undoes it.
        onNavigationButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideOffLocationButton() {
        offNavigationButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showOnLocationButton() {
        onNavigationButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOffLocationButton() {
        offNavigationButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTakePassengerBtn() {
        takePassengerBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFinishTakePassengerBtn() {
        finishTakePassengerBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTakePassengerBtn() {
        // Same INVISIBLE rule as the navigation buttons; showTakePassengerBtn undoes it. A status
        // method called afterwards will override it, since those methods set visibility directly.
        takePassengerBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideFinishTakePassengerBtn() {
        finishTakePassengerBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTakePassengerClickListener(ClickListener listener) {
        // Wraps the no-argument ClickListener in a View.OnClickListener. A View keeps one click
        // listener, so calling this again replaces the earlier one. A null listener is accepted
        // here and only fails with NullPointerException when the button is tapped.
        takePassengerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    @Override
    public void setFinishTakePassengerClickListener(ClickListener listener) {
        finishTakePassengerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    @Override
    public void setOnLocationClickListener(ClickListener listener) {
        onNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    @Override
    public void setOffLocationClickListener(ClickListener listener) {
        offNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    @Override
    public void setPhoneClickListener(ClickListener listener) {
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    @Override
    public void setBackListener(ClickListener listener) {
        // Uses the toolbar's navigation icon rather than a Button, with the same wrapping as the
        // other listener setters.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    @Override
    public void setOnLocation(String location) {
        onLocationTextView.setText(location);
    }

    @Override
    public void setOffLocation(String location) {
        offLocationTextView.setText(location);
    }

    @Override
    public void setLicencePlate(String number) {
        licencePlateTextView.setText(number);
    }

    @Override
    public void setPassengerName(String name) {
        passengerNameTextView.setText(name);
    }

    @Override
    public void setPassengerCount(String count) {
        passengerCountTextView.setText(count);
    }

    @Override
    public void setScheduledTime(String time) {
        scheduledTimeTextView.setText(time);
    }

    @Override
    public void showServiceNote() {
        // Visibility and text are set separately, so a note stays shown, even with empty text,
        // until hideServiceNote is called.
        serviceNoteDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideServiceNote() {
        serviceNoteDetail.setVisibility(View.GONE);
    }

    @Override
    public void setServiceNote(String message) {
        serviceNoteDetail.setText(message);
    }

    @Override
    public void showOwnSelfProportion() {
        // There is no matching hide method, so once shown, the proportion view stays visible for
        // the life of this controller.
        ownSelfProportionTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOwnSelfProportion(String proportion) {
        ownSelfProportionTextView.setText(proportion);
    }

    @Override
    public void setPassengerPhoto(String photoUrl) {

        RequestOptions options = new RequestOptions();

        // Keying the signature on the current time gives every call a new cache key, so Glide
        // misses any image cached by earlier calls and loads the photo again.
        options.signature(new ObjectKey(System.currentTimeMillis()));

        // Requests the image at 600 by 600 pixels instead of the view's measured size, which
        // bounds the memory used by large photos.
        options.override(600,600);

        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is attached.
        Glide.with(fragment.requireContext())
                .load(photoUrl)
                .apply(options)
                .into(passengerImageView);

    }

}

/*
 * Drives a phone-choice dialog fragment that offers a home number, two cell numbers and a cancel
 * action. initView binds three number labels and four clickable containers. The caller fills the
 * labels, shows or hides each container, and attaches listeners that are forwarded without
 * arguments. Hiding a container leaves its label and listener in place.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.DialogFragment.DialogCellPhone;

public class DialogCellPhoneViewController extends FragmentViewController<DialogCellPhone> implements IDialogCellPhoneViewController {
    private TextView homePhoneNumberText,cellPhoneOneNumberText,cellPhoneTwoNumberText;
    /**
     * These containers, not the labels, are the click targets, and visibility is set on them.
     */
    private ConstraintLayout phoneButton, cellPhoneButtonOne, cellPhoneButtonTwo,cancelButton;

    public DialogCellPhoneViewController(DialogCellPhone fragment){
        super(fragment);
    }

    @Override
    protected void initView(){
        phoneButton=getView(R.id.phone_container);
        cellPhoneButtonOne=getView(R.id.cellphoneone_container);
        cellPhoneButtonTwo=getView(R.id.cellphonetwo_container);
        cancelButton=getView(R.id.cancel_button);

        homePhoneNumberText=getView(R.id.phone_text);
        cellPhoneOneNumberText=getView(R.id.cellphoneone_text);
        cellPhoneTwoNumberText=getView(R.id.cellphonetwo_text);
    }

    @Override
    public void setHomePhoneNumber(String number) {
        homePhoneNumberText.setText(number);
    }

    @Override
    public void setCellPhoneOneNumber(String number) {
        cellPhoneOneNumberText.setText(number);
    }

    @Override
    public void setCellPhoneTwoNumber(String number) {
        cellPhoneTwoNumberText.setText(number);
    }

    /**
     * GONE removes a container from layout, while VISIBLE restores it; INVISIBLE is never used, so
     * a hidden button keeps no space.
     */
    @Override
    public void showHomePhoneButton() {
        phoneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHomePhoneButton() {
        phoneButton.setVisibility(View.GONE);
    }

    @Override
    public void showCellPhoneButtonOne() {
        cellPhoneButtonOne.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCellPhoneButtonOne() {
        cellPhoneButtonOne.setVisibility(View.GONE);
    }

    @Override
    public void showCellPhoneButtonTwo() {
        cellPhoneButtonTwo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCellPhoneButtonTwo() {
        cellPhoneButtonTwo.setVisibility(View.GONE);
    }

    /**
     * Every phone setter calls the same no-argument onPhoneClicked. The caller can tell the three
     * buttons apart only by passing a different listener to each, such as one bound to the home
     * number and one for each cell number.
     */
    @Override
    public void setHomePhoneClickListener(PhoneClickListener listener) {
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhoneClicked();
            }
        });
    }

    @Override
    public void setCellPhoneOneClickListener(PhoneClickListener listener) {
        cellPhoneButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhoneClicked();
            }
        });
    }

    @Override
    public void setCellPhoneTwoClickListener(PhoneClickListener listener) {
        cellPhoneButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhoneClicked();
            }
        });
    }

    /**
     * Replaces any earlier cancel handler; this class does not dismiss the dialog itself, so the
     * listener must do it.
     */
    @Override
    public void setCancelClickListener(CancelClickListener listener) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClicked();
            }
        });
    }
}

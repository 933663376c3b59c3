/*
 * Controls a phone dialog holding two cell numbers and a home number. Each has a number setter,
 * show and hide calls and a click callback, and the dialog also has a cancel callback.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IDialogCellPhoneViewController {
    void setCellPhoneOneNumber(String number);
    void showCellPhoneButtonOne();
    void hideCellPhoneButtonOne();
    void setCellPhoneTwoNumber(String number);
    void showCellPhoneButtonTwo();
    void hideCellPhoneButtonTwo();
    void setHomePhoneNumber(String number);
    void setHomePhoneClickListener(PhoneClickListener listener);
    void showHomePhoneButton();
    void hideHomePhoneButton();
    void setCellPhoneOneClickListener(PhoneClickListener listener);
    void setCellPhoneTwoClickListener(PhoneClickListener listener);

    void setCancelClickListener(CancelClickListener listener);

    /**
     * All three phone buttons share this callback type, so which button fired is known only by
     * which setter received the instance.
     */
    interface PhoneClickListener{
        void onPhoneClicked();
    }

    interface CancelClickListener{
        void onCancelClicked();
    }
}

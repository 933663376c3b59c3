/*
 * Paged input flow for user name, job number and verification code. Pages are switched by
 * transformToSelectedView with a view tag and by next and previous page callbacks. It also offers
 * a company picker filled from a list of titles that reports the chosen position, QR code scan and
 * display options, and loading and keyboard control. Each field has its own error display, and
 * there are text setters for note, price and the on and off locations.
 */
package com.user.taxi.glad_driver.ViewController;

import java.util.ArrayList;

public interface IInputJobNumberViewController {
    /**
     * Five single-method callbacks, one for each interactive element, so each one can be
     * registered on its own.
     */
    interface NextPageClickListener{
        void onClicked();
    }

    interface PreviousPageClickListener{
        void onClicked();
    }

    interface CompanySelectedListener{
        void onSelected(int position);
    }

    interface QRCodeScannerClickListener{
        void onClicked();
    }

    interface QRCodeClickListener{
        void onClicked();
    }
    void transformToSelectedView(String selectedViewTag);
    void setUserNameInputTitle(CharSequence inputTitle);
    void setJobNumberInputTitle(CharSequence inputTitle);
    void setVerificationCodeInputTitle(CharSequence inputTitle);
    void setJobNumberInputHint(CharSequence inputHint);
    void setNextPageClickListener(NextPageClickListener listener);
    void setPreviousPageClickListener(PreviousPageClickListener listener);
    void setCompanySelectedListener(CompanySelectedListener listener);
    void setCompanySelector(ArrayList<String> companyTitleArray);
    void setChosenCompanyTitle(CharSequence chosenItemTitle);
    String getUserNameInput();
    String getJobNumberInput();
    String getVerificationCodeInput();
    void showLoading();
    /**
     * Each clean call empties one input field, while the matching show...Error call attaches a
     * message to that same field.
     */
    void cleanUserNameInput();
    void cleanJobNumberInput();
    void cleanVerificationCodeInput();
    void showUserNameError(String errorMessage);
    void showJobNumberError(String errorMessage);
    void showVerificationCoderError(String errorMessage);
    void hideLoading();
    void hideKeyBoard();
    void disableToNextPageButton();
    void enableToNextPageButton();
    void setNoteTextView(String noteText);
    void setPriceText(String priceText);
    void setOnLocationText(String onLocation);
    void setOffLocationText(String offLocation);
    void showPageIndicator();
    void hidePageIndicator();
    void showQRCodeScanOption();
    void hideQRCodeScanOption();
    void setQrCodeScannerClickListener(QRCodeScannerClickListener listener);
    void showQRCodeOption();
    void hideQRCodeOption();
    void setQrCodeClickListener(QRCodeClickListener listener);
    void showSpecialVerifications();
    void hideVerifications();
    void showGeneralVerifications();
}

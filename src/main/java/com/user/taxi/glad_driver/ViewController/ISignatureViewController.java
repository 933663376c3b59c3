/*
 * Signature panel contract with back, confirm and reset callbacks, a page indicator and panel
 * clearing; savePicture returns a String for the saved picture.
 */
package com.user.taxi.glad_driver.ViewController;

public interface ISignatureViewController {

    void showPageIndicator();

    void hidePageIndicator();

    void cleanPanel();

    String savePicture();

    void setBackClickListener(BackClickListener listener);

    void setConfirmClickListener(ConfirmClickListener listener);

    void setResetClickListener(ResetClickListener listener);

    interface BackClickListener {

        void onClicked();
    }

    interface ConfirmClickListener {

        void onClicked();
    }

    interface ResetClickListener {

        void onClicked();
    }
}

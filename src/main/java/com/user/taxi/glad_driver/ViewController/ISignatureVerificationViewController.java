/*
 * Signature-capture screen contract. Navigation, clean and confirm clicks come back through three
 * single-method listeners. The view draws a base line, shows or hides reminder text, clears the
 * pad and returns the signature file as a String.
 */
package com.user.taxi.glad_driver.ViewController;

public interface ISignatureVerificationViewController {

    void setNavigationClickListener(NavigationClickListener listener);

    String getSignatureFile();

    void setSignatureCleanListener(SignatureCleanClickListener listener);

    void setSignatureConfirmListener(SignatureConfirmClickListener listener);

    void drawSignatureBaseLine();

    void showReminderText(String text);

    void hideReminderText();

    void cleanSignature();

    interface NavigationClickListener {

        void onClicked();
    }

    interface SignatureCleanClickListener {

        void onCleanClicked();
    }

    interface SignatureConfirmClickListener {

        void onConfirmClicked();
    }
}

/*
 * Subsidy-result screen showing the method and the actual, meter and subsidy fare texts. It
 * switches between must-verify and no-verification states and reports the chosen verification
 * method as a String.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

public interface ISubsidyResultViewController {

    void setMethodText(String text);

    void setActualFareText(String text);

    void setMeterFareText(String text);

    void setSubsidyFareText(String text);

    void showMustVerify();

    void showNoneVerification();

    void setVerificationMethodChosenListener(VerificationMethodChosenListener listener);

    void setNavigationClickListener(View.OnClickListener listener);

    interface VerificationMethodChosenListener {

        void onChosen(String method);
    }
}

/*
 * Entry screen for an ID card number, with navigation and verify hooks, a watcher on the input, an
 * error setter and a getter for the typed text.
 */
package com.user.taxi.glad_driver.ViewController;

import android.text.TextWatcher;
import android.view.View;

public interface IIdCardNumberVerificationViewController {
    void setNavigationListener(View.OnClickListener listener);
    void setVerifyClickListener(View.OnClickListener listener);
    void setIdCardNumberInputError(String errorString);
    void setIdCardNumberInputChangeListener(TextWatcher textWatcher);
    String getIdCardNumberInput();
}

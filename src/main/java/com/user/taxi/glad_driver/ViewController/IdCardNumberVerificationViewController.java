/*
 * Binds the ID-card verification fragment's toolbar, verify button and number input, and forwards
 * the presenter's listeners to them. Every setter dereferences a field assigned in initView, so
 * initView must have run before any setter or getter is called.
 */
package com.user.taxi.glad_driver.ViewController;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.IdCardNumberVerificationFragment;

public class IdCardNumberVerificationViewController extends FragmentViewController<IdCardNumberVerificationFragment>
        implements IIdCardNumberVerificationViewController {

    private Toolbar toolbar;
    private Button verificationButton;
    private EditText idCardNumberInput;

    public IdCardNumberVerificationViewController(IdCardNumberVerificationFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        toolbar = getView(R.id.IdCardVerification_toolbar);
        verificationButton = getView(R.id.verification_Idcard_number_button);
        idCardNumberInput = getView(R.id.IdCardVerification_editText);
    }

    @Override
    public void setNavigationListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void setVerifyClickListener(View.OnClickListener listener) {
        verificationButton.setOnClickListener(listener);
    }

    /**
     * Returns the raw text, untrimmed and unvalidated; checking the number is left to the caller.
     */
    @Override
    public String getIdCardNumberInput() {
        return idCardNumberInput.getText()
                .toString();
    }

    /**
     * A non-null message shows the EditText error indicator and text, while passing null clears
     * it.
     */
    @Override
    public void setIdCardNumberInputError(String errorMessage) {
        idCardNumberInput.setError(errorMessage);
    }

    /**
     * addTextChangedListener adds rather than replaces, so calling this twice leaves both watchers
     * active on every edit.
     */
    @Override
    public void setIdCardNumberInputChangeListener(TextWatcher watcher) {
        idCardNumberInput.addTextChangedListener(watcher);
    }
}

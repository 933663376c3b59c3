/*
 * Binds the signing-authentication screen's message text, loading spinner and toolbar, and lets
 * the fragment show the authorization code, toggle the spinner and react to the toolbar's back
 * navigation.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SigningAuthenticationFragment;

public class SigningAuthenticationViewController extends FragmentViewController<SigningAuthenticationFragment> implements ISigningAuthenticationViewController {

    TextView authCodeTextView;
    ProgressBar waitingProgressBar;
    Toolbar toolbar;

    public SigningAuthenticationViewController(SigningAuthenticationFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        // The code passed to setAuthCode is shown in this message view.
        authCodeTextView = getView(R.id.message);
        waitingProgressBar = getView(R.id.loading);
        toolbar = getView(R.id.qrcodescanner_toolbar);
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
    public void setAuthCode(String code) {
        authCodeTextView.setText(code);
    }

    @Override
    public void setBackClickListener(BackClickListener listener) {
        // The toolbar's navigation icon acts as the back action, and each tap is forwarded to the
        // listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBackClicked();
            }
        });
    }
}

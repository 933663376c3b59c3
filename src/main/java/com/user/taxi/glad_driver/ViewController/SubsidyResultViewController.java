/*
 * Shows the result of a long-term-care fare subsidy: the subsidy method and the meter, subsidy and
 * actual fares. It switches between a layout offering verification choices and one for no
 * verification. Each verification button reports a fixed key string to a single listener, and the
 * toolbar's navigation tap goes to a caller-given listener.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.SubsidyResultFragment;

import org.jetbrains.annotations.NotNull;

public class SubsidyResultViewController extends FragmentViewController<SubsidyResultFragment> implements ISubsidyResultViewController {

    ConstraintLayout verificationContainer, noVerificationContainer;
    TextView subsidyMethodTextView, meterFareTextView, subsidyFareTextView, actualFareTextView;
    Button signatureBtn, qrCodeButton, idCardButton, noVerificationButton;
    Toolbar subsidyResultToolBar;

    public SubsidyResultViewController(SubsidyResultFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        subsidyMethodTextView = getView(R.id.subsidy_method);
        meterFareTextView = getView(R.id.reservemetreFare);
        subsidyFareTextView = getView(R.id.reservesubsidyFare);
        actualFareTextView = getView(R.id.reserveactualFare);
        noVerificationContainer = getView(R.id.no_verification_layout);
        verificationContainer = getView(R.id.verification_layout);
        signatureBtn = getView(R.id.signature_btn);
        qrCodeButton = getView(R.id.qrcode_btn);
        idCardButton = getView(R.id.idcard_btn);
        subsidyResultToolBar = getView(R.id.subsidyresult_toolbar);
        noVerificationButton = getView(R.id.no_verification_button);
    }

    @Override
    public void setMethodText(@NotNull String text) {
        subsidyMethodTextView.setText(text);
    }

    @Override
    public void setMeterFareText(@NotNull String text) {
        // All three fare setters add the same "NT$ " prefix, so "250" shows as "NT$ 250". Callers
        // pass the bare number.
        meterFareTextView.setText("NT$ " + text);
    }

    @Override
    public void setSubsidyFareText(@NotNull String text) {
        subsidyFareTextView.setText(("NT$ " + text));
    }

    @Override
    public void setActualFareText(@NotNull String text) {
        actualFareTextView.setText("NT$ " + text);
    }

    @Override
    public void showMustVerify() {
        // The two containers are always switched together, so exactly one of them is visible after
        // either method runs.
        noVerificationContainer.setVisibility(View.GONE);
        verificationContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoneVerification() {
        noVerificationContainer.setVisibility(View.VISIBLE);
        verificationContainer.setVisibility(View.GONE);
    }

    @Override
    public void setVerificationMethodChosenListener(VerificationMethodChosenListener listener) {
        // Each button sends a fixed key: "Signature", "QRCode", "IdCard" or "None". The listener
        // must compare against these exact spellings. One listener serves all four buttons.
        signatureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChosen("Signature");
            }
        });

        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChosen("QRCode");
            }
        });

        idCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChosen("IdCard");
            }
        });

        noVerificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChosen("None");
            }
        });
    }

    @Override
    public void setNavigationClickListener(View.OnClickListener listener) {
        subsidyResultToolBar.setNavigationOnClickListener(listener);
    }
}

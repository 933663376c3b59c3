/*
 * Binds the signature verification page of SignatureVerificationFragment: a toolbar back action, a
 * Panel drawing surface, reset and confirm buttons, and a reminder line. Toolbar and button clicks
 * are forwarded to small caller-supplied listeners. cleanSignature, drawSignatureBaseLine and
 * getSignatureFile hand the drawing work to the Panel. initView must run first, since every method
 * uses the fields it fills.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.SignatureVerificationFragment;
import com.user.taxi.glad_driver.View.Panel;

public class SignatureVerificationViewController extends FragmentViewController<SignatureVerificationFragment> implements ISignatureVerificationViewController {
    private LinearLayout resetSignatureButton;
    private LinearLayout confirmSignatureButton;
    private Panel panel;
    private TextView reminderTextView;
    private Toolbar toolbar;

    public SignatureVerificationViewController(SignatureVerificationFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        toolbar = getView(R.id.signatureVerification_toolbar);
        confirmSignatureButton = getView(R.id.confirm_signaturefinished_button);
        resetSignatureButton =  getView(R.id.reset_Panel_button);
        panel = getView(R.id.verification_panel);
        reminderTextView = getView(R.id.confirm_text);
    }

    @Override
    public void setNavigationClickListener(NavigationClickListener listener) {
        // The click on the toolbar's navigation icon is reduced to a no-argument callback.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
    }

    @Override
    public void setSignatureConfirmListener(SignatureConfirmClickListener signatureConfirmClickListener) {
        confirmSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureConfirmClickListener.onConfirmClicked();
            }
        });
    }

    @Override
    public void setSignatureCleanListener(SignatureCleanClickListener signatureCleanClickListener) {
        resetSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureCleanClickListener.onCleanClicked();
            }
        });
    }

    @Override
    public void cleanSignature() {
        // Resetting the canvas and drawing the base line are separate Panel calls, so callers
        // combine cleanSignature and drawSignatureBaseLine as they need.
        panel.resetCanvas();
    }

    @Override
    public void drawSignatureBaseLine() {
        panel.drawBaseLine();
    }

    @Override
    public String getSignatureFile() {
        // The Panel writes the drawing out using the host activity and returns the file path.
        // requireActivity throws IllegalStateException if the fragment is not attached, so call
        // this only while the page is attached.
        String filePath;
        filePath =panel.savePicture(fragment.requireActivity());
        return filePath;
    }

    @Override
    public void showReminderText(String reminderText) {
        reminderTextView.setVisibility(View.VISIBLE);
        reminderTextView.setText(reminderText);
    }

    @Override
    public void hideReminderText() {
        // INVISIBLE rather than GONE keeps the reminder's space in the layout when it is hidden.
        reminderTextView.setVisibility(View.INVISIBLE);
        reminderTextView.setText("");
    }
}

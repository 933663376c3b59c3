/*
 * Binds the signature page of SignatureFragmant: a Panel drawing surface, reset, confirm and back
 * buttons, and a page indicator the caller can show or hide. Each click is forwarded to a matching
 * caller listener. savePicture has the Panel write the drawing to a file and returns its path.
 * initView must run first, since every other method uses the fields it sets.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.Panel;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SignatureFragmant;

public class SignatureViewController extends FragmentViewController<SignatureFragmant> implements ISignatureViewController {
    private ConstraintLayout confirmButton;
    private ConstraintLayout pageIndicator;
    private ConstraintLayout resetBtn;
    private ImageView backBtn;
    private Panel panel;
    public SignatureViewController(SignatureFragmant fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        panel = getView(R.id.panel);
        pageIndicator = getView(R.id.display_three_page);
        backBtn = getView(R.id.back_Input_job_number);
        resetBtn = getView(R.id.reset_Panel_button);
        confirmButton = getView(R.id.confirm_signaturefinished_button);
    }

    @Override
    public void showPageIndicator() {
        pageIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePageIndicator() {
        // GONE frees the indicator's space in the layout, unlike INVISIBLE.
        pageIndicator.setVisibility(View.GONE);
    }

    @Override
    public void cleanPanel() {
        panel.resetCanvas();
    }

    @Override
    public void setBackClickListener(BackClickListener backClickListener) {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClickListener.onClicked();
            }
        });
    }

    @Override
    public void setResetClickListener(ResetClickListener resetClickListener) {
        // The reset button only notifies the caller; the canvas is cleared only when the caller
        // calls cleanPanel.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetClickListener.onClicked();
            }
        });
    }

    @Override
    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClickListener.onClicked();
            }
        });
    }

    @Override
    public String savePicture()
    {
        String filePath;
        // requireActivity throws IllegalStateException when the fragment is detached, so saving
        // works only while the fragment is attached. The returned path comes straight from the
        // Panel.
        filePath = panel.savePicture(fragment.requireActivity());
        return filePath;
    }
}

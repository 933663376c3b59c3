/*
 * Controls one row of a signature list and is built on a row View rather than an activity or
 * fragment. It shows a locally stored signature image with its position label and moves the row
 * through four upload states: not uploaded, loading, success and failure. Each state method sets
 * all four status views, so after any of them exactly one of the progress bar, close button,
 * success text and failure text is visible. The caller sets and clears the click handlers on the
 * close button and the failure text to match the state.
 */
package com.user.taxi.glad_driver.ViewController;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

public class SignatureListViewController extends ViewController implements ISignatureListViewController {
    ImageView signatureImageView, closeButton;
    TextView signaturePositionText, successText,failureText;
    ProgressBar loadingProgressBar;
    public SignatureListViewController(View view) {
        super(view);
    }

    @Override
    protected void initView() {
        signatureImageView = getView(R.id.employee_signature_imageView);
        signaturePositionText = getView(R.id.signature_position_text);
        loadingProgressBar = getView(R.id.unload_loading);
        closeButton = getView(R.id.close);
        successText = getView(R.id.message);
        failureText = getView(R.id.failed_message);
    }

    @Override
    public void setSignaturePositionText(String positionType) {
        signaturePositionText.setText(positionType);
    }

    @Override
    public void loadSignaturePicture(String signaturePicturePath)
    {
        // The file at the given path is decoded straight into a Drawable; if decoding gives null,
        // the image view is left empty.
        Drawable drawable = BitmapDrawable.createFromPath(signaturePicturePath);
        signatureImageView.setImageDrawable(drawable);
    }

    @Override
    public void showUnUpload()
    {
        // Before upload, only the close button stays visible, so the row can be deleted until an
        // upload starts.
        loadingProgressBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        successText.setVisibility(View.GONE);
        failureText.setVisibility(View.GONE);
    }

    @Override
    public void showLoading()
    {
        loadingProgressBar.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        successText.setVisibility(View.GONE);
        failureText.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess()
    {
        loadingProgressBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        successText.setVisibility(View.VISIBLE);
        failureText.setVisibility(View.GONE);
    }

    @Override
    public void showFailure()
    {
        loadingProgressBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        successText.setVisibility(View.GONE);
        failureText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setReUploadClick(View.OnClickListener Listener)
    {
        // The failure text doubles as the retry control. removeReUploadClickListener clears this
        // handler when a retry should no longer be offered.
        failureText.setOnClickListener(Listener);
    }

    @Override
    public void removeReUploadClickListener()
    {
        failureText.setOnClickListener(null);
    }

    @Override
    public void setDeleteClick(View.OnClickListener Listener)
    {
        closeButton.setOnClickListener(Listener);
    }

    @Override
    public void removeDeleteClickListener()
    {
        closeButton.setOnClickListener(null);
    }
}

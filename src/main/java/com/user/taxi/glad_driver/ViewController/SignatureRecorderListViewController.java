/*
 * Controls one row of the signature record list, showing a position label and a signature image
 * fetched through Glide.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.user.taxi.glad_driver.R;

public class SignatureRecorderListViewController extends ViewController implements ISignatureRecorderListViewController {
    ImageView signaturePicture;
    TextView signaturePositiontext;
    public SignatureRecorderListViewController(View view) {
        super(view);
    }

    @Override
    protected void initView() {
        signaturePicture = getView(R.id.employee_record_signature_imageView);
        signaturePositiontext = getView(R.id.signature_record_position_text);
    }

    @Override
    public void setSignaturePositionText(String positionType) {
        signaturePositiontext.setText(positionType);
    }

    @Override
    public void loadSignaturePicture(String url)
    {
        // Glide is bound to the row view's context and loads the url asynchronously into the image
        // view, so the picture can appear after this method returns.
        Glide.with(view.getContext()).load(url).into(signaturePicture);
    }
}

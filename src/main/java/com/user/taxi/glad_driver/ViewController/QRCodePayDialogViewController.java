/*
 * Binds a payment dialog with a QR bitmap, a line of text at the bottom, and a back button whose
 * label and tap handler come from the caller. initView must run first because every setter
 * dereferences the views it looks up.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

public class QRCodePayDialogViewController extends DialogViewController implements IQRCodePayDialogViewController {
    /**
     * These view fields are package-private, unlike the other controllers' view fields, so classes
     * in this package can reach them directly.
     */
    ImageView imageView;
    Button backButton;
    TextView bottomTextView;

    public QRCodePayDialogViewController(Dialog dialog) {
        super(dialog);
    }

    @Override
    protected void initView() {
        this.imageView = getView(R.id.qr_code_pay_iv);
        this.backButton = getView(R.id.qr_code_pay_back_btn);
        this.bottomTextView = getView(R.id.bottom_textview);
    }

    @Override
    public void setImageView(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void setBackBtnTitle(String title) {
        backButton.setText(title);
    }

    @Override
    public void setBottomText(String text) {
        bottomTextView.setText(text);
    }

    @Override
    public void setBackCLickListener(View.OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }
}

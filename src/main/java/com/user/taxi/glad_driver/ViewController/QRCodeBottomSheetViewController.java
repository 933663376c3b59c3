/*
 * Binds the QR code bottom sheet page. initView looks up the image and the close button. After
 * that, setQRCode shows a ready-made bitmap and setCloseClickListener hands the close tap straight
 * to the caller's listener.
 */
package com.user.taxi.glad_driver.ViewController;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.SigningAuthentication.Dialogfragment.QRCodePage;

public class QRCodeBottomSheetViewController extends FragmentViewController<QRCodePage> implements IQRCodeBottomSheetViewController {

    private ImageView qrCodeImage;
    private AppCompatImageView closePageBtn;

public QRCodeBottomSheetViewController(QRCodePage fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        this.qrCodeImage = getView(R.id.qr_code_img);
        this.closePageBtn = getView(R.id.close_page_btn);
    }

    @Override
    public void setQRCode(Bitmap bitmap) {
        qrCodeImage.setImageBitmap(bitmap);
    }

    @Override
    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        // The caller's listener is installed directly, replacing any earlier one on the button.
        closePageBtn.setOnClickListener(closeClickListener);
    }
}

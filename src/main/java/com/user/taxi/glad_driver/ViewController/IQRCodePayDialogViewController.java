/*
 * Operations a QR-code pay dialog's view offers: a back-button listener and title, a bitmap image,
 * and bottom text.
 */
package com.user.taxi.glad_driver.ViewController;

import android.graphics.Bitmap;
import android.view.View;

public interface IQRCodePayDialogViewController {

    void setBackCLickListener(View.OnClickListener listener);

    void setImageView(Bitmap bitmap);

    void setBottomText(String text);

    void setBackBtnTitle(String text);
}

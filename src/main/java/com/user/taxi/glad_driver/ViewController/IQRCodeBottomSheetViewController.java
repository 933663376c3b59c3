/*
 * Bottom sheet that shows a QR code bitmap and reports a close tap.
 */
package com.user.taxi.glad_driver.ViewController;

import android.graphics.Bitmap;
import android.view.View;

public interface IQRCodeBottomSheetViewController {
    void setQRCode(Bitmap bitmap);
    void setCloseClickListener(View.OnClickListener listener);
}

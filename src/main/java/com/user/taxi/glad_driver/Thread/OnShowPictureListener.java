package com.user.taxi.glad_driver.Thread;

import android.graphics.Bitmap;

/**
 * Gets the picture downloaded by ShowPictureThread. It is called on the download thread, so the
 * receiver must move to the UI thread itself before touching views. The bitmap is null when the
 * data could not be decoded.
 */
public interface OnShowPictureListener {
    void onRunUiThreadListener(Bitmap bitmap);
}

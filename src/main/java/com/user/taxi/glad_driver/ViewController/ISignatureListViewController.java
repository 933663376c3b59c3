/*
 * Per-row view of a signature list: it loads a picture by URL, sets position text, binds or
 * removes re-upload and delete clicks, and shows upload states.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

public interface ISignatureListViewController {

    void loadSignaturePicture(String url);

    void setSignaturePositionText(String text);

    void setReUploadClick(View.OnClickListener listener);

    void removeReUploadClickListener();

    void setDeleteClick(View.OnClickListener listener);

    void removeDeleteClickListener();

    void showSuccess();

    void showFailure();

    void showUnUpload();

    void showLoading();
}

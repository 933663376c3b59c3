/*
 * Collected-signature screen contract. Upload, leave, choose and add-employee clicks take plain
 * View.OnClickListeners, the upload button can be enabled or disabled, a page indicator toggles,
 * and rows come from an AllSignatureAdapter.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

import com.user.taxi.glad_driver.View.SigningAuthentication.AllSignatureAdapter;

public interface ITotalSignatureViewController {

    void setUploadClickListener(View.OnClickListener listener);

    void setUploadButtonDisable();

    void setUploadButtonEnable();

    void setLeavePageClickListener(View.OnClickListener listener);

    void setChooseButtonClickListener(View.OnClickListener listener);

    void setAddEmployeeClickListener(View.OnClickListener listener);

    void setSignatureAdapter(AllSignatureAdapter adapter);

    void showPageIndicator();

    void hidePageIndicator();
}

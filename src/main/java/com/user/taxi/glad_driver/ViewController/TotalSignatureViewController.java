/*
 * Binds the combined-signature page: a page indicator, upload, add-employee, leave and
 * choose-photo controls, and the list of signatures. Click handling is passed in by the fragment.
 * The list gets its adapter and a vertical linear layout here. The upload control's enabled state
 * and its background are changed together.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.SigningAuthentication.AllSignatureAdapter;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.TotalSignatureFragment;

import org.jetbrains.annotations.NotNull;

public class TotalSignatureViewController extends FragmentViewController<TotalSignatureFragment> implements ITotalSignatureViewController {

    /**
     * These ConstraintLayouts act as clickable buttons, which is why click listeners and enabled
     * state are set on layouts.
     */
    private ConstraintLayout currentPageIndicator, uploadButton, addEmployeeButton, leavePageButton, choosePhotoButton;
    private RecyclerView signatureRecyclerView;

    public TotalSignatureViewController(TotalSignatureFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        currentPageIndicator = getView(R.id.display_four_page);
        uploadButton = getView(R.id.upload);
        addEmployeeButton = getView(R.id.add_Employee_button);
        leavePageButton = getView(R.id.left_total_signature);
        choosePhotoButton = getView(R.id.choose_photo_button);
        signatureRecyclerView = getView(R.id.signature_recyclerview);
    }

    @Override
    public void showPageIndicator() {
        currentPageIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePageIndicator() {
        currentPageIndicator.setVisibility(View.GONE);
    }

    @Override
    public void setUploadClickListener(View.OnClickListener listener) {
        uploadButton.setOnClickListener(listener);
    }

    @Override
    public void setAddEmployeeClickListener(View.OnClickListener listener) {
        addEmployeeButton.setOnClickListener(listener);
    }

    @Override
    public void setLeavePageClickListener(View.OnClickListener listener) {
        leavePageButton.setOnClickListener(listener);
    }

    @Override
    public void setChooseButtonClickListener(View.OnClickListener listener) {
        choosePhotoButton.setOnClickListener(listener);
    }

    @Override
    public void setSignatureAdapter(@NotNull AllSignatureAdapter adapter) {
        signatureRecyclerView.setAdapter(adapter);
        // A fresh LinearLayoutManager is set on each call, which gives a vertical list. The
        // fragment must be attached for requireContext to succeed.
        signatureRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
    }

    @Override
    public void setUploadButtonDisable() {
        // The grey background is swapped together with the enabled flag, so the control looks
        // disabled exactly when it ignores taps.
        uploadButton.setEnabled(false);
        uploadButton.setBackgroundResource(R.drawable.btn_disable);
    }

    @Override
    public void setUploadButtonEnable() {
        uploadButton.setEnabled(true);
        // Re-enabling restores the normal button background as well as clickability.
        uploadButton.setBackgroundResource(R.drawable.btn_start_takepassenger);
    }
}

/*
 * Binds the widgets of the job-number entry screen hosted by an InputJobNumberFragment and exposes
 * them through IInputJobNumberViewController. Callers use it to set trip details, titles, hints
 * and errors, to read the typed inputs, and to toggle the loading, QR code and page-indicator
 * views without touching widgets. initView must fill the fields before any other method runs,
 * since each method dereferences one of them. Click and selection listeners are forwarded as
 * argument-free callbacks, and the general, special and hide methods each set both verification
 * containers to choose which block shows.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.InputJobNumberFragment;

import java.util.ArrayList;

public class InputJobNumberViewController extends FragmentViewController<InputJobNumberFragment> implements IInputJobNumberViewController {

    //  單位
    private TextView offLocationTextView;
    private TextView onLocationTextView;
    private TextView priceTextView;
    private TextView note;

    //   單號
    private TextView jobNumberInputTitle;
    private EditText jobNumberEditText;

    //   驗證碼
    private TextView verificationCodeInputTitle;
    private EditText verificationCodeEditText;

    //   警消特殊需求姓名
    private TextView userNameInputTitle;
    private EditText userNameEditText;

    //     載入動畫
    private ProgressBar waitingProgress;

    //  選擇公司
    private Spinner companySelector;
    private View divider;
    /**
     * Label that takes the place of companySelector and divider once a company is picked. It stays
     * hidden until transformToSelectedView gives it text.
     */
    private TextView selectedItemTextView;

    //    上下頁按鈕
    private ConstraintLayout toNextPageButton;
    private ConstraintLayout toPreviousPageButton;

    //  QR Code Button
    private ConstraintLayout qrCodeScannerButton;
    /**
     * Separate from qrCodeScannerButton: each has its own show, hide and listener methods, so
     * either one can be visible on its own.
     */
    private ConstraintLayout qrCodeButton;

    //特殊警消要單號 驗證碼 姓名三選一
    private LinearLayout specialVerificationsContainer;
    //一般人驗證碼跟單號
    private ConstraintLayout generalVerificationsContainer;
    //頁面顯示的文字
    private TextView chosenCompanyTitle;
    //正在第幾頁
    private ConstraintLayout currentPageIndicator;


    public InputJobNumberViewController(InputJobNumberFragment fg) {
        super(fg);
    }

    @Override
    protected void initView() {
        // Resolves every widget once by its layout id and keeps the reference, so the other
        // methods never search the layout again.
        generalVerificationsContainer = getView(R.id.verification_container);
        specialVerificationsContainer  = getView(R.id.special_verifications_container);
        onLocationTextView = getView(R.id.on_location);
        offLocationTextView = getView(R.id.off_location);
        priceTextView = getView(R.id.price);
        note = getView(R.id.sign_note);

        jobNumberInputTitle = getView(R.id.input_job_number_title);

        verificationCodeInputTitle = getView(R.id.verification_code_title);

        userNameInputTitle = getView(R.id.verification_username_title);

        jobNumberEditText = getView(R.id.job_number_edit);
        verificationCodeEditText = getView(R.id.verification_code_edit);
        userNameEditText = getView(R.id.verification_username_edit);
        waitingProgress = getView(R.id.waiting_progress);
        companySelector = getView(R.id.company_select_spinner);
        divider = getView(R.id.choose_name_divider);
        selectedItemTextView = getView(R.id.selecteditem_text);
        toNextPageButton = getView(R.id.to_signature_auth_page_button);
        toPreviousPageButton = getView(R.id.back_signing_update);
        qrCodeScannerButton = getView(R.id.qrcode_scanner);
        qrCodeButton = getView(R.id.qr_code_btn);
        chosenCompanyTitle = getView(R.id.choose_company_title);
        currentPageIndicator = getView(R.id.display_two_page);
    }

    @Override
    public void setOnLocationText(String text) {
        onLocationTextView.setText(text);
    }

    @Override
    public void setOffLocationText(String text) {
        offLocationTextView.setText(text);
    }

    @Override
    public void setPriceText(String text) {
        priceTextView.setText(text);
    }

    @Override
    public void setNoteTextView(String text) {
        note.setText(text);
    }


    @Override
    public String getJobNumberInput() {
        // Removes every space character anywhere in the text, not just at the ends, so "AB 12 34"
        // comes back as "AB1234". Other whitespace such as tabs is kept. The user-name and
        // verification-code getters below apply the same rule.
        return jobNumberEditText.getText().toString().replace(" ", "");
    }

    @Override
    public String getUserNameInput() {
        return userNameEditText.getText().toString().replace(" ", "");
    }

    @Override
    public String getVerificationCodeInput() {
        return verificationCodeEditText.getText().toString().replace(" ", "");
    }

    @Override
    public void setJobNumberInputTitle(CharSequence title) {
        jobNumberInputTitle.setText(title);
    }

    @Override
    public void setVerificationCodeInputTitle(CharSequence title) {
        verificationCodeInputTitle.setText(title);
    }

    @Override
    public void setUserNameInputTitle(CharSequence title) {
        userNameInputTitle.setText(title);
    }

    @Override
    public void setJobNumberInputHint(CharSequence hint) {
        jobNumberEditText.setHint(hint);
    }

    @Override
    public void cleanJobNumberInput() {
        jobNumberEditText.setText("");
    }

    @Override
    public void cleanUserNameInput() {
        userNameEditText.setText("");
    }

    @Override
    public void cleanVerificationCodeInput() {
        verificationCodeEditText.setText("");
    }

    @Override
    public void showJobNumberError(String errorMessage) {
        // setError shows the framework's error icon and popup on the field; passing null removes
        // them. The two methods below do the same for their own fields.
        jobNumberEditText.setError(errorMessage);
    }

    @Override
    public void showUserNameError(String errorMessage) {
        userNameEditText.setError(errorMessage);
    }

    @Override
    public void showVerificationCoderError(String errorMessage) {
        verificationCodeEditText.setError(errorMessage);
    }

    @Override
    public void hideKeyBoard() {
        // The input method service is fetched from the field's context. The keyboard is then
        // hidden for the window that holds jobNumberEditText, so it does not matter which field in
        // that window has focus. The null check skips the call when no service is returned.
        Object service = jobNumberEditText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (service != null) {
            InputMethodManager imm = (InputMethodManager) service;
            imm.hideSoftInputFromWindow(jobNumberEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void showLoading() {
        waitingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // GONE rather than INVISIBLE, so the progress bar also gives up its space in the layout.
        waitingProgress.setVisibility(View.GONE);
    }

    @Override
    public void showQRCodeOption() {
        qrCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideQRCodeOption() {
        qrCodeButton.setVisibility(View.GONE);
    }

    @Override
    public void showQRCodeScanOption() {
        qrCodeScannerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideQRCodeScanOption() {
        qrCodeScannerButton.setVisibility(View.GONE);
    }

    //選取公司時的頁面構成
    @Override
    public void transformToSelectedView(String selectedItem) {
        // One-way switch: the spinner and divider are hidden and the label shows the chosen name.
        // No method in this class shows the spinner again.
        companySelector.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        selectedItemTextView.setText(selectedItem);
        selectedItemTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNextPageClickListener(NextPageClickListener listener) {
        // Each call replaces the button's previous listener. The clicked view is dropped and the
        // callback receives no arguments. The three listener setters below follow the same
        // pattern.
        toNextPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClicked();
            }
        });
    }

    @Override
    public void setPreviousPageClickListener(PreviousPageClickListener listener) {
        toPreviousPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClicked();
            }
        });
    }

    @Override
    public void setQrCodeScannerClickListener(QRCodeScannerClickListener listener) {
        qrCodeScannerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClicked();
            }
        });
    }

    @Override
    public void setQrCodeClickListener(QRCodeClickListener listener) {
        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClicked();
            }
        });
    }

    @Override
    public void disableToNextPageButton() {
        // A disabled view consumes taps without calling its click listener, so the
        // NextPageClickListener is not invoked again until enableToNextPageButton runs.
        toNextPageButton.setEnabled(false);
    }

    @Override
    public void enableToNextPageButton() {
        toNextPageButton.setEnabled(true);
    }


    @Override
    public void setChosenCompanyTitle(CharSequence title) {
        chosenCompanyTitle.setText(title);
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
    public void setCompanySelector(ArrayList<String> companyList) {
        // Builds a new adapter over companyList with the spinner_item row layout. requireContext
        // throws if the fragment is not attached, so this must run while it is. Selecting index 0
        // makes the first company the current choice.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(fragment.requireContext(), R.layout.spinner_item, companyList);
        companySelector.setAdapter(arrayAdapter);
        companySelector.setSelection(0);
    }

    @Override
    public void setCompanySelectedListener(CompanySelectedListener listener) {
        // The position handed to CompanySelectedListener is the index into the list passed to
        // setCompanySelector, for example 2 for the third company. A cleared selection is ignored.
        companySelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                listener.onSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void showGeneralVerifications() {
        // The general and special blocks never show together. Each of these three methods sets
        // both containers, so only the most recent call decides what is visible.
        generalVerificationsContainer.setVisibility(View.VISIBLE);
        specialVerificationsContainer.setVisibility(View.GONE);
    }

    @Override
    public void showSpecialVerifications() {
        generalVerificationsContainer.setVisibility(View.GONE);
        specialVerificationsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVerifications() {
        generalVerificationsContainer.setVisibility(View.GONE);
        specialVerificationsContainer.setVisibility(View.GONE);
    }
}

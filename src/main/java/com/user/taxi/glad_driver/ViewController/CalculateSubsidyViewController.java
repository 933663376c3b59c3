/*
 * Wraps the subsidy-calculation fragment's widgets behind an interface, so the caller never
 * touches the views. It reads the remark, mileage and meter-fare inputs as strings, shows field
 * errors and toggles payment options. It also forwards listeners for the toolbar, spinner, text
 * fields, radio group and calculate button. initView binds every widget once, the other methods
 * are thin calls into those widgets, and all listener wiring is left to whoever holds this
 * controller.
 */
package com.user.taxi.glad_driver.ViewController;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.CalculateSubsidyFragment;

public class CalculateSubsidyViewController extends FragmentViewController<CalculateSubsidyFragment> implements ICalculateSubsidyViewController {
    private Toolbar toolbar;
    private Spinner passengerCountSpinner;
    private EditText remarkEditText;
    private TextView subsidyRemainText;
    private Button calculateButton;
    private EditText mileageEditText;
    private EditText meterFareEditText;
    private RadioGroup paymentRadioGroup;
    /**
     * These are the three payment options in paymentRadioGroup. Only the long-term-care and
     * caritative options have hide and show methods here, and no method hides the cash option.
     */
    private RadioButton longTermCareRadioButton, caritativePatternRadioButton, cashPatternRadioButton ;

    public CalculateSubsidyViewController(CalculateSubsidyFragment calculateSubsidyFragment) {
        super(calculateSubsidyFragment);
    }

    @Override
    protected void initView() {
        toolbar=getView(R.id.calculatesubsidyFragment_toolbar);
        passengerCountSpinner=getView(R.id.passenger_count_spinner);
        subsidyRemainText=getView(R.id.subsidy_remain_text);
        calculateButton=getView(R.id.caculate_button);
        remarkEditText=getView(R.id.remark_edittext);
        mileageEditText=getView(R.id.mileage_editText);
        meterFareEditText=getView(R.id.metrefare_edittext);
        paymentRadioGroup=getView(R.id.payment_radioGroup);
        longTermCareRadioButton=getView(R.id.long_term_care_radioButton);
        caritativePatternRadioButton=getView(R.id.caritative_pattern_radioButton);
        cashPatternRadioButton=getView(R.id.cash_pattern_radioButton);
    }

    @Override
    public void setToolBarNavigationClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void setPassengerCountAdapter(ArrayAdapter adapter) {
        // A raw ArrayAdapter, so the spinner shows whatever items and item layout the caller built
        // into it.
        passengerCountSpinner.setAdapter(adapter);
    }

    @Override
    public void setPassengerCountSelectedIndex(int index) {
        // Set the adapter before this, since the index refers to the adapter's items.
        passengerCountSpinner.setSelection(index);
    }

    @Override
    public void setPassengerCountSelectedListener(AdapterView.OnItemSelectedListener listener) {
        passengerCountSpinner.setOnItemSelectedListener(listener);
    }

    @Override
    public void setSubsidyRemainText(String text) {
        subsidyRemainText.setText(text);
    }

    @Override
    public void setCalculateClickListener(View.OnClickListener listener) {
        calculateButton.setOnClickListener(listener);
    }

    @Override
    public String getRemarkInput() {
        // Returns the current text, which is empty when the field is blank; parsing and validation
        // are left to the caller.
        return remarkEditText.getText().toString();
    }

    @Override
    public String getMileageInput() {
        return mileageEditText.getText().toString();
    }

    @Override
    public void showMileageError(String text) {
        // A non-null message shows the EditText error indicator, and null clears it.
        mileageEditText.setError(text);
    }

    @Override
    public void setMileageTextChangeListener(TextWatcher listener) {
        // addTextChangedListener appends rather than replaces, so calling this twice makes both
        // watchers fire on each edit. The meter-fare and remark setters behave the same way.
        mileageEditText.addTextChangedListener(listener);
    }

    @Override
    public void setMileageText(String text) {
        // setText fires the registered mileage watchers, so calling this from inside one of them
        // runs that watcher again.
        mileageEditText.setText(text);
    }

    @Override
    public void setMileageInputSelectedPosition(int position) {
        // The position must lie between 0 and the current text length or EditText throws. For
        // example, after setMileageText("12") the valid positions are 0 to 2.
        mileageEditText.setSelection(position);
    }

    @Override
    public String getMeterFareInput() {
        return meterFareEditText.getText().toString();
    }

    @Override
    public void showMeterFareError(String text) {
        meterFareEditText.setError(text);
    }

    @Override
    public void setMeterFareTextChangeListener(TextWatcher listener) {
        meterFareEditText.addTextChangedListener(listener);
    }

    @Override
    public void setRemarkTextChangeListener(TextWatcher listener) {
        remarkEditText.addTextChangedListener(listener);
    }

    @Override
    public void setPaymentOptionsSelectedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        // Replaces any earlier listener, because the group keeps only one.
        paymentRadioGroup.setOnCheckedChangeListener(listener);
    }

    @Override
    public Boolean getIsLongTermCareSelected() {
        return longTermCareRadioButton.isChecked();
    }

    @Override
    public Boolean getIsCaritativePatternSelected() {
        return caritativePatternRadioButton.isChecked();
    }

    @Override
    public Boolean getIsCashPatternSelected() {
        return cashPatternRadioButton.isChecked();
    }

    @Override
    public void hideLongTermCareOption() {
        // GONE removes the button from layout but does not uncheck it, so
        // getIsLongTermCareSelected can still return true for a hidden option.
        longTermCareRadioButton.setVisibility(View.GONE);
    }

    @Override
    public void showLongTermCareOption() {
        longTermCareRadioButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCaritativePatternOption() {
        caritativePatternRadioButton.setVisibility(View.GONE);
    }

    @Override
    public void showCaritativePatternOption() {
        caritativePatternRadioButton.setVisibility(View.VISIBLE);
    }
}

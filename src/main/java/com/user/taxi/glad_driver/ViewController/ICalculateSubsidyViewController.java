/*
 * Defines what a subsidy calculation screen exposes to its controller. It has listener setters for
 * navigation, calculate, passenger count, the text inputs and payment options, and show and hide
 * calls for optional choices. It also has getters for the current inputs and a separate error
 * display for each field.
 */
package com.user.taxi.glad_driver.ViewController;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

public interface ICalculateSubsidyViewController {
    void setToolBarNavigationClickListener(View.OnClickListener listener);
    void setCalculateClickListener(View.OnClickListener listener);
    void setSubsidyRemainText(String text);
    void setPassengerCountAdapter(ArrayAdapter adapter);
    void setPassengerCountSelectedIndex(int index);
    void setPassengerCountSelectedListener(AdapterView.OnItemSelectedListener listener);
    void hideCaritativePatternOption();
    void showCaritativePatternOption();
    void hideLongTermCareOption();
    void showLongTermCareOption();
    void setMileageTextChangeListener(TextWatcher listener);
    void setMileageInputSelectedPosition(int position);
    void setMeterFareTextChangeListener(TextWatcher listener);
    void setRemarkTextChangeListener(TextWatcher listener);
    void setPaymentOptionsSelectedChangeListener(RadioGroup.OnCheckedChangeListener listener);
    String getMeterFareInput();
    String getMileageInput();
    String getRemarkInput();
    /**
     * These three getters return boxed Boolean values that tell which payment pattern or option is
     * currently selected.
     */
    Boolean getIsCashPatternSelected();
    Boolean getIsCaritativePatternSelected();
    Boolean getIsLongTermCareSelected();
    /**
     * Errors are shown per field, so mileage and meter fare can each report their own message.
     */
    void showMileageError(String errorMessage);
    void showMeterFareError(String errorMessage);
    void setMileageText(String mileage);
}

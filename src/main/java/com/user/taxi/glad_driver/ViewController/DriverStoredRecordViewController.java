/*
 * Shows the chosen year and month on two labels of its activity, one for stored-value records and
 * one for deduction records, both bound once in initView.
 */
package com.user.taxi.glad_driver.ViewController;

import android.widget.TextView;

import com.user.taxi.glad_driver.DriverStoredRecordActivity;
import com.user.taxi.glad_driver.R;

public class DriverStoredRecordViewController extends ActivityViewController<DriverStoredRecordActivity> implements IDriverStoredRecordViewController {
    TextView storedChosenDateText;
    TextView deductionChosenDateText;
    public DriverStoredRecordViewController(DriverStoredRecordActivity activity){
        super(activity);
    }

    @Override
    protected void initView() {
        storedChosenDateText = getView(R.id.stored_chosen_date_text);
        deductionChosenDateText = getView(R.id.deduction_chosen_date_text);
    }

    @Override
    public void setStoredChosenDateText(String year, String month) {
        // The format is a leading space, the year, 年, the month and 月, separated by spaces. Both
        // setters use it, and the parts are taken as ready-made strings without any checks.
        storedChosenDateText.setText(" " + year +" 年 "+month+" 月");
    }

    @Override
    public void setDeductionChosenDateText(String year, String month) {
        deductionChosenDateText.setText(" " + year +" 年 "+month+" 月");
    }
}

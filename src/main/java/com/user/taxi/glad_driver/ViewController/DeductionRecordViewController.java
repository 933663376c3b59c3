/*
 * Binds the date, value and balance text views of one deduction record from the View given to the
 * constructor, with a setter that writes each one's text.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

public class DeductionRecordViewController extends ViewController implements IDeductionRecordViewController {
    TextView dateText;
    TextView valueText;
    TextView balanceText;

    public DeductionRecordViewController(View view){
        super(view);
    }

    /**
     * Looks up all three ids once; the setters rely on these fields being set here.
     */
    @Override
    protected void initView(){
        dateText = getView(R.id.deduct_date_text);
        valueText = getView(R.id.deduct_value_text);
        balanceText = getView(R.id.deduct_balance_text);
    }

    @Override
    public void setDateText(String text) {
        dateText.setText(text);
    }

    @Override
    public void setValueText(String text) {
        valueText.setText(text);
    }

    @Override
    public void setBalanceText(String text) {
        balanceText.setText(text);
    }
}

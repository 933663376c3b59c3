/*
 * Fills one stored-value history row: a date cell and an amount cell that also shows the remaining
 * balance. The same two views can also show the column headers.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

import org.jetbrains.annotations.NotNull;

/**
 * 儲值紀錄 - View Controller
 */
public class StoredRecordViewController extends ViewController implements IStoredRecordViewController {

    /**
     * The same two views hold either the header titles or a row's values, depending on which
     * setters are called.
     */
    TextView storedDateText, storedBalance;

    public StoredRecordViewController(View view) {
        super(view);
    }

    @Override
    protected void initView() {
        storedDateText = getView(R.id.stored_date_text);
        storedBalance = getView(R.id.stored_balance_text);
    }

    @Override
    public void setDateTitle() {
        storedDateText.setText("日期");
    }

    @Override
    public void setBalanceTitle() {
        storedBalance.setText("儲值/退款");
    }

    @Override
    public void setDateText(@NotNull String date) {
        storedDateText.setText(date);
    }

    @Override
    public void setPositiveBalancedText(@NotNull String balance, @NotNull String remaining) {
        // For balance "100" and remaining "350" this shows "$100(剩餘$350)".
        storedBalance.setText("$" + balance + "(剩餘$" + remaining + ")");
    }

    @Override
    public void setNegativeBalancedText(@NotNull String balance, @NotNull String remaining) {
        // The minus sign is added here, so a refund's balance must be passed without a sign. "100"
        // and "350" show "-$100(剩餘$350)".
        storedBalance.setText("-$" + balance + "(剩餘$" + remaining + ")");
    }
}

/*
 * Sets the date, value and balance text of one deduction record.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IDeductionRecordViewController {
    void setDateText(String date);
    void setValueText(String value);
    void setBalanceText(String balance);

}

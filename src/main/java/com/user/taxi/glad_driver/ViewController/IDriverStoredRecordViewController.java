/*
 * Shows a chosen start and end date for the stored list and for the deduction list.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IDriverStoredRecordViewController {
    void setStoredChosenDateText(String chosenDate, String endDate);
    void setDeductionChosenDateText(String chosenDate, String endDate);

}

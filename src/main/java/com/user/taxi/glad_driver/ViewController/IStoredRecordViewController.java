/*
 * Stored-record row view with date text and titles, plus balance text with a unit through separate
 * positive and negative setters.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IStoredRecordViewController {

    void setDateText(String text);

    void setDateTitle();

    void setBalanceTitle();

    void setPositiveBalancedText(String text, String unit);

    void setNegativeBalancedText(String text, String unit);
}

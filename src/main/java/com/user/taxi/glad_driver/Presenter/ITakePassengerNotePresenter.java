/*
 * Fetches passenger information for an int transaction type and token, and reports to the view
 * passed in.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.View.TakePassengerNoteView;

public interface ITakePassengerNotePresenter {
    void getTransactionPassenger(int transactionType, String token, TakePassengerNoteView takePassengerCallback);
}

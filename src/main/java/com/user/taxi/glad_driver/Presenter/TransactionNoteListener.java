/*
 * Result callbacks for a passenger note lookup: the note itself, four kinds of failure or error,
 * token expiry, and a separate hide-loading signal.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface TransactionNoteListener {
    void showPassengerNote(String note);

    void showFailure(String failure);

    void showFailureNote();

    void showServerError(String serverError);

    void showError(ResponseErrorData errorData);

    void showTokenExpired();

    void hideLoading();
}

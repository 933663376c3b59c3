package com.user.taxi.glad_driver.View;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

/**
 * Callbacks for fetching a passenger note: hide the loading indicator, show the note text, or
 * report one of several kinds of failure.
 */
public interface TakePassengerNoteView {
    void hideTakePassengerNoteLoading();

    void showPassengerNote(String passengerNote);

    void showError(ResponseErrorData responseErrorData);

    void showServerError(String serverError);

    void showFailure(String failure);

    void showTokenExpired();

    void showFailureNote();
}

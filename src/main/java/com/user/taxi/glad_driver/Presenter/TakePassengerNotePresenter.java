/*
 * Fetches the passenger note for a transaction and routes each model outcome to the view supplied
 * with that call. The view is not stored as a field but captured per request, so one presenter
 * instance can serve different views.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.TakePassnegerNoteModel;
import com.user.taxi.glad_driver.View.TakePassengerNoteView;

import timber.log.Timber;

public class TakePassengerNotePresenter implements ITakePassengerNotePresenter {

    private TakePassnegerNoteModel takePassnegerNoteModel;

    public TakePassengerNotePresenter(TakePassnegerNoteModel takePassnegerNoteModel) {
        this.takePassnegerNoteModel = takePassnegerNoteModel;
    }

    @Override
    public void getTransactionPassenger(int transactionID, String userGUID, TakePassengerNoteView takePassengerNoteView) {
        // Logs the transaction ID through Timber before the request is made.
        Timber.i(String.valueOf(transactionID));
        takePassnegerNoteModel.TransactionPassengerNoteRequest(transactionID, userGUID, new TransactionNoteListener() {
            @Override
            public void showPassengerNote(String note) {
                takePassengerNoteView.showPassengerNote(note);
            }

            @Override
            public void showFailure(String failure) {
                takePassengerNoteView.showFailure(failure);
            }

            @Override
            public void showFailureNote() {
                takePassengerNoteView.showFailureNote();
            }

            @Override
            public void showServerError(String serverError) {
                takePassengerNoteView.showServerError(serverError);
            }

            @Override
            public void showError(ResponseErrorData errorData) {
                takePassengerNoteView.showError(errorData);
            }

            @Override
            public void showTokenExpired() {
                takePassengerNoteView.showTokenExpired();
            }

            // Hiding the loader is its own callback rather than part of each result, so the model
            // decides when it fires relative to the note or the errors.
            @Override
            public void hideLoading() {
                takePassengerNoteView.hideTakePassengerNoteLoading();
            }
        });
    }
}

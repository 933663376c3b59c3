/*
 * Starts removal of the transaction record through the remove-dispatch model and maps each of the
 * callback's five outcomes one-to-one onto a view method. Success, plain failure, error, server
 * error and expired token are kept apart so the view can react to each one differently, and the
 * presenter adds no logic between them.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.ApiModel.RemoveDispatch.IRemoveDispatch;
import com.user.taxi.glad_driver.ApiModel.RemoveDispatch.RemoveTransactionRecordCallback;
import com.user.taxi.glad_driver.View.Order.RemoveTransactionRecordView;

public class RemoveTransactionRecordPresenter {

    private IRemoveDispatch iRemoveDispatch;
    private RemoveTransactionRecordView viewCallback;

    public RemoveTransactionRecordPresenter(IRemoveDispatch iRemoveDispatch, RemoveTransactionRecordView viewCallback) {
        this.iRemoveDispatch = iRemoveDispatch;
        this.viewCallback = viewCallback;
    }


    public void removeTransactionRecordModel(){
        // Each call passes a new callback object, so every trigger reports its own outcome to the
        // same view.
        this.iRemoveDispatch.triggerRemoveTransactionRecord(new RemoveTransactionRecordCallback() {
            @Override
            public void onSuccess() {
                viewCallback.showSuccess();
            }

            @Override
            public void onFailure() {
                viewCallback.showFailure();
            }

            @Override
            public void onError() {
                viewCallback.showError();
            }

            @Override
            public void onServerError() {
                viewCallback.showServerError();
            }

            @Override
            public void onTokenExpired() {
                viewCallback.showTokenExpired();
            }
        });
    }
}

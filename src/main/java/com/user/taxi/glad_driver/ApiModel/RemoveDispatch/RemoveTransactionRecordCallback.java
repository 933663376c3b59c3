/*
 * The five argument-free outcomes of a transaction-record removal request.
 */
package com.user.taxi.glad_driver.ApiModel.RemoveDispatch;

public interface RemoveTransactionRecordCallback {
    void onTokenExpired();
    void onSuccess();
    void onServerError();
    void onError();
    void onFailure();
}

/*
 * Starts two removal requests; only the transaction-record one reports back.
 */
package com.user.taxi.glad_driver.ApiModel.RemoveDispatch;

public interface IRemoveDispatch {
    void triggerRemoveDispatch();
    void triggerRemoveTransactionRecord(RemoveTransactionRecordCallback callback);
}
